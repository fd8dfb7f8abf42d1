package com.dradaza.ptr.components.ui.screenComposables

import androidx.compose.runtime.Composable

/**
 * Retry view with a fixed error message and a click handler that does nothing.
 */
@Composable
fun PTRRetryViewContent() {
    // Passes one shared no-op object, so recomposition never allocates a new click lambda.
    CPRetryView(
        message = "Something went wrong while retrieving daa. Please try again.",
        buttonTitle = "Retry",
        onRetry = PTRRetryViewNoopAction,
        testTagForMessage = "",
        testTagForButton = ""
    )
}

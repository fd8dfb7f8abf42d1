/*
 * Renders the loading dialog with fixed arguments, so callers pass no parameters.
 */
package com.dradaza.ptr.components.ui.screenComposables

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.dradaza.ptr.R
import com.dradaza.ptr.components.dataModels.LoadingIconType

@Composable
fun CPLoadingDialogContent() {

    // Passes true, the localized loading message and the check icon type on every composition.
    CPLoadingDialog(true, stringResource(R.string.message_loading), LoadingIconType.CHECK)
}

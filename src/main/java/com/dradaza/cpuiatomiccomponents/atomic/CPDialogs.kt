/*
 * Composable dialogs that render only while the caller's visible flag is true: a spinner dialog
 * the user cannot close, a confirm-or-dismiss alert and a single-button alert. The two alerts
 * share a structure: both carry the "AlertDialog" test tag exposed as a resource id, drop the body
 * when the message is null or empty, and use the theme's screen background. The previews render
 * each alert.
 */
@file:OptIn(ExperimentalComposeUiApi::class)

package com.dradaza.cpuiatomiccomponents.atomic

import android.text.TextUtils
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTagsAsResourceId
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.dradaza.cpuiatomiccomponents.R
import unnamed.CPTheme

/**
 * Back press and outside taps are turned off, so the user cannot close it; the caller hides it by
 * setting visible to false.
 */
@Composable
fun CPBlockingProgressBarDialog(
    visible: Boolean,
    onDismiss: () -> Unit = {},
) {
    // No state is kept here, so visibility belongs entirely to the caller and must be reset after
    // confirm or dismiss.
    if (visible) {
        Dialog(
            onDismissRequest = onDismiss,
            properties = DialogProperties(
                dismissOnBackPress = false,
                dismissOnClickOutside = false,
            ),
        ) {
            CircularProgressIndicator()
        }
    }
}

/**
 * Back press, outside tap and the dismiss button all call onDismiss, so the caller handles every
 * way of cancelling in one place.
 */
@Composable
fun CPCTADialog(
    visible: Boolean,
    title: String,
    message: String? = null,
    confirmButtonText: String,
    dismissButtonText: String,
    modifier: Modifier = Modifier,
    onConfirm: () -> Unit = {},
    onDismiss: () -> Unit = {},
) {
    if (visible) {
        AlertDialog(
            onDismissRequest = onDismiss,
            confirmButton = {
                TextButton(onClick = { onConfirm() }) {
                    Text(confirmButtonText)
                }
            },
            modifier =
                modifier
                    .semantics {
                        // This exposes the test tag as a resource id, so UI tests outside Compose
                        // can find the dialog.
                        testTagsAsResourceId = true
                    }.testTag("AlertDialog"),
            dismissButton = {
                TextButton(onClick = { onDismiss() }) {
                    Text(dismissButtonText)
                }
            },
            title = {
                CPBoldLargePrimaryText(text = title)
            },
            text =
                if (TextUtils.isEmpty(message)) {
                    // TextUtils.isEmpty treats null and "" alike, so either value gives a dialog
                    // with no body text.
                    null
                } else {
                    {
                        // This branch runs only when isEmpty returned false, so message is
                        // non-null here.
                        CPRegularMediumPrimaryText(text = message!!)
                    }
                },
            containerColor = CPTheme.colors.screenBackground,
        )
    }
}

/**
 * Closing by back press or outside tap also calls onConfirm, so every way out goes through one
 * callback.
 */
@Composable
fun CPOkAlertDialog(
    visible: Boolean,
    title: String,
    message: String? = null,
    buttonText: String? = stringResource(R.string.cp_global_message_ok),
    modifier: Modifier = Modifier,
    onConfirm: () -> Unit = {},
) {
    if (visible) {
        AlertDialog(
            onDismissRequest = onConfirm,
            confirmButton = {
                TextButton(onClick = { onConfirm() }) {
                    // The default label comes from resources, and a null buttonText shows an empty
                    // label.
                    Text(buttonText.orEmpty())
                }
            },
            modifier =
                modifier
                    .semantics {
                        testTagsAsResourceId = true
                    }.testTag("AlertDialog"),
            title = {
                CPBoldLargePrimaryText(text = title)
            },
            text =
                if (TextUtils.isEmpty(message)) {
                    null
                } else {
                    {
                        CPRegularMediumPrimaryText(text = message!!)
                    }
                },
            containerColor = CPTheme.colors.screenBackground,
        )
    }
}

@Preview
@Composable
fun PreviewCPOkAlertDialog() {
    CPOkAlertDialog(
        visible = true,
        title = "Error",
        message = "Something went wrong. Try again later.",
        buttonText = "OK",
    )
}

@Preview
@Composable
fun PreviewDialog() {
    // Passing an empty message previews the layout without body text.
    CPCTADialog(
        visible = true,
        title = "Do you want to delete?",
        message = "",
        confirmButtonText = "Delete",
        dismissButtonText = "Cancel",
        onConfirm = {},
        onDismiss = {},
    )
}

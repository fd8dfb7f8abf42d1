/*
 * Static body of a permission sheet, built from the caller's texts and one action. The view model
 * is used only to post an open-settings event, and whoever observes that event does the
 * navigation. The title, body and button carry the shared AccessibilityTestTags, so tests find
 * them the same way wherever this view appears.
 */
package com.dradaza.ptr.components.ui.screenComposables.permissionRequired

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import com.dradaza.cpuiatomiccomponents.atomic.CPExtraLargeSpace
import com.dradaza.cpuiatomiccomponents.atomic.CPFullWidthFilledButton
import com.dradaza.cpuiatomiccomponents.atomic.CPRegularMediumLargePrimaryText
import com.dradaza.cpuiatomiccomponents.atomic.CPSemiBoldHeadingText
import com.dradaza.cpuiatomiccomponents.util.AccessibilityTestTags
import com.dradaza.ptr.R
import com.dradaza.ptr.components.ui.viewModel.ReportAProblemWizardViewModel
import unnamed.CPTheme

/**
 * Explains why a permission is needed and offers the app's settings page, where the user can grant
 * it. The settings button asks the activity to open the settings (through the view model), then
 * closes the sheet through onBackClick, when given.
 */
@Composable
fun PermissionRequiredView(
    viewModel: ReportAProblemWizardViewModel,
    title: String,
    body: String,
    onBackClick: (() -> Unit)? = null
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(CPTheme.colors.screenBackground)
            .padding(CPTheme.dimensions.paddingLarge),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The heading semantics mark the title as a heading, so screen readers can jump to it.
        CPSemiBoldHeadingText(
            modifier = Modifier
                .padding(horizontal = CPTheme.dimensions.paddingLarge)
                .semantics { heading() }
                .testTag(AccessibilityTestTags.permission_required_title),
            text = title
        )
        CPExtraLargeSpace()
        // The body uses the same horizontal padding as the title, so the two texts line up.
        CPRegularMediumLargePrimaryText(
            text = body,
            modifier = Modifier
                .padding(horizontal = CPTheme.dimensions.paddingLarge)
                .testTag(AccessibilityTestTags.permission_required_description),
            color = CPTheme.colors.textPrimary
        )
        CPExtraLargeSpace()
        // The event is posted first, and the sheet is closed afterwards. When onBackClick is null,
        // the sheet stays on screen after the tap.
        CPFullWidthFilledButton(
            text = stringResource(id = R.string.settings_action_text),
            testTag = AccessibilityTestTags.open_settings_button,
            onClick = {
                viewModel.postOpenSettingsClickEvent()
                onBackClick?.invoke()
            }
        )
    }
}

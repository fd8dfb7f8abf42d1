/*
 * Renders an in-app alert as a bottom sheet: a list under a top bar with a close icon, plus an
 * optional full-width button at the bottom. prepareFeedList turns the alert data into list rows,
 * and the composable hands them to CPRecyclerViewWithTopBar. When the primary button text is null
 * or empty, no button is drawn and the list gets no bottom padding. Otherwise a click on the
 * button passes primaryBtnUrl to onButtonClick.
 */
package com.cp.ui.screenComposables.bottomsheet

import android.text.TextUtils
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.dradaza.baseandroidcomponents.viewModel.ItemType
import com.dradaza.baseandroidcomponents.viewModel.ListItemViewData
import com.dradaza.cpuiatomiccomponents.atomic.CPFullWidthFilledButton
import com.dradaza.cpuiatomiccomponents.molecule.CPRecyclerViewWithTopBar
import com.dradaza.cpuicomponents.molecule.inAppAlerts.InAppMessageHeaderViewData
import com.dradaza.cpuicomponents.molecule.inAppAlerts.InAppMessageStepsViewData
import unnamed.CPTheme

@Composable
fun InAppAlertBottomSheetContent (
    cpInAppMessageAlertData: CPInAppMessageAlertData,
    onButtonClick: (String?) -> Unit,
    onCloseIconClick: () -> Unit)
{
    // TextUtils.isEmpty is true for both null and "", so this one flag decides both the list's
    // bottom padding and whether the button is drawn.
    val buttonTextEmpty = TextUtils.isEmpty(cpInAppMessageAlertData.primaryBtnText)
    val feedListData = prepareFeedList(cpInAppMessageAlertData)
    CPRecyclerViewWithTopBar(
        feedListData,
        color = CPTheme.colors.screenBackground,
        title = cpInAppMessageAlertData.headerTitle,
        showNavigation = true,
        onNavigationClick = { onCloseIconClick() },
        bottomPadding = if(!buttonTextEmpty) CPTheme.dimensions.appBarHeight + CPTheme.dimensions.paddingExtraLarge else 0.dp// leave room above the list for the bottom button
    )
    {
    }
    if(!buttonTextEmpty) {
        // Filling the whole area with Arrangement.Bottom pushes the button to the bottom edge, and
        // the Box gives it the screen background colour.
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Bottom,
            horizontalAlignment = Alignment.Start
        ) {
            Box(
                modifier = Modifier
                    .background(CPTheme.colors.screenBackground)
                    .fillMaxWidth(),
                contentAlignment = Alignment.TopStart
            ) {
                CPFullWidthFilledButton(
                    values = PaddingValues(
                        start = CPTheme.dimensions.paddingExtraLarge,
                        top = CPTheme.dimensions.paddingExtraLarge,
                        end = CPTheme.dimensions.paddingExtraLarge,
                        bottom = CPTheme.dimensions.paddingExtraLarge
                    ),
                    text = cpInAppMessageAlertData.primaryBtnText,
                    testTag = "InAppAlertButton",
                    onClick = {
                        onButtonClick(cpInAppMessageAlertData.primaryBtnUrl)
                    })
            }
        }
    }

}

fun prepareFeedList(cpInAppMessageAlertData: CPInAppMessageAlertData): MutableList<ListItemViewData> {
    val feedList : MutableList<ListItemViewData> = ArrayList()
    // A null headerBody or headerImageURL is passed on as an empty string, while the alt text and
    // the local image are passed on unchanged.
    feedList.add(InAppMessageHeaderViewData(0,cpInAppMessageAlertData.headerTitle,cpInAppMessageAlertData.headerBody?:"",
        cpInAppMessageAlertData.headerImageURL ?:"",cpInAppMessageAlertData.headerImageAltText,cpInAppMessageAlertData.headerLocalImage))
    // The header row takes id 0, and the pre-increment below numbers the steps from 1.
    var index = 0
    if(cpInAppMessageAlertData.stepsList!=null && cpInAppMessageAlertData.stepsList.size>0)
    {
        for (steps in cpInAppMessageAlertData.stepsList)
            // Every step field except the alt text is forced with !!, so a null there throws
            // NullPointerException. The last argument is true only for two or more steps: with
            // three steps the rows get ids 1, 2 and 3 with true, and with one step the row gets id
            // 1 with false.
            feedList.add(InAppMessageStepsViewData(++index,steps.stepTitle!!,steps.stepBody!!,steps.stepBannerImageUrl!!,
                steps.altTextStepBannerImage,steps.stepLocalImage!!,(cpInAppMessageAlertData.stepsList.size>1)))
    }
    // The spacer row is always appended, so even with no steps the list holds two rows.
    feedList.add(ListItemViewData("", "", ItemType.LIST_TOP_OR_BOTTOM_SPACE_EXTRA_LARGE))
    return feedList
}

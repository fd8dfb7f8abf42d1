/*
 * Shows the auto charge setup sheet: an app bar with a title and close icon, a scrollable
 * explanation text and a full-width setup button. Both callbacks pass straight through: the close
 * icon calls onCloseIconClick and the button calls onButtonClick. The app bar reports its measured
 * height, which is kept in remembered state and used as the content's top padding.
 */
package com.cp.ui.activity.autocharge.enrollment.screenComposables

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.dradaza.cpuiatomiccomponents.atomic.CPFullWidthFilledButton
import com.dradaza.cpuiatomiccomponents.atomic.CPRegularMediumLargePrimaryText
import com.dradaza.cpuiatomiccomponents.molecule.CPAppBarWithWrapContent

import com.coulombtech.R
import unnamed.CPTheme

@Composable
fun CPSetupAutoChargeBottomSheet(
  onButtonClick: () -> Unit,
  onCloseIconClick: () -> Unit,
) {
  // Top offset of the content, updated with the measured app bar height
  val defaultOffset = CPTheme.dimensions.appBarContainerHeight
  // Starting from the theme's app bar height gives the first frame an offset before any
  // measurement arrives. Each reported height changes this state and recomposes the content with
  // the new padding.
  var offsetInDp by remember { mutableStateOf(defaultOffset) }

  // Box stacks its children at the top start, so the column would draw under the app bar without
  // the top padding.
  Box(modifier = Modifier.background(CPTheme.colors.screenBackground), contentAlignment = Alignment.TopStart) {
    CPAppBarWithWrapContent(
      title = stringResource(id = R.string.auto_charge_setup_title),
      containerColor = CPTheme.colors.screenBackground,
      showCloseIcon = true,
      elevation = 0.dp,
      onCloseClick = onCloseIconClick,
      onToolBarHeightCalculated = { offsetInDp = it }
    )
    Column(
      modifier = Modifier
        .padding(
          start = CPTheme.dimensions.paddingExtraLarge,
          top = offsetInDp,
          end = CPTheme.dimensions.paddingExtraLarge,
          bottom = CPTheme.dimensions.paddingXExtraLarge
        ),
      verticalArrangement = Arrangement.SpaceBetween,
      horizontalAlignment = Alignment.Start
    ) {
      // The bottom padding keeps a gap between the text and the button. The scroll lets the body
      // text scroll when it is taller than the space it is given.
      Column(
        modifier = Modifier
          .padding(bottom = CPTheme.dimensions.paddingXXXExtraLarge)
          .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
      ) {
        CPRegularMediumLargePrimaryText(
          text = stringResource(id = R.string.auto_charge_setup_body),
          color = CPTheme.colors.textFadeOnLightNonWhiteBg
        )
      }
      Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.Bottom
      ) {
        // UI tests can find the button by this test tag.
        CPFullWidthFilledButton(text = stringResource(id = R.string.auto_charge_setup),
          testTag = "AutoChargeSetupLinkInChargingDetail", onClick = onButtonClick)
      }
    }
  }
}

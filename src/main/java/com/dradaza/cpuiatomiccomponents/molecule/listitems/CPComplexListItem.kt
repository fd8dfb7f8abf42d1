/*
 * Draws a themed list row from a ListItemViewData that must be a ComplexListViewData: an optional
 * network avatar, two one-line titles joined by a dot, an optional menu icon with a dropdown, an
 * expandable description, then any replies and an optional separator. The menu icon sets a
 * remembered flag that the dropdown reads, and both dismissing and choosing an item clear it
 * again. A menu choice at index 0 calls onItemClick and one at index 1 calls onItemLongClick, so
 * the order of menuItemsList decides which callback runs. ComplexItemReplyView draws each reply as
 * its own bubble, and the preview renders a sample row.
 */
package com.dradaza.cpuiatomiccomponents.molecule.listitems

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.ColorFilter.Companion.tint
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.tooling.preview.Preview
import com.dradaza.baseandroidcomponents.viewModel.ListItemViewData
import com.dradaza.cpuiatomiccomponents.R
import com.dradaza.cpuiatomiccomponents.atomic.CPDot
import com.dradaza.cpuiatomiccomponents.atomic.CPDropDownMenu
import com.dradaza.cpuiatomiccomponents.atomic.CPExpandableText
import com.dradaza.cpuiatomiccomponents.atomic.CPNetworkImageView
import com.dradaza.cpuiatomiccomponents.atomic.CPRegularMediumPrimaryText
import com.dradaza.cpuiatomiccomponents.molecule.CPThinSeparator
import unnamed.CPTheme

/**
 * CPComplexListItem Atomic Component Screen Usage
 *
 * @param complexListViewData ComplexListViewData: Complex View data model
 * @param menuItemsList Array<String> Menu item list
 * @param filter ColorFilter? - defaults to a tint with the vector icon tint color
 * @param onItemClick Optional - Pass a lambda when you need to use onItemClick.
 * @param onItemLongClick Optional - Pass a lambda when you need to use onItemLongClick.
 * @param showSeparator Optional - to show separator if required
 */
@Composable
fun CPComplexListItem(
    complexListViewData: ListItemViewData,
    menuItemsList: Array<String>,
    filter: ColorFilter? = tint(CPTheme.colors.vectorIconTint),
    onItemClick: ((ListItemViewData) -> Unit)? = {},
    onItemLongClick: ((ListItemViewData) -> Unit)? = {},
    showSeparator: Boolean = false
  ) {
    // Holds whether the dropdown is open. It starts closed and is kept across recompositions, so
    // the icon tap and the menu callbacks change the same flag.
    val menuExpanded = remember { mutableStateOf(false) }
    // Callers must pass the ComplexListViewData subtype, because a plain `as` cast throws
    // ClassCastException for any other ListItemViewData.
    val complexListViewData = complexListViewData as ComplexListViewData

    // The outer column stacks the main row, then the replies, then the optional separator, all
    // from the top start.
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
      Row(
          modifier = Modifier
            .wrapContentWidth()
            .wrapContentHeight()
            .padding(CPTheme.dimensions.paddingMedium)
            .background(CPTheme.colors.screenBackground),
          horizontalArrangement = Arrangement.Start,
          verticalAlignment = Alignment.Top
      ) {
        // The avatar slot is drawn only when the flag is set. While the image loads or when it
        // can't be fetched, the placeholder drawable fills the fixed avatar size.
        if (complexListViewData.showDrawableLeft) {
          CPNetworkImageView(
              complexListViewData.drawableLeftImageurl,
              complexListViewData.drawableLeftContentDescription,
              modifier = Modifier
                  .width(CPTheme.dimensions.cpEvatarWidth)
                  .height(CPTheme.dimensions.cpEvatarHeight),
              contentScale = ContentScale.FillBounds,
              placeholder = painterResource(R.drawable.ic_evatar_placeholder)
          )
        }
        // The text column takes the remaining width after the avatar. Its top padding lines the
        // titles up below the row's outer padding.
        Column(
            modifier = Modifier
              .padding(
                  start = CPTheme.dimensions.paddingMedium,
                  end = CPTheme.dimensions.paddingMedium,
                  top = CPTheme.dimensions.paddingMedium
              )
              .fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
          // SpaceBetween pushes the title group to the start and the menu group to the end of the
          // full-width row.
          Row(
              modifier = Modifier.fillMaxWidth(),
              horizontalArrangement = Arrangement.SpaceBetween,
              verticalAlignment = Alignment.CenterVertically
          ) {
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
              // weight(0.7f, false) caps each title at a share of the space without forcing it to
              // fill that share. Together with maxLines = 1, this keeps both titles and the dot on
              // one line.
              CPRegularMediumPrimaryText(
                  modifier = Modifier
                    .padding(end = CPTheme.dimensions.paddingMedium)
                    .weight(0.7f, false),
                  text = complexListViewData.title1,
                  color = CPTheme.colors.textFade,
                  maxLines = 1
              )
              CPDot(
                  width = CPTheme.dimensions.cpDotViewWidthSmall,
                  height = CPTheme.dimensions.cpDotViewHeightSmall,
                  colorFilter = tint(CPTheme.colors.textFade)
              )
              CPRegularMediumPrimaryText(
                  modifier = Modifier
                    .padding(start = CPTheme.dimensions.paddingMedium)
                    .weight(0.7f, false),
                  text = complexListViewData.title2,
                  color = CPTheme.colors.textFade,
                  maxLines = 1
              )
            }
            // The icon and dropdown exist only when this flag is set. Without them the menu can't
            // open, so neither callback can fire from this row.
            if (complexListViewData.showDrawableRight) {
              // A weight of 0.6f gives the menu group its own share of the row, and
              // Arrangement.End keeps the icon at the far edge.
              Row(
                  modifier = Modifier.weight(0.6f),
                  horizontalArrangement = Arrangement.End,
                  verticalAlignment = Alignment.CenterVertically
              ) {
                // drawableRight is used as a drawable resource id for painterResource. The default
                // filter tints the icon with the theme's vector icon tint unless the caller passes
                // another filter or null.
                Image(
                    painter = painterResource(complexListViewData.drawableRight),
                    contentDescription = complexListViewData.drawableRightContentDescription,
                    modifier = Modifier
                      .width(CPTheme.dimensions.paddingXXXExtraLarge)
                      .height(CPTheme.dimensions.paddingXXXExtraLarge)
                      .semantics {
                        role = Role.Image // Announced as an image by screen readers
                        // The fixed label matches the testTag below, so UI tests can find the icon
                        // by either one.
                        contentDescription = "ComplexListMenuIcon"
                      }
                      .testTag("ComplexListMenuIcon")
                      .clickable {
                        // A tap only flips the state to true. The recomposition that follows shows
                        // the dropdown with that value.
                        menuExpanded.value = true
                      },
                    colorFilter = filter
                )
                // The TopEnd box anchors the dropdown to the end side, next to the icon.
                Box(contentAlignment = Alignment.TopEnd) {
                  // The menu's visibility comes from the remembered flag. Both dismissing and
                  // choosing an item set it back to false before anything else runs, so the menu
                  // always closes.
                  CPDropDownMenu(menuExpanded.value, menuItemsList,
                      onDismiss = {
                        menuExpanded.value = false
                      }, onItemClick = { index, item ->
                    menuExpanded.value = false
                    when (index) {
                      // For example, with arrayOf("Edit", "Delete") a pick of "Delete" has index 1
                      // and calls onItemLongClick with this row's data. Any index other than 0 or
                      // 1 is ignored, and a null callback is skipped by the safe call.
                      1 -> { // index 1 for delete
                        onItemLongClick?.invoke(complexListViewData)
                      }
                      0 -> { // index 0 for edit
                        onItemClick?.invoke(complexListViewData)
                      }
                    }
                  })
                }
              }
            }
          }
          // The long description sits under the titles and is shown through the expandable text
          // component.
          CPExpandableText(
              text = complexListViewData.description,
              modifier = Modifier.padding(
                  end = CPTheme.dimensions.paddingMedium,
                  top = CPTheme.dimensions.paddingSmall
              )
          )
        }
      }
      // Replies are drawn outside the main row, so they span the full width under the avatar and
      // text.
      ComplexItemReplyView(complexListViewData.complexItemReplyViewData)
      // The separator comes last, and only when the caller asks for it.
      if (showSeparator) {
        CPThinSeparator()
      }
    }
  }

/**
 * Emits one bubble per reply in list order, and nothing for an empty list. Each bubble has an
 * optional logo, an optional first title with a dot, a second title and an expandable description.
 */
@Composable
fun ComplexItemReplyView(complexItemReplyViewData: List<ComplexItemReplyViewData>) {
  if (complexItemReplyViewData.isNotEmpty()) {
  for (reply in complexItemReplyViewData) {
    // Each reply gets its own padded, full-width column. End alignment pushes the wrap-content
    // bubble to the trailing side.
    Column(
        modifier = Modifier
          .background(CPTheme.colors.screenBackground)
          .padding(CPTheme.dimensions.paddingLarge)
          .fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.End
    ) {
      // Replies use the "others" background by default.
      var bkGroundColor = CPTheme.colors.tipsReplyByOthersBackground
      // The alternate background is used only on an exact, case-sensitive match with this literal.
      // A null, empty or differently cased value keeps the default.
      if (!reply.backgroundColor.isNullOrEmpty() && reply.backgroundColor == "CHARGEPOINT") bkGroundColor =
          CPTheme.colors.tipsReplyByCPBackground
      Row(
          modifier = Modifier
            .wrapContentWidth()
            .wrapContentHeight()
            .background(bkGroundColor)
            .padding(CPTheme.dimensions.paddingLarge),
          horizontalArrangement = Arrangement.End,
          verticalAlignment = Alignment.Top
      ) {
        // A resource id of 0 means there is no logo, so the icon is skipped. Color.Unspecified
        // keeps the drawable's own colors instead of tinting it.
        if (reply.drawableLeftDrawable != 0) {
          Icon(
              painter = painterResource(reply.drawableLeftDrawable),
              contentDescription = reply.drawableLeftContentDescription,
              modifier = Modifier
                .width(CPTheme.dimensions.cpSmallLogoWidth)
                .height(CPTheme.dimensions.cpSmallLogoWidth),
              tint = Color.Unspecified
          )
        }

        // The text column repeats the bubble color, so its padded area matches the surrounding
        // row.
        Column(
            modifier = Modifier
              .padding(
                  start = CPTheme.dimensions.paddingLarge,
                  end = CPTheme.dimensions.paddingMedium,
                  bottom = CPTheme.dimensions.paddingMedium
              )
              .background(bkGroundColor)
              .wrapContentWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
          Row(
              modifier = Modifier.wrapContentWidth(),
              horizontalArrangement = Arrangement.End,
              verticalAlignment = Alignment.CenterVertically
          ) {
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
              // The first title and its dot are drawn only when that title is non-empty, so a
              // reply without it doesn't start with a stray dot.
              if (reply.title1.isNotEmpty()) {
                CPRegularMediumPrimaryText(
                    modifier = Modifier
                      .padding(end = CPTheme.dimensions.paddingMedium)
                      .weight(0.7f, false),
                    text = reply.title1,
                    color = CPTheme.colors.textFade,
                    maxLines = 1
                )
                CPDot(
                    width = CPTheme.dimensions.cpDotViewWidthSmall,
                    height = CPTheme.dimensions.cpDotViewHeightSmall,
                    colorFilter = tint(CPTheme.colors.textFade)
                )
              }
              // The second title is always drawn, even when it is empty.
              CPRegularMediumPrimaryText(
                  modifier = Modifier
                    .padding(start = CPTheme.dimensions.paddingMedium)
                    .weight(0.7f, false),
                  text = reply.title2,
                  color = CPTheme.colors.textFade,
                  maxLines = 1
              )
            }
          }
          // Each reply's description is expandable in the same way as the main item's.
          CPExpandableText(
              text = reply.description,
              modifier = Modifier
                .padding(
                    top = CPTheme.dimensions.paddingSmall,
                    end = CPTheme.dimensions.paddingMedium
                )
          )
        }
      }
    }
  }
  }
}

/**
 * The preview passes some constructor arguments by position, an empty reply list and two menu
 * entries whose order lines up with the index 0 and index 1 callbacks. The callbacks keep their
 * empty-lambda defaults, so picking a menu item does nothing here.
 */
@Preview(showBackground = true)
@Composable
fun PreviewComplexListItem() {
  CPComplexListItem(
      // Client will pass here icon,tiltes, description and icon functionality info in view model
      ComplexListViewData(
          uniqueItemId = 0,
          drawableLeftImageurl = "",
          "Station",
          drawableRight = R.drawable.ic_menu,
          "6000 SMR / 6160-1",
          "Simple Youbg",
          "21/04/1993",
          "This is default tipThis is default tipThis is default tipThis is default tipThis is default tipThis is default tiphis is default tipThis is default tipThis is default tipThis is default tipThis is default tipThis is default tiphis is default tipThis is default tipThis is default tipThis is default tipThis is default tipThis is default tiphis is default tipThis is default tipThis is default tipThis is default tipThis is default tipThis is default tip",
          showDrawableRight = true,
          complexItemReplyViewData = emptyList()
      ), // client will pass list of items in array form
      menuItemsList = arrayOf("Edit", "Delete"),
      showSeparator = true
  )
}

/*
 * Draws a centred pagination control with a previous arrow, a count text and a next arrow, placed
 * after a large spacer. Each arrow reads its own disable flag from PaginatedArrowsListItemViewData
 * to pick its drawable and tint. Each click hands that same data object back to its callback.
 */
package com.dradaza.cpuiatomiccomponents.atomic

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import com.dradaza.cpuiatomiccomponents.R
import com.dradaza.cpuiatomiccomponents.util.cpRippleClickable
import unnamed.CPTheme

/**
 * Pagination arrows which will manage by caller either by adding next and previous arrows
 * and divide them to keep them align according to design with the center layout.
 * Emits a Row.
 */
@Composable
fun PaginationArrows(paginationData: PaginatedArrowsListItemViewData) {
    // The spacer is emitted before the Row, so it sits in the caller's layout rather than inside
    // the arrow row.
    CPLargeSpacer()
    Row(modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically) {
        // A true disablePreviousArrow selects the disabled drawable with Color.Unspecified, so the
        // drawable keeps its own colours; the click handler is attached in both states.
        Icon(painter = painterResource(id = if (paginationData.disablePreviousArrow) R.drawable.ic_previous_disable else R.drawable.ic_previous),
                contentDescription = stringResource(id = R.string.load_previous),
                modifier =
                Modifier
                    .size(CPTheme.dimensions.minimumTouchTargetSize, CPTheme.dimensions.minimumTouchTargetSize)
                    .padding(end = CPTheme.dimensions.paddingXExtraLarge)
                    .cpRippleClickable { paginationData.onPreviousArrowClicked(paginationData) },
                tint = if (paginationData.disablePreviousArrow) Color.Unspecified else CPTheme.colors.vectorIconTint
        )

        // The centre text shows pageItemCountContentDescription, not pageOffset.
        CPRegularMediumPrimaryText(text = paginationData.pageItemCountContentDescription)

        // This mirrors the previous arrow but pads the start side, so both arrows keep the same
        // gap from the centre text.
        Icon(painter = painterResource(id = if (paginationData.disableNextArrow) R.drawable.ic_next_disable else R.drawable.ic_next),
                contentDescription = stringResource(id = R.string.load_more),
                modifier =
                Modifier
                    .size(CPTheme.dimensions.minimumTouchTargetSize, CPTheme.dimensions.minimumTouchTargetSize)
                    .padding(start = CPTheme.dimensions.paddingXExtraLarge)
                    .cpRippleClickable { paginationData.onNextArrowClicked(paginationData) },
                tint = if (paginationData.disableNextArrow) Color.Unspecified else CPTheme.colors.vectorIconTint
        )
    }

}

@Preview
@Composable
fun PreviewPagination() {
    // Two empty lambdas are passed positionally after uniqueItemId, and the preview's centre text
    // reads "3", not the "1-3" offset.
    PaginationArrows(PaginatedArrowsListItemViewData(uniqueItemId = 0, {},
            {},
            pageOffset = "1-3", pageItemCountContentDescription = "3"))
}

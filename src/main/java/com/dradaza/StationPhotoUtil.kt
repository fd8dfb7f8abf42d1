/*
 * Works out the pixel size at which to request a station photo, asking PhotoUtils for a server
 * size and falling back to the box's dp dimensions.
 */
package com.dradaza

import androidx.compose.ui.unit.Dp
import com.dradaza.core.util.PhotoUtils
import com.dradaza.stationdetailuicomponents.molecule.StationPhotosItemData

fun ensureCorrectPhotoSize(stationPhotosItemData: StationPhotosItemData,
                           boxWidthPx: Int,
                           boxHeightPx: Int,
                           boxWidthDp: Dp,
                           boxHeightDp: Dp
): Pair<Int, Int> {
    val photo = stationPhotosItemData.stationPhoto
    // With no photo, the box pixel size is used as the photo size and landscape counts as false.
    val photoWidth = photo?.width ?: boxWidthPx
    val photoHeight = photo?.height ?: boxHeightPx

    val sizes = PhotoUtils.getServerPhotoSize(
        boxWidthPx,
        boxHeightPx,
        photoWidth,
        photoHeight,
        photo?.landscape ?: false
    )

    var finalWidth = boxWidthDp.value.toInt()
    var finalHeight = boxHeightDp.value.toInt()

    // An empty result keeps the dp values truncated, e.g. 120.5dp by 80dp gives (120, 80);
    // otherwise entries 0 and 1 are width and height.
    if (sizes.isNotEmpty()) {
        finalWidth = sizes[0]
        finalHeight = sizes[1]
    }

    return Pair(finalWidth, finalHeight)
}

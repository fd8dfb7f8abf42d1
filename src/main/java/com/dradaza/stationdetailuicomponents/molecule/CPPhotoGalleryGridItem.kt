/*
 * Renders one cell of a station photo grid as a box half the screen wide, with its height taken
 * from theme dimensions by orientation. The item's box type picks what goes inside: add and more
 * items show an add-photo view wired to onAddPhotoClick, and station photos show a network image
 * requested at a size fitted to the box. A remembered flag replaces the image with an error view
 * once loading fails.
 */
package com.dradaza.stationdetailuicomponents.molecule

import android.content.res.Configuration
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.dradaza.ensureCorrectPhotoSize
import com.dradaza.cpuiatomiccomponents.atomic.CPNetworkImageView
import com.dradaza.cpuiatomiccomponents.util.cpRippleClickable
import com.dradaza.stationdetailuicomponents.R
import unnamed.CPTheme

@Composable
fun CPPhotoGalleryGridItem(
    contentDescription: String? = "",
    photoItem: StationPhotosItemData,
    onPhotoClick: (StationPhotosItemData) -> Unit,
    onAddPhotoClick: (StationPhotosItemData) -> Unit = {}
) {

    val configuration = LocalConfiguration.current
    val density = LocalDensity.current
    val cpDimension = CPTheme.dimensions

    val paddingValues = PaddingValues(cpDimension.paddingMedium)
    // Half of screenWidthDp gives the content size. On a 400dp screen each cell's content is 200dp
    // wide, with paddingMedium added outside it on every side.
    val widthScreenValue = configuration.screenWidthDp.dp / 2
    val heightScreenValue = when (configuration.orientation) {
        Configuration.ORIENTATION_LANDSCAPE -> cpDimension.stationPhotoHeightLandscape
        else -> cpDimension.stationPhotoHeight
    }
    // ensureCorrectPhotoSize takes both pixel and dp sizes. The conversion uses the current
    // density, so 200dp at density 2.0 becomes 400px.
    val widthPx = with(density) { widthScreenValue.toPx() }
    val heightPx = with(density) { heightScreenValue.toPx() }

    // Kept across recompositions, but not keyed to photoItem, so a failure stays shown while this
    // cell stays in composition.
    var isErrorShown by remember {
        mutableStateOf(false)
    }

    Box(
        modifier = Modifier
            .padding(paddingValues)
            .size(widthScreenValue, heightScreenValue),
        contentAlignment = Alignment.Center
    )
    {
        // boxItemType is compared with enum ordinals. A value matching no branch leaves the box
        // empty.
        when (photoItem.boxItemType) {
            BoxItemType.ADD_PHOTO.ordinal, BoxItemType.MORE_PHOTO.ordinal -> {
                ShowAddPhotoView { onAddPhotoClick(photoItem) }
            }

            BoxItemType.STATION_PHOTOS.ordinal -> {
                // The pair's first and second values become the width and height written into the
                // URL.
                val displaySize = ensureCorrectPhotoSize(
                    stationPhotosItemData = photoItem,
                    boxWidthPx = widthPx.toInt(),
                    boxHeightPx = heightPx.toInt(),
                    boxWidthDp = widthScreenValue,
                    boxHeightDp = heightScreenValue
                )
                // Request a resized image instead of the original one
                val imageUrl = photoItem.networkImageUrl.replace(
                    "original",
                    "${displaySize.first}x${displaySize.second}"
                )
                // onError flips the flag, so after the first failure the image leaves composition
                // and the error view is shown instead.
                if (!isErrorShown) {
                    CPNetworkImageView(
                        imgUrl = imageUrl,
                        contentDescription = contentDescription,
                        contentScale = ContentScale.Crop,
                        alignment = Alignment.Center,
                        placeholder = painterResource(id = R.drawable.ic_photo_placeholder),
                        modifier = Modifier
                            .size(widthScreenValue, heightScreenValue)
                            .cpRippleClickable { onPhotoClick(photoItem) },
                        onError = {
                            isErrorShown = !isErrorShown
                        }
                    )
                } else {
                    ShowPhotoErrorView()
                }
            }
        }
    }
}

/*
 * Draws a horizontal strip of fixed-size cells for a station's photo section. Each cell shows one
 * of four things: an add-photo tile, a lite-mode satellite map with the station pin, a more-photos
 * tile, or a network photo. CPStationPhotoListItem sizes every cell from the orientation and
 * screen width, then matches each item's boxItemType against BoxItemType ordinals and hands the
 * cell to the matching Show* composable below. A network photo requests a resized URL, and a load
 * error switches only that cell to an error view through state remembered per item. The map cell
 * loads its pin image in a LaunchedEffect and stores the resulting BitmapDescriptor in remembered
 * state, so the Marker recomposes with the loaded icon.
 */
package com.dradaza.stationdetailuicomponents.molecule

import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.Canvas

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.dradaza.core.data.map.Station
import com.dradaza.core.data.map.StationDetails
import com.dradaza.core.data.map.StatusV2
import com.dradaza.core.log.Log
import com.dradaza.core.util.StationPinFetcher
import com.dradaza.core.util.StationUtil
import com.dradaza.cpuiatomiccomponents.atomic.CPHorizontalRecyclerView
import com.dradaza.cpuiatomiccomponents.atomic.CPNetworkImageView
import com.dradaza.cpuiatomiccomponents.atomic.CPRegularMediumPrimaryText
import com.dradaza.cpuiatomiccomponents.util.cpRippleClickable
import com.dradaza.network.session.prefs.CPNetworkSharedPrefs
import com.dradaza.stationdetailuicomponents.R
import com.google.android.gms.common.GooglePlayServicesNotAvailableException
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMapOptions
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.compose.CameraPositionState
import com.google.maps.android.compose.GoogleMap
import com.google.maps.android.compose.MapProperties
import com.google.maps.android.compose.MapType
import com.google.maps.android.compose.MapUiSettings
import com.google.maps.android.compose.Marker
import com.google.maps.android.compose.rememberCameraPositionState
import com.google.maps.android.compose.rememberMarkerState

import com.dradaza.ensureCorrectPhotoSize
import unnamed.CPTheme

/**
 * Lays out the photo strip. onPhotoClick and onMapClick default to no-ops. onMapClick is not bound
 * to a tap: it is passed to ShowLiteMapImage as onMapFailure, so it runs only when moving that
 * map's camera throws a NullPointerException.
 */
@Composable
fun CPStationPhotoListItem(
    stationPhotoList: List<StationPhotosItemData>,
    onAddPhotoClick: (photosItemData: StationPhotosItemData) -> Unit,
    onMorePhotoClick: () -> Unit,
    onPhotoClick: (photosItemData: StationPhotosItemData) -> Unit = { },
    onMapClick: () -> Unit = { }
) {
    val itemPadding = PaddingValues(
        start = CPTheme.dimensions.paddingLarge,
        top = CPTheme.dimensions.paddingExtraLarge,
        end = CPTheme.dimensions.paddingLarge,
        bottom = CPTheme.dimensions.paddingExtraLarge
    )
    val configuration = LocalConfiguration.current
    val density = LocalDensity.current
    val isPotrait = configuration.orientation == Configuration.ORIENTATION_PORTRAIT
    val photoItemHeightInDp =
        if (isPotrait) CPTheme.dimensions.stationPhotoHeight else CPTheme.dimensions.stationPhotoLandscapeHeight
    // A cell is half the screen width in portrait and a quarter in landscape. For example,
    // screenWidthDp 400 gives 200.dp cells in portrait and 100.dp cells in landscape.
    var photoItemWidthInDp = if (isPotrait) {
        configuration.screenWidthDp.dp / 2f
    } else {
        configuration.screenWidthDp.dp / 4f
    }
    // Pixel sizes are used only for the photo size request. With density 2.5, a 200.dp width
    // becomes 500f and is truncated to 500 by toInt below.
    val photoItemWidth = with(density) { photoItemWidthInDp.toPx() }
    val photoItemHeight = with(density) { photoItemHeightInDp.toPx() }
    // The cast inside content relies on the recycler handing back the same StationPhotosItemData
    // elements it was given in mFeedList.
    CPHorizontalRecyclerView(mFeedList = stationPhotoList,
        modifier = Modifier.padding(itemPadding),
        content = { item ->
            val photoItem = item as StationPhotosItemData
            Box(
                modifier = Modifier
                    .size(width = photoItemWidthInDp, height = photoItemHeightInDp),
                contentAlignment = Alignment.Center
            ) {
                // boxItemType is an Int compared with enum ordinals, so reordering the BoxItemType
                // constants changes which view a stored value selects. Any value matching none of
                // the three ordinals falls through to the network-photo branch.
                when (photoItem.boxItemType) {
                    BoxItemType.ADD_PHOTO.ordinal -> {
                        ShowAddPhotoView(onAddPhotoClick = { onAddPhotoClick(photoItem) })
                    }

                    BoxItemType.MAP_PHOTO.ordinal -> {
                        val stationDetail = photoItem.stationDetail
                        val stationStatesUrl = CPNetworkSharedPrefs.getUniNosConfig().stationStatesUrl
                        // Counts as DC fast when displayLevel contains "DC" in any letter case. A
                        // null detail or a null level gives false.
                        val isDCFast =
                            stationDetail?.displayLevel?.contains(
                                "DC",
                                true
                            ) ?: false

                        // A missing status string is wrapped as "unknown" rather than left null.
                        val statusV2 = StatusV2(stationDetail?.stationStatusV2 ?: "unknown")
                        val mapAccessibility = stationDetail?.parkingAccessibility
                            ?: Station.ParkingAccessibility.NONE
                        // The pin URL is recomputed whenever this cell recomposes. The map only
                        // fetches it again when stationDetail changes, because its LaunchedEffect
                        // is keyed on the details.
                        ShowLiteMapImage(
                            stationDetails = stationDetail,
                            iconUrl = StationUtil.getIconUrlForStation(
                                false,
                                false,
                                true,
                                statusV2,
                                false,
                                isDCFast,
                                mapAccessibility,
                                stationStatesUrl,
                                stationDetail?.shouldShowStationAccessRestriction()
                                    ?: false
                            ),
                            onMapFailure = onMapClick
                        )
                    }

                    BoxItemType.MORE_PHOTO.ordinal -> {
                        ShowMorePhotoView(onMorePhotoClick = onMorePhotoClick)

                    }

                    else -> {
                        // Each network-photo cell keeps its own error state, so one image error
                        // switches only that cell to the error view.
                        val showErrorBox = remember(photoItem) { mutableStateOf(false) }
                        if (showErrorBox.value) {
                            ShowPhotoErrorView()
                        } else {

                            // The returned pair supplies the width and height written into the
                            // URL, as first then second.
                            val size = ensureCorrectPhotoSize(
                                photoItem,
                                photoItemWidth.toInt(), photoItemHeight.toInt(),
                                photoItemWidthInDp, photoItemHeightInDp
                            )

                            // Replaces every "original" in the URL with the size text. A pair of
                            // 500 and 450 turns ".../original/..." into ".../500x450/...". URLs
                            // without "original" are used unchanged.
                            val imageUrl: String =
                                photoItem.networkImageUrl.replace(
                                    "original",
                                    "${size.first}x${size.second}"
                                )


                            // The error painter is drawn on failure, and onError also flips
                            // showErrorBox. The next recomposition therefore swaps in
                            // ShowPhotoErrorView, and a new photoItem object starts with a fresh
                            // false state.
                            CPNetworkImageView(
                                imgUrl = imageUrl,
                                contentDescription = photoItem.networkImageContentDescription,
                                modifier = Modifier
                                    .size(
                                        width = photoItemWidthInDp,
                                        height = photoItemHeightInDp
                                    )
                                    .clickable { onPhotoClick(photoItem) },
                                contentScale = ContentScale.Crop,
                                error = painterResource(id = R.drawable.ic_photo_placeholder),
                                onError = { showErrorBox.value = true })
                        }
                    }
                }
            }
        }
    )
}

/**
 * Tile that fills its cell, with a tinted add icon above the add-photo label. The ripple click
 * runs onAddPhotoClick, which the strip binds to the current item.
 */
@Composable
fun ShowAddPhotoView(
    padding: PaddingValues = PaddingValues(0.dp),
    onAddPhotoClick: (() -> Unit)
) {
    Column(
        verticalArrangement = Arrangement.Center,
        modifier = Modifier
            .fillMaxSize()
            .padding(padding)
            .background(CPTheme.colors.addPhotoBoxBackground)
            .cpRippleClickable { onAddPhotoClick() },
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Image(
            painter = painterResource(
                id = R.drawable.ic_add
            ), contentDescription = "",
            colorFilter = ColorFilter.tint(CPTheme.colors.vectorIconTint)
        )
        CPRegularMediumPrimaryText(text = stringResource(id = R.string.add_photo))
    }
}

/**
 * Shows a non-interactive satellite snapshot centred on the station, or just the background colour
 * when there are no usable coordinates.
 */
@Composable
fun ShowLiteMapImage(
    stationDetails: StationDetails?,
    padding: PaddingValues = PaddingValues(0.dp),
    iconUrl: String? = null,
    onMapFailure: () -> Unit = { }
) {
    // Missing details give 0.0 coordinates, which the check below treats as having no location.
    val latitude = stationDetails?.latitude ?: 0.0
    val longitude = stationDetails?.longitude ?: 0.0
    var markerIcon = remember { mutableStateOf<BitmapDescriptor?>(null) }
    Column(
        verticalArrangement = Arrangement.Center,
        modifier = Modifier
            .fillMaxSize()
            .padding(padding)
            .background(CPTheme.colors.addPhotoBoxBackground),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        val stationLatLng = LatLng(latitude, longitude)
        // The map is skipped if either coordinate is exactly 0.0, so a point lying on the equator
        // or the prime meridian also shows only the background.
        if (0.0 != latitude && 0.0 != longitude) {
            val cameraPositionState: CameraPositionState =
                rememberCameraPositionState {
                    position = CameraPosition.fromLatLngZoom(stationLatLng, 0f)
                }
            GoogleMap(
                modifier = Modifier.onGloballyPositioned {
                    try {
                        cameraPositionState.move(
                            CameraUpdateFactory.newLatLngZoom(
                                stationLatLng,
                                16f
                            )
                        )
                    } catch (npe: NullPointerException) {
                        Log.e("Map Lite Mode", "NPE:" + npe.message)
                        onMapFailure()
                    } catch (gpsanae: GooglePlayServicesNotAvailableException) {
                        Log.e(
                            "Map Lite Mode",
                            "GooglePlayServicesNotAvailableException"
                        )
                    }
                },
                properties = MapProperties(),
                cameraPositionState = cameraPositionState,
                googleMapOptionsFactory = {
                    GoogleMapOptions().liteMode(true)
                        .mapType(MapType.SATELLITE.value)
                },
                uiSettings = MapUiSettings(
                    compassEnabled = false,
                    indoorLevelPickerEnabled = false,
                    mapToolbarEnabled = false,
                    myLocationButtonEnabled = false,
                    rotationGesturesEnabled = false,
                    scrollGesturesEnabled = false,
                    scrollGesturesEnabledDuringRotateOrZoom = false,
                    tiltGesturesEnabled = false,
                    zoomControlsEnabled = false,
                    zoomGesturesEnabled = false
                ),
                onMapClick = {

                },
                onMapLoaded = { }
            ) {
                // Keyed on stationDetails, so the icon fetch restarts only when the details
                // change, not when iconUrl alone changes. A null iconUrl leaves markerIcon null
                // and the Marker keeps its default icon.
                LaunchedEffect(stationDetails) {
                    iconUrl?.let {
                        // The drawable is bounded to its intrinsic size so that drawing fills a
                        // bitmap of exactly that size.
                        StationPinFetcher.loadSvgFromUrl(iconUrl) { drawable ->
                            // Create a Bitmap from the VectorDrawable
                            drawable.setBounds(
                                0,
                                0,
                                drawable.intrinsicWidth,
                                drawable.intrinsicHeight
                            )
                            val bitmap = Bitmap.createBitmap(
                                drawable.intrinsicWidth,
                                drawable.intrinsicHeight,
                                Bitmap.Config.ARGB_8888
                            )
                            val canvas = Canvas(bitmap)
                            drawable.draw(canvas)

                            // Create a BitmapDescriptor from the Bitmap
                            val bitmapDescriptor = BitmapDescriptorFactory.fromBitmap(bitmap)
                            // Writing the state triggers recomposition, and the Marker below then
                            // reads the loaded descriptor through getMarkerIcon.
                            markerIcon.setMarkerIcon(bitmapDescriptor)
                        }
                    }
                }
                // rememberMarkerState takes position only when the state is first remembered.
                Marker(
                    state = rememberMarkerState(
                        position = stationLatLng
                    ),
                    icon = markerIcon.getMarkerIcon()
                )

            }
        }
    }
}

/**
 * setMarkerIcon and getMarkerIcon only write and read value on the remembered marker-icon state.
 */
private fun MutableState<BitmapDescriptor?>.setMarkerIcon(markerIconDescriptor: BitmapDescriptor) {
    value = markerIconDescriptor
}

private fun MutableState<BitmapDescriptor?>.getMarkerIcon(): BitmapDescriptor? {
    return value
}

/**
 * Tile laid out like the add-photo tile, but with the more-photos icon and label. Its ripple click
 * runs onMorePhotoClick with no item argument.
 */
@Composable
fun ShowMorePhotoView(
    padding: PaddingValues = PaddingValues(0.dp), onMorePhotoClick: (() -> Unit)
) {
    Column(
        verticalArrangement = Arrangement.Center,
        modifier = Modifier
            .fillMaxSize()
            .padding(padding)
            .background(CPTheme.colors.addPhotoBoxBackground)
            .cpRippleClickable { onMorePhotoClick() },
        horizontalAlignment = Alignment.CenterHorizontally
    ) {

        Image(
            painter = painterResource(
                id = R.drawable.ic_more_photos
            ),
            contentDescription = "",
            colorFilter = ColorFilter.tint(CPTheme.colors.vectorIconTint)
        )
        CPRegularMediumPrimaryText(text = stringResource(id = R.string.more_photos))
    }
}

/**
 * Fills the cell with a padded message and has no click handler, so a failed photo cell no longer
 * calls onPhotoClick.
 */
@Composable
fun ShowPhotoErrorView(
    padding: PaddingValues = PaddingValues(0.dp)
) {
    Column(
        verticalArrangement = Arrangement.Center,
        modifier = Modifier
            .fillMaxSize()
            .padding(padding)
            .background(CPTheme.colors.addPhotoBoxBackground),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        CPRegularMediumPrimaryText(
            text = stringResource(id = R.string.unable_to_load_station_photos),
            modifier = Modifier.padding(CPTheme.dimensions.paddingMedium)
        )
    }
}

@Preview
@Composable
fun PreviewStationPhotoListItem() {
    // Preview data: eight copies of one photo entry followed by one final entry with different
    // type values, all holding an empty StationDetails.
    val stationPhotoDetails =
        StationPhotosItemData(
            "",
            "https://fastly.picsum.photos/id/260/200/300.jpg?hmac=_VpBxDn0zencTyMnssCV14LkW80zG7vw2rw7WCQ2uVo",
            "ExampleNetwork",
            1, 0, 12345,
            stationDetail = StationDetails()
        )

    val photoListForPreview = arrayOf(
        stationPhotoDetails,
        stationPhotoDetails,
        stationPhotoDetails,
        stationPhotoDetails,
        stationPhotoDetails,
        stationPhotoDetails,
        stationPhotoDetails,
        stationPhotoDetails,
        StationPhotosItemData(
            "", "", "Add Photo", 2, 1, 0,
            stationDetail = StationDetails()
        )
    )
    // Uses no-op add and more callbacks and the defaults for photo and map clicks.
    CPStationPhotoListItem(photoListForPreview.toList(), {}, {})
}

/*
 * Shows the station photo gallery as a grid under a top bar, listening to the view model's photo
 * list LiveData and using the passed list until that LiveData emits. Nothing is drawn while the
 * current list is empty. Gallery items become photo cells. A photo tap rebuilds a StationPhoto
 * list from the current state through the view model and forwards it only when that list is
 * non-empty, while add-photo taps pass straight through.
 */
package com.lannevel.components.ui.screenComposables

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.res.stringResource

import com.dradaza.baseandroidcomponents.viewModel.ItemType
import com.dradaza.core.data.stationdetail.StationPhoto
import com.dradaza.cpuiatomiccomponents.molecule.CPGridRecyclerViewWithTopBar
import com.dradaza.stationdetailuicomponents.molecule.CPPhotoGalleryGridItem
import com.dradaza.stationdetailuicomponents.molecule.StationPhotosItemData
import com.lannevel.components.R
import com.lannevel.components.viewModel.StationDetailViewModel

import unnamed.CPTheme

@Composable
fun PhotoGalleryScreen(
    title: String,
    stationDetailViewModel: StationDetailViewModel,
    stationPhotosListData: List<StationPhotosItemData>,
    onBackClick: (() -> Unit)? = null,
    onPhotoClick: (StationPhotosItemData, stationPhotoList: ArrayList<StationPhoto>) -> Unit,
    onAddPhotoClick: (StationPhotosItemData) -> Unit
) {
    // Reading state.value during composition subscribes this screen, so each new emission
    // recomposes the grid.
    val photoListState = stationDetailViewModel.stationPhotoListLiveData.observeAsState(stationPhotosListData)
    if (readPhotoList(photoListState).isNotEmpty()) {
        CPGridRecyclerViewWithTopBar(
            readPhotoList(photoListState),
            color = CPTheme.colors.screenBackground,
            title = title,
            showNavigation = true,
            onNavigationClick = onBackClick,
            itemKey = PhotoItemKeyMapper
        ) {
            // Items of any other type render nothing.
            if (it.itemType == ItemType.GALLERY_ITEM_VIEW) {
                CPPhotoGalleryGridItem(
                    stringResource(R.string.station_photoslist),
                    it as StationPhotosItemData,
                    onPhotoClick = { stationPhotosItemData ->
                        val stationPhotoList =
                            stationDetailViewModel.makeStationPhotoList(readPhotoList(photoListState))
                        if (stationPhotoList.isNotEmpty()) {
                            // The list is read when the tap happens, so it reflects the latest
                            // emission rather than the one at composition.
                            onPhotoClick(stationPhotosItemData, stationPhotoList)
                        }
                    },
                    onAddPhotoClick = { stationPhotosItemData -> onAddPhotoClick(stationPhotosItemData) }
                )
            }
        }
    }
}

private fun readPhotoList(state: State<List<StationPhotosItemData>>): List<StationPhotosItemData> = state.value

/*
 * Renders a station detail screen in Compose. A view model supplies a list of section view data,
 * and a list with a top bar draws each item by switching on its item type to the matching header,
 * CTA, grid CTA, photo strip or tab composable. While the view model's progress flag is true, only
 * a spinner shows. Otherwise either an error view or the list is drawn, followed by the delete-tip
 * and blocking-progress dialogs. Clicks go to view model handlers, photo taps open a gallery
 * bottom sheet through the given fragment manager, and a preview composable builds the same kind
 * of list from hand-made sample data.
 */
package com.lannevel.components.ui.screenComposables

import android.widget.Toast
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.fragment.app.FragmentManager
import com.dradaza.baseandroidcomponents.viewModel.ItemType
import com.dradaza.baseandroidcomponents.viewModel.ListItemViewData
import com.dradaza.core.data.map.StationDetails
import com.dradaza.core.data.map.StationState
import com.dradaza.core.prefs.SharedPrefs
import com.dradaza.cpuiatomiccomponents.atomic.CPBlockingProgressBarDialog
import com.dradaza.cpuiatomiccomponents.atomic.CPCTADialog
import com.dradaza.cpuiatomiccomponents.atomic.CPCircularProgressBar
import com.dradaza.cpuiatomiccomponents.molecule.CPRecyclerViewWithTopBar
import com.dradaza.stationdetailuicomponents.StationDetailListItemViewData
import com.dradaza.stationdetailuicomponents.molecule.BoxItemType
import com.dradaza.stationdetailuicomponents.molecule.CPStationDetailCTAs
import com.dradaza.stationdetailuicomponents.molecule.CPStationDetailGridCTAs
import com.dradaza.stationdetailuicomponents.molecule.CPStationDetailTabs
import com.dradaza.stationdetailuicomponents.molecule.CPStationDetailsHeader
import com.dradaza.stationdetailuicomponents.molecule.CPStationPhotoListItem
import com.dradaza.stationdetailuicomponents.molecule.ExtraStationDetailsInformation
import com.dradaza.stationdetailuicomponents.molecule.STATION_DETAIL_CTA_TYPE
import com.dradaza.stationdetailuicomponents.molecule.StationDetailCTAsViewData
import com.dradaza.stationdetailuicomponents.molecule.StationDetailGridCTAsViewData
import com.dradaza.stationdetailuicomponents.molecule.StationDetailTabViewData
import com.dradaza.stationdetailuicomponents.molecule.StationDetailsHeaderViewData
import com.dradaza.stationdetailuicomponents.molecule.StationPhotosItemData
import com.dradaza.stationdetailuicomponents.molecule.StationPhotosListViewData
import com.dradaza.stationdetailuicomponents.molecule.TipsListItemViewData
import com.cp.ui.screenComposables.bottomsheet.CPGeneralInfoView
import com.lannevel.components.R
import com.lannevel.components.ui.PhotosGalleryBottomSheetDialog
import com.lannevel.components.viewModel.StationDetailViewModel
import unnamed.CPTheme

/**
 * Builds four sections (header, CTAs, grid CTAs, photo list) with ids 100 to 103, so the tab-view
 * branch below is never reached in the preview. Every callback is a no-op except the add-photo
 * toast.
 */
@Preview
@Composable
fun PreviewStationDetailScreen() {
    // The context is read here during composition because the toast is raised later inside a click
    // lambda, where composition locals cannot be read.
    val context = LocalContext.current
    val photo1 = StationPhotosItemData(
        baseEvatarImagesUrl = "https://fastly.picsum.photos",
        networkImageUrl = "https://fastly.picsum.photos/id/260/200/300.jpg?hmac=_VpBxDn0zencTyMnssCV14LkW80zG7vw2rw7WCQ2uVo"
        , title = "SparkLineNetwork"
        , boxItemType = BoxItemType.STATION_PHOTOS.ordinal, itemPosition = 0
        ,
        uniqueItemId = 12234, deviceID = 0
    )
    // boxItemType is stored as the enum's ordinal, so reordering the BoxItemType entries changes
    // what this Int refers to.
    val photo2 = StationPhotosItemData(
        baseEvatarImagesUrl = "https://fastly.picsum.photos",
        networkImageUrl = ""
        , title = "Add Photo"
        , boxItemType = BoxItemType.ADD_PHOTO.ordinal, itemPosition = 1
        ,
        uniqueItemId = 0, deviceID = 0
    )
    // The same photo object appears three times, so those entries share uniqueItemId 12234. The
    // add-photo entry comes last.
    val photosList = listOf<StationPhotosItemData>(photo1, photo1, photo1, photo2)
    // Requires the station-state map to hold an entry under "in_use". A missing entry makes the
    // non-null cast throw, and the preview then fails to render.
    val inUseToState = SharedPrefs.getStationStates().get("in_use") as StationState

    // The first extra detail carries an image URL, while the other two carry drawable resource ids
    // instead.
    val extraStationDetailsInformationList = mutableListOf<ExtraStationDetailsInformation>()
    extraStationDetailsInformationList.add(
        ExtraStationDetailsInformation(
            imgUrl = "https://fastly.picsum.photos/id/260/200/300.jpg?hmac=_VpBxDn0zencTyMnssCV14LkW80zG7vw2rw7WCQ2uVo"
            , title = "SparkLine"
        )
    )
    extraStationDetailsInformationList.add(
        ExtraStationDetailsInformation(
            logoId = com.dradaza.stationdetailuicomponents.R.drawable.ic_bolt, title = "6.6KW"
        )
    )
    extraStationDetailsInformationList.add(
        ExtraStationDetailsInformation(
            logoId = com.dradaza.stationdetailuicomponents.R.drawable.ic_usd, title = "Paid"
        )
    )
    // The header uses an empty waitlist status and no restricted access, so only the status from
    // prefs and the extra details vary.
    val stationHeader = StationDetailsHeaderViewData(
        uniqueItemId = 100, title = "5000 Test",
        stationAddress = "23 Example Street USA 12451", waitlistStatus = "",
        stationStatus = inUseToState, restrictedAccess = false,
        extraDetails = extraStationDetailsInformationList
    )
    val stationDetaiCTA =
        StationDetailCTAsViewData(
            uniqueItemId = 101, stationDetail = StationDetails(),
            descType = STATION_DETAIL_CTA_TYPE.START_CHARGE, onClick = {}
        )
    val stationDetailGridCTA =
        StationDetailGridCTAsViewData(
            uniqueItemId = 102, stationDetail = StationDetails(),
            showItem = true,
            onClick = {}
        )
    // Arguments are positional here: the photo list first, then the section id 103.
    val photoList = StationPhotosListViewData(photosList, 103)
    val itemsList = mutableListOf<ListItemViewData>()
    itemsList.add(stationHeader)
    itemsList.add(stationDetaiCTA)
    itemsList.add(stationDetailGridCTA)
    itemsList.add(photoList)
    // The tips list stays empty and is only read by the tab branch.
    val gtoList: MutableList<TipsListItemViewData> = ArrayList<TipsListItemViewData>()
    // This key uses uniqueItemId alone and falls back to 0 for other item kinds. The four ids 100
    // to 103 are distinct, so no keys collide here.
    CPRecyclerViewWithTopBar(
        mFeedList = itemsList,
        color = CPTheme.colors.screenBackground,
        title = "6000 SMR station Test",
        itemKey = { if (it is StationDetailListItemViewData) it.uniqueItemId else 0 }

    ) { viewData ->

        when (viewData.itemType) {
            // The standalone cast smart-casts viewData for the call after it. It throws
            // ClassCastException if an item's itemType and its class disagree.
            ItemType.STATION_DETAIL_HEADER -> {
                (viewData as StationDetailsHeaderViewData)
                CPStationDetailsHeader(stationDetailsHeaderViewData = viewData)
            }

            ItemType.STATION_DETAIL_CTAs -> {
                (viewData as StationDetailCTAsViewData)
                CPStationDetailCTAs(stationDetailCTAsViewData = viewData)
            }

            ItemType.STATION_DETAIL_GRID_CTAS -> {
                (viewData as StationDetailGridCTAsViewData)
                CPStationDetailGridCTAs(
                    gridCTAs = viewData, onClick = {}, onFavouriteClick = {}, onShareClick = {}
                )
            }

            // Here the cast is done inline, because only the photo list field is needed.
            ItemType.STATION_DETAIL_PHOTO_LIST -> {
                CPStationPhotoListItem(
                    stationPhotoList = (viewData as StationPhotosListViewData).stationPhotosList,
                    onAddPhotoClick = { message ->
                        Toast.makeText(context, "Add Photo click", Toast.LENGTH_LONG).show()

                    },
                    onMorePhotoClick = {},
                    onPhotoClick = { photo -> },
                )
            }

            // The page is fixed at 0 in the preview. The live screen passes the view model's
            // selected tab index instead.
            ItemType.STATION_DETAIL_TAB_VIEW -> {
                (viewData as StationDetailTabViewData)
                CPStationDetailTabs(
                    tipList = gtoList,
                    stationDetailTabViewData = viewData,
                    page = 0
                )

            }

            else -> {}
        }


    }
}
/**
 * Draws two independent dialogs from two flags. Confirm deletes the tip only if one is given, then
 * calls handleDeleteTipDialog(null). Dismiss makes the same call and also lowers the blocking
 * progress flag. Confirm does not lower that flag, so after a delete its state is left to the view
 * model.
 */
@Composable
fun ShowDeleteTipDialog(
    showDialog: Boolean,
    showBlockingProgressBar: Boolean,
    stationDetailViewModel: StationDetailViewModel,
    tipItem: TipsListItemViewData?
) {
    // The message resource is formatted with an empty string as its single argument, and the title
    // is empty.
    CPCTADialog(
        visible = showDialog,
        title = "",
        message = stringResource(
            id = R.string.delete_your_tip,
            ""
        ),
        confirmButtonText = stringResource(id = com.dradaza.stationdetailuicomponents.R.string.delete),
        dismissButtonText = stringResource(id = com.dradaza.stationdetailuicomponents.R.string.cancel),
        onConfirm = {
            tipItem?.let {
                // With a null tipItem nothing is deleted, but the dialog handler below still
                // receives null.
                stationDetailViewModel.deleteTipRequest(it)
            }
            stationDetailViewModel.handleDeleteTipDialog(null)
        },
        onDismiss = {
            stationDetailViewModel.handleDeleteTipDialog(null)
            stationDetailViewModel.handleBlockingProgressBar(false)
        }
    )

    // The blocking progress dialog's visibility is independent of the CTA dialog. Dismissing it
    // only sets the view model flag back to false.
    CPBlockingProgressBarDialog(
        visible = showBlockingProgressBar,
        onDismiss = {
            stationDetailViewModel.handleBlockingProgressBar(false)
        }
    )
}

/**
 * Observes several view model LiveData as Compose state, so each emission recomposes the screen.
 * The item list itself is read only once. Back navigation shows only when onBackClick is non-null.
 */
@Composable
fun StationDetailScreen(
    showProgressWithTopPadding: Boolean = false,
    fragmentManager: FragmentManager,
    title: String,
    stationDetailViewModel: StationDetailViewModel,
    isRefreshing: Boolean = false,
    onBackClick: (() -> Unit)? = null,
    openPhotosGallery: (() -> Unit)? = {},
) {
    // remember has no keys, so getItemViewsList runs only on first composition. A different list
    // object returned later is not picked up until this composable leaves and re-enters
    // composition.
    val data = remember {
        stationDetailViewModel.getItemViewsList()
    }
    // There is no initial value, so the state is null until the first emission. The == true check
    // below treats null the same as false.
    val showProgressBar = stationDetailViewModel.showProgressBarLiveData.observeAsState()
    // tipsList starts as null and is handed unchanged to the tabs, which must accept a null list.
    val tipsList =
        stationDetailViewModel.tipsListLiveData.observeAsState(initial = null)
    // Holds the tip awaiting deletion. A non-null value is what makes the delete dialog visible.
    val deleteTipClickEvent = stationDetailViewModel.deleteTipClickEvent.observeAsState(null)
    val showBlockingProgressBar: State<Boolean> =
        stationDetailViewModel.showBlockingProgressBar.observeAsState(false)
    val errorHashMap = stationDetailViewModel.errorLiveData.observeAsState()
    // Defaults to 0 so the tabs get the first page before the view model emits.
    val currentSelectedTabIndex = stationDetailViewModel.currentSelectedTabIndexLiveData.observeAsState(0)

    // While loading, only the spinner is drawn. The list, the error view and both dialogs are left
    // out of composition.
    if (showProgressBar.value == true) {
        // The padded variant pins the spinner to the top centre instead of using the default
        // placement.
        if (showProgressWithTopPadding) {
            CPCircularProgressBar(
                modifier = Modifier.padding(top = CPTheme.dimensions.paddingXXExtraLarge),
                alignment = Alignment.TopCenter
            )
        } else {
            CPCircularProgressBar()
        }
    } else {
        // The error view replaces the list only when the error map holds an entry for the current error type
        errorHashMap.value?.get(stationDetailViewModel.errorType)?.let {
            // The description is read under the errorMessage key and cast to String. The map must
            // therefore hold a String there whenever it has an errorType entry, or the cast
            // throws.
            CPGeneralInfoView(
                title = "",
                description = errorHashMap.value?.get(stationDetailViewModel.errorMessage) as String
            )
        } ?: CPRecyclerViewWithTopBar(
            mFeedList = data,
            color = CPTheme.colors.screenBackground,
            title = title,
            lazyListState = stationDetailViewModel.listState,
            showNavigation = onBackClick != null,
            onNavigationClick = onBackClick,
            // Sections share small ids (header and grid CTAs both 0), so the key pairs the id with the item type.
            itemKey = { if (it is StationDetailListItemViewData) Pair(it.itemType, it.uniqueItemId) else it.itemType }
        )
        { viewData ->

            when (viewData.itemType) {
                ItemType.STATION_DETAIL_HEADER -> {
                    (viewData as StationDetailsHeaderViewData)
                    CPStationDetailsHeader(stationDetailsHeaderViewData = viewData)
                }

                ItemType.STATION_DETAIL_CTAs -> {
                    (viewData as StationDetailCTAsViewData)
                    CPStationDetailCTAs(stationDetailCTAsViewData = viewData)
                }

                // The direction click passes only the callback argument's stationDetail, while the
                // favourite and share clicks pass the whole argument to their handlers.
                ItemType.STATION_DETAIL_GRID_CTAS -> {
                    (viewData as StationDetailGridCTAsViewData)
                    CPStationDetailGridCTAs(
                        gridCTAs = viewData, onClick = {
                            stationDetailViewModel.handleDirectionCTAClick(it.stationDetail)
                        }, onFavouriteClick = {
                            stationDetailViewModel.handleFavouriteCTAClick(it)
                        }, onShareClick = {
                            stationDetailViewModel.handleShareCTAClick(it)
                        })
                }

                // The more-photos tap and any single-photo tap both open the gallery with the full
                // list, whatever photo was tapped. A null openPhotosGallery becomes a no-op for
                // onMapClick.
                ItemType.STATION_DETAIL_PHOTO_LIST -> {
                    (viewData as StationPhotosListViewData)
                    CPStationPhotoListItem(
                        stationPhotoList = viewData.stationPhotosList,
                        onAddPhotoClick = { message ->
                            stationDetailViewModel.handleAddPhotoClick(
                                message
                            )
                        },
                        onMorePhotoClick = {
                            showPhotoGallery(
                                viewData.stationPhotosList,
                                fragmentManager
                            )
                        },
                        onPhotoClick = { photo ->
                            showPhotoGallery(
                                viewData.stationPhotosList,
                                fragmentManager
                            )
                        },
                        onMapClick = openPhotosGallery ?: {}
                    )
                }

                // The tabs receive the live tips list and the selected page, so a tab change in
                // the view model recomposes them on that page.
                ItemType.STATION_DETAIL_TAB_VIEW -> {
                    (viewData as StationDetailTabViewData)
                    CPStationDetailTabs(
                        tipList = tipsList.value,
                        stationDetailTabViewData = viewData,
                        page = currentSelectedTabIndex.value
                    )

                }

                else -> {}
            }


        }
        // Visibility is derived from the event. For example, a tip emitted gives (true, tip), and
        // a null event gives (false, null), which hides the CTA dialog. This call is skipped while
        // the spinner shows.
        ShowDeleteTipDialog(
            deleteTipClickEvent.value?.let { true } ?: false,
            showBlockingProgressBar.value,
            stationDetailViewModel,
            deleteTipClickEvent.value
        )
    }
}

/**
 * Does nothing for an empty list. Otherwise it shows a new gallery bottom sheet on the given
 * fragment manager under a fixed tag, so each tap adds another instance.
 */
private fun showPhotoGallery(
    stationPhotosList: List<StationPhotosItemData>,
    supportFragmentManager: FragmentManager
) {
    if (stationPhotosList.isNotEmpty()) {
        PhotosGalleryBottomSheetDialog.newInstance(stationPhotosList)
            .show(supportFragmentManager, "gallery Dialog")
    }
}

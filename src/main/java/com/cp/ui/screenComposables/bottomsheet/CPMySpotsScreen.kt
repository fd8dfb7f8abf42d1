/*
 * Shows the user's saved spots from a view model's LiveData, with add, edit and delete actions
 * that open bottom sheet dialogs or call the view model. The composable observes a loading flag,
 * the spot list and a delete result. While loading it shows a spinner. When the list is empty it
 * shows only an add button; otherwise it shows a list built by processMySpotDataForUI. A delete
 * passes through a confirm dialog, then deleteMySpotIfValid, while a blocking progress dialog
 * stays up until the delete result arrives and is handled at the end of the composable. The
 * file-level deletedItem carries the chosen row between these steps.
 */
package com.cp.ui.screenComposables.bottomsheet

import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.background
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.FabPosition
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.res.stringResource

import com.dradaza.core.util.ToastUtil
import com.dradaza.cpuiatomiccomponents.atomic.CPBlockingProgressBarDialog
import com.dradaza.cpuiatomiccomponents.atomic.CPCTADialog
import com.dradaza.cpuiatomiccomponents.atomic.CPCircularProgressBar
import com.dradaza.cpuiatomiccomponents.atomic.CPRecyclerView
import com.dradaza.cpuiatomiccomponents.atomic.CPRectangleFAB
import com.dradaza.cpuiatomiccomponents.util.copy
import com.dradaza.cpuicomponents.molecule.mySpots.CPMySpotListItem
import com.dradaza.cpuicomponents.molecule.mySpots.MySpotListItemData
import com.dradaza.network.data.myspots.MySpot
import com.coulombtech.R
import com.cp.ui.dialog.AddMySpotBottomSheetDialog
import com.cp.viewmodels.BottomSheetViewModel
import unnamed.CPTheme

/**
 * Kept at file level instead of in remembered state, so it outlives recomposition and is shared by
 * every use of the screen. The delete menu callback sets it, and the confirm handler and the
 * success branch read it.
 */
var deletedItem: MySpotListItemData? = null

/**
 * Screen that displays mySpot data
 * @param bottomSheetViewModel: ViewModel
 */
@Composable
fun CPMySpotsScreen(bottomSheetViewModel: BottomSheetViewModel) {
    // The host must be an AppCompatActivity, because its supportFragmentManager shows the add and
    // edit dialogs. Any other context makes this cast throw.
    val activity = LocalContext.current as AppCompatActivity
    val showProgressBar: Boolean by bottomSheetViewModel.showProgressBarLiveData.observeAsState(false)
    val mySpotsList: List<MySpot> by bottomSheetViewModel.mySpotsListLiveData.observeAsState(ArrayList())
    var showAlertDialog by remember { mutableStateOf(false) }
    var showBlockingProgressBar by remember { mutableStateOf(false) }
    var deletedItemName by remember { mutableStateOf("") }
    // Null means no delete result is pending. True or false is handled at the end of the function,
    // which then calls clearLiveDataValues.
    val deleteMySpotResult: Boolean? by bottomSheetViewModel.deleteMySpotLiveData
            .observeAsState(null)

    // Assigned only inside click callbacks and never read during composition, so it needs no value
    // when the screen first draws.
    lateinit var addMySpotBottomSheetDialog: AddMySpotBottomSheetDialog
    // The spinner branch comes first, so the empty-list screen with its lone add button appears
    // only once loading has finished.
    if (showProgressBar) {
        CPCircularProgressBar()
    } else if (mySpotsList.isEmpty()) {
        Scaffold(
            floatingActionButton = {
                Column(modifier = Modifier
                    .fillMaxSize()
                    .padding(CPTheme.dimensions.leftPaddingRoundedPill,
                        CPTheme.dimensions.topPaddingRoundedPill,
                        CPTheme.dimensions.leftPaddingRoundedPill,
                        CPTheme.dimensions.topPaddingRoundedPill),
                    verticalArrangement = Arrangement.Bottom,
                    horizontalAlignment = Alignment.End) {
                    // The surrounding column fills the screen and arranges its content Bottom/End,
                    // which places the add button in the bottom-end corner with pill padding.
                    CPRectangleFAB(label = stringResource(R.string.add),
                        contentDescription = stringResource(R.string.title_add_favorite),
                        onClick = {
                            val mySpotBottomSheetFrag = AddMySpotBottomSheetDialog.newInstance()
                            mySpotBottomSheetFrag.show(activity.supportFragmentManager,
                                "AddMySpot")
                        })
                }
            },
            containerColor = CPTheme.colors.screenBackground,
            modifier = Modifier
                .fillMaxWidth()
                .fillMaxHeight()
                .focusable()) {}
    } else {
        // Rows are rebuilt from the current list on each recomposition. The localized "available"
        // text is passed in to end each row's station count.
        val list = processMySpotDataForUI(mySpotsList, stringResource(R.string.available))
        Scaffold(
            floatingActionButton = {
                CPRectangleFAB(label = stringResource(R.string.add),
                    contentDescription = stringResource(R.string.title_add_favorite),
                    onClick = {
                        addMySpotBottomSheetDialog = AddMySpotBottomSheetDialog.newInstance()
                        addMySpotBottomSheetDialog.show(activity.supportFragmentManager,
                            "AddMySpot")
                    })
            },
            floatingActionButtonPosition = FabPosition.End,
            containerColor = CPTheme.colors.screenBackground,
            modifier = Modifier.focusable()) {
            val layoutDirection = LocalLayoutDirection.current
            Column(modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start) {
                // Rows are keyed by uniqueItemId, which is the spot id converted to Int.
                CPRecyclerView(mFeedList = list,
                    modifier = Modifier
                        .background(CPTheme.colors.screenBackground)
                        .fillMaxHeight()
                        .fillMaxWidth()
                        .padding(it
                            .copy(layoutDirection, CPTheme.dimensions.paddingMedium),
                            ),
                    key = { i -> (i as MySpotListItemData).uniqueItemId }) { listItemViewData ->
                    val data = listItemViewData as MySpotListItemData
                    // The three lambdas are, in order, row click, delete menu and edit menu. Row
                    // click and edit look up the MySpot by itemPosition, which is the row's index
                    // in mySpotsList because rows are built with withIndex.
                    CPMySpotListItem(
                        data,
                        arrayOf(stringResource(R.string.edit), stringResource(R.string.delete)),
                        stringResource(R.string.edit_delete_myspot_menu_label),
                        {
                            //Item clicked
                            val mySpot = mySpotsList[it.itemPosition]
                            bottomSheetViewModel.mySpotClicked(mySpot = mySpot)
                        },
                        {
                            deletedItem = it
                            deletedItemName = it.name
                            // Flips visibility, which opens the dialog, since both the confirm and
                            // dismiss handlers set it back to false.
                            showAlertDialog = !showAlertDialog
                        },
                        {
                            val mySpot = mySpotsList[it.itemPosition]
                            addMySpotBottomSheetDialog = AddMySpotBottomSheetDialog.newInstance(mySpot)
                            addMySpotBottomSheetDialog.show(activity.supportFragmentManager,
                                "EditMySpot")
                        })
                }

                // Confirming hides this dialog and shows the blocking progress dialog. If
                // deletedItem is null, no request is sent, so the progress dialog is hidden again
                // straight away.
                CPCTADialog(visible = showAlertDialog,
                    title = stringResource(R.string.delete_myspot, deletedItemName),
                    confirmButtonText = stringResource(R.string.delete),
                    dismissButtonText = stringResource(R.string.cancel),
                    onConfirm = {
                        showAlertDialog = false
                        showBlockingProgressBar = !showBlockingProgressBar
                        if (!deleteMySpotIfValid(mySpotsList,
                                bottomSheetViewModel,
                                deletedItem)) {
                            //Nothing to delete, hide blocking Progress bar
                            showBlockingProgressBar = false
                        }
                    },
                    onDismiss = {
                        showAlertDialog = false
                    })

                // Dismissing the blocking dialog only hides it. Any delete request already sent
                // still produces a result below.
                CPBlockingProgressBarDialog(showBlockingProgressBar) {
                    showBlockingProgressBar = false
                }
            }
        }
    }

    // Checked on every recomposition, outside the branch chain, so a delete result is handled
    // whichever branch drew the screen. Both outcomes toast, clear the view model's LiveData
    // values and hide the blocking progress dialog.
    when (deleteMySpotResult) {
        true -> {
            ToastUtil.showMessage(LocalContext.current, R.string.spot_deleted_successfully)
            // With three spots and deletedItem.itemPosition 1, the copy loses the middle spot, and
            // the remaining two are passed to refreshMySpotList.
            val list = mySpotsList.toMutableList()
            deletedItem?.let { item ->
                list.removeAt(item.itemPosition)
                bottomSheetViewModel.refreshMySpotList(list)
            }
            bottomSheetViewModel.clearLiveDataValues()
            showBlockingProgressBar = false
        }
        false -> {
            ToastUtil.showMessage(LocalContext.current, R.string.cp_global_message_network_error_try_again)
            bottomSheetViewModel.clearLiveDataValues()
            showBlockingProgressBar = false
        }
        else -> {}
    }
}

/**
 * Returns true once a delete has been requested and false when data is null. The id comes from
 * mySpotList at data.itemPosition, so data must be a row built from this same list. A position
 * outside the list throws.
 */
fun deleteMySpotIfValid(mySpotList: List<MySpot>, bottomSheetViewModel: BottomSheetViewModel, data: MySpotListItemData?): Boolean {
    data?.let { it ->
        bottomSheetViewModel.deleteMySpots(mySpotList[it.itemPosition].id)
        return true
    }
    return false
}

/**
 * Counts stations whose status equals "available" or "available_dc", ignoring case, and formats
 * the result as "available/total label". For example, four stations with statuses available,
 * AVAILABLE_DC, in-use and in-use give "2/4 " followed by spotAvailable. An empty list gives "0/0
 * " followed by the label.
 */
fun getTotalAvailableStations(stations: List<MySpot.Station>, spotAvailable: String): String {
    val totalAvailableStations = StringBuilder("")
    var availableStations = 0
    stations.forEach { station ->
        if (station.stationStatus.equals("available", true)
            || station.stationStatus.equals("available_dc", true)
        ) {
            availableStations++
        }
    }
    totalAvailableStations.append(availableStations)
    totalAvailableStations.append("/")
    totalAvailableStations.append(stations.size)
    totalAvailableStations.append(" ")
    totalAvailableStations.append(spotAvailable)
    return totalAvailableStations.toString()
}

/**
 * Builds one row per spot, in list order, with itemPosition set to the spot's index. Other
 * functions here rely on that index to find the matching MySpot. A spot whose description or name
 * is null throws NullPointerException at the !! assertions.
 */
fun processMySpotDataForUI(mySpots: List<MySpot>, spotAvailable: String): ArrayList<MySpotListItemData> {
    val list: ArrayList<MySpotListItemData> = arrayListOf()
    for ((i, mySpot) in mySpots.withIndex()) {
        list.add(MySpotListItemData(stationAddress = mySpot.description!!,
            name = mySpot.name!!,
            stationStatus = getTotalAvailableStations(mySpot.summaries, spotAvailable),
            uniqueItemId = mySpot.id.toInt(),
            itemPosition = i))
    }
    return list
}

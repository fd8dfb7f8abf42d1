/*
 * Shows a bottom sheet where the user picks a connector from a grid and starts a session with it.
 * Three remembered states drive it: the displayed connector list, whether the start button is
 * enabled and the connector chosen at start time. A connector tap reports its position to the
 * selection callback, which enables the button and may rewrite the list so that only that position
 * is marked selected. Pressing start then scans the current list for the first selected item and
 * hands it to onStartSession. Small private helpers read and write each state's value.
 */
package com.lannevel.components.ui.screenComposables

import android.annotation.SuppressLint
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.dradaza.baseandroidcomponents.viewModel.ItemType
import com.dradaza.core.log.Log
import com.dradaza.cpuiatomiccomponents.atomic.CPFullWidthFilledButton
import com.dradaza.cpuiatomiccomponents.atomic.CPFullWidthLinkButton
import com.dradaza.cpuiatomiccomponents.molecule.CPGridRecyclerViewWithTopBar
import com.dradaza.stationdetailuicomponents.molecule.CPZeldaConnectorView
import com.dradaza.stationdetailuicomponents.molecule.ZeldaConnectorData
import com.lannevel.components.R
import unnamed.CPTheme

@SuppressLint("UnrememberedMutableState")
@Composable
public fun CPZeldaConnectorBottomSheet(
    myEvList: List<String>,
    feedList: List<ZeldaConnectorData>,
    onStartSession: (Pair<Boolean, ZeldaConnectorData>) -> Unit = {},
    onBack: () -> Unit = {},
    onEvHelpClick: () -> Unit = {},
) {
    // Vertical weights for the grid row and the button row. With an empty myEvList they are 0.85
    // and 0.15; otherwise 0.6 and 0.4, leaving room for the help link. Because fill is false, each
    // row may take less than its share.
    val connectorListRatio = if (myEvList.isEmpty()) 0.85f else 0.6f
    val buttonRatio = if (myEvList.isEmpty()) 0.15f else 0.4f

    val selectedConnector = remember { mutableStateOf<ZeldaConnectorData?>(null) }
    val isStartSessionAndNextEnabled = remember { mutableStateOf(false) }
    // remember keeps the list from the first composition, so selection changes live here rather
    // than in feedList.
    val connectorList = remember { mutableStateOf(feedList) }

    // The pair holds a flag and an item position. The button is enabled on every tap, even when
    // the flag is false. For example, if items are at positions 0, 1 and 2 and position 1 is
    // tapped with true, the stored list becomes copies where only item 1 has isItemSelected set.
    val connectorSelectionCallback: (Pair<Boolean, Int>) -> Unit = { connectorSelected ->
        setStartEnabled(isStartSessionAndNextEnabled, true)
        connectorSelected.second.let { consumedPosition ->
            val mappedNewList = getFeedList(connectorList).map {
                if (it.itemPosition == consumedPosition) {
                    it.copy(isItemSelected = true)
                } else {
                    it.copy(isItemSelected = false)
                }
            }
            // When the flag is false, the remapped list is not stored and the previous selection
            // marks stay.
            if (connectorSelected.first) {
                setFeedList(connectorList, mappedNewList)
            }

        }

    }
    Column(
        verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start,
        modifier = Modifier.background(
            color = CPTheme.colors.screenBackground
        )
    ) {
        Row(
            modifier = Modifier.weight(connectorListRatio, false),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            // Items are keyed by itemPosition. Any item that is not ZeldaConnectorData gets key 0.
            CPGridRecyclerViewWithTopBar(
                mFeedList = getFeedList(connectorList),
                color = CPTheme.colors.screenBackground,
                title = stringResource(R.string.select_connector),
                showNavigation = true,
                onNavigationClick = onBack,
                itemKey = { item -> if (item is ZeldaConnectorData) item.itemPosition else 0 },
            ) {
                // Only items of the select-connector type are cast and drawn. Items of any other
                // type render nothing.
                if (it.itemType == ItemType.ZELDA_SELECT_CONNECTOR_ITEM_VIEW) (it as ZeldaConnectorData).let { itemData ->
                    CPZeldaConnectorView(zeldaConnectorData = itemData,
                        onSelect = connectorSelectionCallback)
                }
            }
        }

        // The help link appears only when there are EVs, which matches the 0.6/0.4 weight split
        // above.
        if (myEvList.isNotEmpty()) {
            CPFullWidthLinkButton(
                label = stringResource(R.string.zelda_ev_help),
                testTag = "CheckMyEvCompatibility",
                onClick = {
                    Log.d("Show the EV compatibility help screen")
                    onEvHelpClick()
                })
        }

        Row(
            modifier = Modifier.weight(buttonRatio, false),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            Column(
                verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start
            ) {
                getFeedList(connectorList)?.filter { it.isItemSelected }
                CPFullWidthFilledButton(
                    values = PaddingValues(CPTheme.dimensions.paddingExtraLarge),
                    text = stringResource(id = R.string.start_session),
                    testTag = "SelectConnectorStartSessionButton",
                    enabled = getStartEnabled(isStartSessionAndNextEnabled),
                    onClick = {
                        // Remember the first selected connector before starting the session
                        for (item in getFeedList(connectorList)) {
                            if (item.isItemSelected) {
                                // The first selected item in list order is kept in remembered
                                // state, so it survives recomposition.
                                setSelectedConnector(selectedConnector, item)
                                break
                            }
                        }
                        if (getSelectedConnector(selectedConnector) != null) {
                            // The session is started only once a connector is held, and the
                            // Boolean passed is always true.
                            onStartSession(Pair(true, getSelectedConnector(selectedConnector)!!))
                        }
                    },
                )
            }
        }
    }
}

/**
 * Each helper only reads or writes a state's value. A write makes composables that read that value
 * recompose.
 */
private fun getSelectedConnector(
    selectedConnector: MutableState<ZeldaConnectorData?>,
): ZeldaConnectorData? {
    return selectedConnector.value
}

private fun setSelectedConnector(
    selectedConnector: MutableState<ZeldaConnectorData?>,
    s: ZeldaConnectorData,
) {
    selectedConnector.value = s
}

private fun getStartEnabled(isStartSessionAndNextEnabled: MutableState<Boolean>): Boolean {
    return isStartSessionAndNextEnabled.value
}

private fun setStartEnabled(isStartSessionAndNextEnabled: MutableState<Boolean>, b: Boolean) {
    isStartSessionAndNextEnabled.value = b
}

private fun getFeedList(connectorList: MutableState<List<ZeldaConnectorData>>): List<ZeldaConnectorData> {
    return connectorList.value
}

private fun setFeedList(
    connectorList: MutableState<List<ZeldaConnectorData>>,
    newList: List<ZeldaConnectorData>,
) {
    connectorList.value = newList
}

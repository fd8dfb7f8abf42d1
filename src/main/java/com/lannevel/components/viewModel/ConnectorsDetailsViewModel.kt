/*
 * Builds the rows of the connector detail list for one connector on top of ListViewModel.
 * connectorsDetails and stationDetailResponse must be set first, and then prepareItemsList is
 * called once to append the sections in display order. Those sections are network/CTA, speed,
 * optional pricing, connector, parking, EVSE id and report-problem. Clicks on the built rows are
 * turned into single-use events on private MutableLiveData, which the UI reads through the
 * matching read-only LiveData properties.
 */
package com.lannevel.components.viewModel

import android.text.TextUtils

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.dradaza.baseandroidcomponents.viewModel.ItemType
import com.dradaza.baseandroidcomponents.viewModel.ListItemViewData
import com.dradaza.baseandroidcomponents.viewModel.ListViewModel
import com.dradaza.baseandroidcomponents.viewModel.events.SingleUseEvent
import com.dradaza.core.data.map.StationDetails
import com.dradaza.core.data.stationdetail.wrappers.StationPrices
import com.dradaza.core.data.stationdetail.wrappers.TouDay
import com.dradaza.stationdetailuicomponents.ConnectorDetailsListItemViewData
import com.dradaza.stationdetailuicomponents.molecule.CONNECTOR_STATUS
import com.dradaza.stationdetailuicomponents.molecule.ParkingSectionViewData
import com.dradaza.stationdetailuicomponents.molecule.STATION_DETAIL_CTA_TYPE
import com.dradaza.stationdetailuicomponents.molecule.SpeedSectionViewData
import com.dradaza.stationdetailuicomponents.molecule.StationDetailCTAsViewData
import com.dradaza.stationdetailuicomponents.molecule.StationPriceSectionViewData
import com.lannevel.StationDetailLibNew
import com.lannevel.components.ui.ConnectorsDetailsData
import com.lannevel.components.ui.screenComposables.uiadapters.StationDetailUIAdapter
import com.lannevel.components.util.IconsUtil

class ConnectorsDetailsViewModel : ListViewModel() {

    /**
     * While this is null, the connector, EVSE id, speed and report-problem sections add nothing,
     * and the network section falls back to notifyMeAction.
     */
    var connectorsDetails: ConnectorsDetailsData? = null

    /**
     * Starts as an empty StationDetails. It decides the EU icon set, the Zelda info icon, and
     * which start-charge CTA is offered.
     */
    var stationDetailResponse = StationDetails()

    // single-use events
    private val startChargeEvent = MutableLiveData<SingleUseEvent<Boolean>>()
    /**
     * Each event is posted with postValue from a click lambda built in addStationNetworkSection or
     * addConnectorItems, so the UI only observes the read-only side.
     */
    val startChargeClick: LiveData<SingleUseEvent<Boolean>> = startChargeEvent

    private val scanQrChargeEvent = MutableLiveData<SingleUseEvent<Boolean>>()
    val scanQrChargeLiveData: LiveData<SingleUseEvent<Boolean>> = scanQrChargeEvent

    private val nacsLearnMoreEvent = MutableLiveData<SingleUseEvent<Boolean>>()
    val nacsLearnMoreClick: LiveData<SingleUseEvent<Boolean>> = nacsLearnMoreEvent

    private val omniBottomSheetInfoEvent = MutableLiveData<SingleUseEvent<String>>()
    val omniBottomSheetInfoClick: LiveData<SingleUseEvent<String>> = omniBottomSheetInfoEvent

    /**
     * Appends a thin separator row through addItem, right after the section added just before it.
     */
    private fun addThinSeparator(index: Int) {
        addItem(ListItemViewData("", "", ItemType.THIN_SEPARATOR))
    }

    /**
     * Builds one row for the main connector, with one nested row per additional connector, then
     * appends a separator. It adds nothing when connectorsDetails is null.
     */
    fun addConnectorItems(index: Int) {

        // The local copy of the mutable property lets the compiler smart-cast it to non-null
        // below.
        val connectorsDetails = connectorsDetails
        // The comparison ignores case, so "eu" also selects the EU connector icons in
        // IconsUtil.connectorImageId.
        val isEuInstance = stationDetailResponse.instance.equals("EU", ignoreCase = true)

        if (connectorsDetails != null) {
            // This ends up holding the group id of the last additional connector, or "" when there
            // are none. The omni info click posts that value.
            var adaptorGroupId = ""
            val additionalConnectors = connectorsDetails.additionalConnectors
            val additionalConnectorList = arrayListOf<ConnectorDetailsListItemViewData>()
            if (additionalConnectors != null) {
                for (additionalConnector in additionalConnectors) {
                    additionalConnectorList.add(
                        ConnectorDetailsListItemViewData(
                            index,
                            ItemType.CONNECTOR_DETAILS_LIST_ITEM,
                            subtitle = additionalConnector.connectorName,
                            compatibleUserEV = StationDetailUIAdapter.compatibleEVForPlug(additionalConnector.connectorName),
                            imageUrl = additionalConnector.connectorImageUrl,
                            icon = IconsUtil.connectorImageId(additionalConnector.connectorName, isEuInstance)
                        )
                    )
                    adaptorGroupId = additionalConnector.adaptorGroupId
                }
            }

            // This is the same condition as shouldShowZeldaFlow. The info icon shows only when the
            // station offers connector options and at least one additional connector exists.
            val zeldaToggleOn = stationDetailResponse.isConnectorOptionAvailable() && additionalConnectors.isNullOrEmpty()
                .not()

            val connectorItem = ConnectorDetailsListItemViewData(
                index,
                ItemType.CONNECTOR_DETAILS_LIST_ITEM,
                additionalConnectorDetailsListItemViewData = additionalConnectorList,
                compatibleUserEV = StationDetailUIAdapter.compatibleEVForPlug(
                    connectorsDetails.connectorName
                ),
                imageUrl = connectorsDetails.connectorImageUrl,
                icon = IconsUtil.connectorImageId(connectorsDetails.connectorName, isEuInstance),
                showZeldaInfoIcon = zeldaToggleOn,
                omniInfoClick = { omniBottomSheetInfoEvent.postValue(SingleUseEvent(adaptorGroupId)) },
                onClick = { nacsLearnMoreEvent.postValue(SingleUseEvent(true)) }
            )
            // The section title depends on whether there are additional connectors. A null list
            // counts as size 0.
            connectorItem.title = StationDetailUIAdapter.getConnectorNameSectionTitle((additionalConnectors?.size ?: 0) > 0)
            connectorItem.subtitle = connectorsDetails.connectorName
            addItem(connectorItem)
            addThinSeparator(index + 1)
        }
    }

    /**
     * Skips the section when connectorsDetails is null or evseId is null or empty, since
     * TextUtils.isEmpty covers both cases.
     */
    fun addEvseIdSection(index: Int) {
        val connectorsViewData = connectorsDetails
        if (connectorsViewData != null && !TextUtils.isEmpty(connectorsViewData.evseId)) {
            val item = ConnectorDetailsListItemViewData(index, ItemType.CONNECTOR_DETAILS_LIST_ITEM)
            item.title = StationDetailUIAdapter.getConnectorEVSEIDSectionTitle()
            item.subtitle = connectorsViewData.evseId
            addItem(item)
            addThinSeparator(index + 1)
        }
    }

    /**
     * Only the first text gates the section. The second one may be null and is passed through as
     * is.
     */
    fun addParkingSection(parkingAccessibilityText1: String?, parkingAccessibilityText2: String?, index: Int) {
        // if there is no parking accessibility info then we dont need to show the parking section
        if (parkingAccessibilityText1 != null) {
            val item = ParkingSectionViewData(index, parkingAccessibilityText1, parkingAccessibilityText2)
            item.title = StationDetailUIAdapter.getConnectorParkingNameSectionTitle()
            addItem(item)
            addThinSeparator(index + 1)
        }
    }

    /**
     * No separator follows this row, because it is the last section prepareItemsList adds.
     */
    fun addReportProblemCta(index: Int) {
        val connectorsDetails = connectorsDetails
        if (connectorsDetails != null) {
            addItem(ConnectorDetailsListItemViewData(index, ItemType.REPORT_PROBLEM_CTA))
        }
    }

    /**
     * Shows the selected bolt count and the power/distance range taken from connectorsDetails.
     */
    fun addSpeedSection(index: Int) {
        val connectorsDetails = connectorsDetails
        if (connectorsDetails != null) {
            addItem(
                SpeedSectionViewData(
                    index,
                    connectorsDetails.noOfBoltsSelected,
                    connectorsDetails.powerAndDistanceRange
                )
            )
            addThinSeparator(index + 1)
        }
    }

    /**
     * Starts from a description with a NONE CTA and a no-op action. If the connector status is
     * AVAILABLE, it swaps in a START_CHARGE CTA when isStartChargeCp, or otherwise a
     * START_CHARGE_QR CTA when isStartChargeQr. For any other status, or a null status, it adds
     * notifyMeAction instead, if that is given.
     */
    fun addStationNetworkSection(stationDetails: StationDetails, notifyMeAction: StationDetailCTAsViewData?, index: Int) {
        var stationNetworkDesc = StationDetailUIAdapter.getStationNetworkDescViewData(
            index,
            stationDetails,
            STATION_DETAIL_CTA_TYPE.NONE,
            ConnectorsNoOpAction
        )
        connectorsDetails?.connectorStatus?.let {
            when (it) {
                CONNECTOR_STATUS.AVAILABLE -> {
                    if (stationDetails.isStartChargeCp()) {
                        stationNetworkDesc = StationDetailUIAdapter.getStationNetworkDescViewData(
                            index,
                            stationDetails,
                            STATION_DETAIL_CTA_TYPE.START_CHARGE
                        ) { startChargeEvent.postValue(SingleUseEvent(true)) }
                    } else if (stationDetails.isStartChargeQr()) {
                        stationNetworkDesc = StationDetailUIAdapter.getStationNetworkDescViewData(
                            index,
                            stationDetails,
                            STATION_DETAIL_CTA_TYPE.START_CHARGE_QR
                        ) { scanQrChargeEvent.postValue(SingleUseEvent(true)) }
                    }

                    // An AVAILABLE connector always gets the description row, even when neither
                    // start-charge check holds and the CTA stays NONE.
                    addUpdateItem(index, stationNetworkDesc)
                    addThinSeparator(index + 1)
                }
                else -> {
                    notifyMeAction?.run {
                        addUpdateItem(index, this)
                        addThinSeparator(index + 1)
                    }
                }
            }
        } ?: run {
            // This also runs when the status is not AVAILABLE and notifyMeAction is null, because
            // the else branch then yields null. It adds nothing in that case too, so no row is
            // ever added twice.
            notifyMeAction?.run {
                addUpdateItem(index, this)
                addThinSeparator(index + 1)
            }
        }
    }

    /**
     * Currency for the given day, falling back to today's currency when the day has none.
     */
    fun getCurrency(priceItems: StationPrices.StationPriceItems, day: TouDay?): String? {
        // containsKey is used instead of a null check on get. A day present in the map with a null
        // value returns null rather than falling back.
        if (day != null && priceItems.currencyCode.containsKey(day)) {
            return priceItems.currencyCode[day]
        }
        // A null day, or a day with no entry, uses TODAY. If TODAY is also missing, the result is
        // null.
        return priceItems.currencyCode[TouDay.TODAY]
    }

    /**
     * Appends all sections in display order. Without pricing, connector=2, parking=3, EVSE=4 and
     * report=5. With pricing, each of those shifts up by one (connector=3, …, report=6). When
     * parking is absent, the sections after it move down one index.
     */
    fun prepareItemsList(notifyMeAction: StationDetailCTAsViewData?, stationPricingSection: StationPriceSectionViewData?) {
        // calling this with initial index as 0 to get update item
        addStationNetworkSection(stationDetailResponse, notifyMeAction, 0)

        addSpeedSection(1)

        // connector UI starts at index 2, or at index 3 when a pricing section is shown;
        // the following sections take the next indexes
        var initialIndex = 1

        // The pricing section itself is appended with addItem, so it carries whatever index the
        // caller set on it.
        if (stationPricingSection != null) {
            addItem(stationPricingSection)
            addThinSeparator(3)
            initialIndex = 2
        }

        // This sets the connector index: 1 becomes 2 without pricing, and 2 becomes 3 with
        // pricing.
        initialIndex++

        addConnectorItems(initialIndex)

        // dont need to add parking section if we dont have any parking accessibility info
        if (connectorsDetails?.parkingAccessiblityText1 != null) {
            initialIndex++
            addParkingSection(connectorsDetails?.parkingAccessiblityText1, connectorsDetails?.parkingAccessiblityText2, initialIndex)
        }
        // The EVSE id index advances even when addEvseIdSection goes on to add nothing.
        initialIndex++
        addEvseIdSection(initialIndex)
        // Comparing with false means a null INSTANCE or utility also hides the report-problem CTA.
        if (StationDetailLibNew.INSTANCE?.utility?.isInstantApp == false) {
            initialIndex++
            addReportProblemCta(initialIndex)
        }
    }

    /**
     * Whether the station offers connector options and this connector has additional connectors.
     */
    fun shouldShowZeldaFlow(): Boolean = stationDetailResponse.isConnectorOptionAvailable() && connectorsDetails?.additionalConnectors.isNullOrEmpty().not()
}

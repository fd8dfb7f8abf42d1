package com.lannevel.components.viewModel

import androidx.lifecycle.MutableLiveData
import com.dradaza.baseandroidcomponents.viewModel.ListViewModel
import com.dradaza.core.data.map.Connector
import com.dradaza.core.data.map.EstimatedFeeOption
import com.dradaza.core.data.map.Station
import com.dradaza.core.data.map.StationDetails
import com.dradaza.core.data.map.StatusV2
import com.dradaza.core.data.stationdetail.wrappers.TouDay
import com.dradaza.core.log.Log
import com.dradaza.stationdetaillib.listeners.OnStartChargingCompletedListener
import com.dradaza.stationdetailuicomponents.molecule.ConnectorViewData
import com.dradaza.stationdetailuicomponents.molecule.PortConnectorViewItemData
import com.dradaza.stationdetailuicomponents.molecule.StationPortGridViewData
import com.lannevel.StationDetailLibNew
import com.lannevel.components.listeners.StartChargingRequestListener
import com.lannevel.components.ui.screenComposables.uiadapters.StationDetailUIAdapter
import java.util.EnumMap

/**
 * Builds the port grid for a station and also listens for start-charging requests and their
 * completion.
 */
class StationDetailViewModel : ListViewModel(), OnStartChargingCompletedListener,
                               StartChargingRequestListener {

    lateinit var touDay: TouDay
    /**
     * Read when each card and the grid are built, so changing it later does not alter data already
     * built.
     */
    var shouldFlashConnectors: Boolean = false
    val logTag: String
    val stateId: Int
    val connectorDetailsLiveData: MutableLiveData<PortConnectorViewItemData>
    val stationDetailsLiveData: MutableLiveData<StationDetails>
    val portGridLiveData: MutableLiveData<StationPortGridViewData>
    lateinit var connectorsByAdaptorKey: HashMap<String, MutableList<Connector>>
    /**
     * Keyed by adaptor group id; options with no group share the null key.
     */
    lateinit var connectorOptionsByGroup: HashMap<String?, MutableList<StationDetails.StartChargeOptionValue>>
    val loadingLiveData: MutableLiveData<Boolean>

    /**
     * Builds one card per port connector or option, plus the station-level grid settings. The
     * cards' estimated cost and the footer pricing both read the same per-day fee map.
     */
    fun buildPortGridViewData(stationDetails: StationDetails): StationPortGridViewData {
        val connectorViewDataList = arrayListOf<PortConnectorViewItemData>()
        // Holds only the days whose price carries fee options. TODAY comes from stationPrice and
        // TOMORROW from nextDayPrice; a missing price or option list leaves that key absent.
        val estimatedCostOptionMap = EnumMap<TouDay, MutableList<EstimatedFeeOption>>(
            TouDay::class.java)
        stationDetails.stationPrice?.let {todayPrice ->
            todayPrice.estimatedFeeOptions?.let {
                estimatedCostOptionMap[TouDay.TODAY] = it
            }
        }
        stationDetails.nextDayPrice?.let {tomorrowPrice ->
            tomorrowPrice.estimatedFeeOptions?.let {
                estimatedCostOptionMap[TouDay.TOMORROW] = it
            }
        }

        // Runs exactly once. Each break jumps past the later sources, so ports, then connector
        // options, then site port info are tried in that order, and the first path that breaks
        // wins.
        do {
            // Build view data from the ports; fall back to the connector options, then to the site port info.
            if (stationDetails.portsInfo != null) {
                if (stationDetails.portsInfo.portCount > 0) {
                    val portsList = stationDetails.portsInfo.ports
                    if (portsList != null && portsList.size > 0) {
                        for (port in portsList) {
                            // one view data per connector option, only for available ports
                            if (port.statusV2.equals("available") && stationDetails.connectorOption != null) {

                                // connector options, unique by adaptor group
                                val connectorOptionValues = stationDetails.connectorOption.values.distinctBy { it.adaptorGroupId ?: it.value }.toSet()
                                // side views shared by all connector options of this port
                                val sideViewDataList = arrayListOf<ConnectorViewData>()
                                for (connectorOptionValue in connectorOptionValues) {
                                    if (connectorOptionValue.port == port.outletNumber) {
                                        //port data for connector
                                        val connectorStatusV2 = StatusV2(port.statusV2)
                                        // Only the part before the first colon becomes a title,
                                        // and only if a colon is present. For name "Port 1:CCS"
                                        // and plugType "CCS1", portName is "Port 1: CCS1"; for
                                        // name "CCS" it is just "CCS1".
                                        val title = connectorOptionValue.name.split(":")
                                            .let {strings ->
                                                if (strings.size > 1) strings.first() else ""
                                            }
                                        val prefix = if (title.isEmpty() == true) "" else "$title: "
                                        var portName: String = "$prefix${connectorOptionValue.plugType}"

                                        // Options without an adaptor group look up the null key,
                                        // so they all share one entry. connectorOptionsByGroup
                                        // must be assigned before this point or the lateinit
                                        // access throws.
                                        val connectorOptionsInGroup = connectorOptionsByGroup[connectorOptionValue.adaptorGroupId]
                                        val inUseByText =
                                            if (connectorOptionsInGroup != null && connectorOptionsInGroup.size > 1) {
                                                combinedStartChargeOptionNamesForZelda(connectorOptionsInGroup)
                                            } else {
                                                Log.d(logTag,
                                                    "Only one connector for ${connectorOptionValue.adaptorGroupId}")
                                                null
                                            }

                                        // Other options of the same adaptor group become side views.
                                        connectorOptionsInGroup?.forEach { connectorValue ->
                                            if (connectorValue.value != connectorOptionValue.value && connectorValue.plugType != null) {
                                                sideViewDataList.add(
                                                    ConnectorViewData(
                                                        title = connectorValue.plugType,
                                                        imageUrl = connectorValue.imageURL.orEmpty(),
                                                        adaptorGroupId = connectorValue.adaptorGroupId
                                                    )
                                                )
                                            }
                                        }

                                        // sideViewDataList is shared by all options of this port.
                                        // Once an earlier option has added side views, every later
                                        // option of the same port also shows the bare plugType
                                        // without the title prefix.
                                        portName = if (sideViewDataList.isNotEmpty()) connectorOptionValue.plugType else portName

                                        PortConnectorViewItemData(
                                            txnStatusText = StationDetailUIAdapter.Companion.getPortConnectorStatusString(
                                                connectorStatusV2,
                                                stationDetails
                                            ),
                                            connectorStatus = StationDetailUIAdapter.Companion.getConnectorStatus(
                                                connectorStatusV2,
                                                stationDetails
                                            ),
                                            portName = portName,
                                            inUseByText = inUseByText,
                                            connectorId = connectorOptionValue.value!!,
                                            estimatedCost = StationDetailUIAdapter.Companion.getEstimatedCostStringForConnectorsView(
                                                stationDetails,
                                                estimatedCostOptionMap
                                            ),
                                            powerText = StationDetailUIAdapter.Companion.constructPowerAndExtraDataString(
                                                port
                                            ),
                                            distanceText = StationDetailUIAdapter.Companion.getDistanceRange(
                                                port.distanceRange
                                            ),
                                            evseId = port.evseId.orEmpty(),
                                            plugTypeId = connectorOptionValue.imageURL.orEmpty(),
                                            noOfBolts = StationDetailUIAdapter.Companion.getNoOfOnBolts(port),
                                            isSelected = false,
                                            shouldFlashConnectors = shouldFlashConnectors,
                                            isParkingAccessible = Station.isStationParkingAccessible(
                                                port.parkingAccessibility
                                            ),
                                            parkingAccessibilityIcon = Station.getParkingAccessibleTextForConnectorDetail(
                                                port.parkingAccessibility,
                                                true
                                            ).first,
                                            parkingAccessibilityText = Station.getParkingAccessibleTextForConnectorDetail(
                                                port.parkingAccessibility,
                                                true
                                            ).second,
                                            parkingAccessibilityContentDescription = Station.getParkingAccessibleContentDescription(
                                                port.parkingAccessibility,
                                                false
                                            ),
                                            statusV2 = connectorStatusV2,
                                            sideViewDataList = sideViewDataList,
                                            onCardClicked = {postConnectorsDetails(it)}
                                        ).also { connectorViewDataList.add(it) }
                                    }
                                }
                            }
                            // connectors of the port
                            val connectorList = port.connectorList.distinctBy { it.adaptorGroupId ?: it.plugSequenceNum}.toSet()
                            // This loop runs for every port whatever its status, so an available
                            // port with connector options yields both the option cards above and
                            // these connector cards.
                            for (connector in connectorList) {
                                var siteName: String? = connector.displayPlugType
                                // A non-empty outlet label wins, e.g. "A: J1772". Otherwise, when
                                // an option exists for this outlet, its title and plugType replace
                                // displayPlugType.
                                if (port.outletLabel.isNullOrEmpty().not()) {
                                    siteName = "${port.outletLabel}: ${connector.displayPlugType}"
                                } else {
                                    // Prefix with the part before ':' of the matching connector option's name.
                                    stationDetails.connectorOption?.values?.
                                        distinctBy { it.adaptorGroupId ?: it.value }?.toSet()?.firstOrNull { value ->
                                            value.port == port.outletNumber
                                        }?.let {
                                            // A null option name gives no prefix.
                                            val strings = it.name?.split(":") ?: emptyList()
                                            val title = if (strings.size > 1) strings.first() else ""
                                            val prefix =
                                                if (title.isEmpty() == true) "" else "$title: "
                                            siteName = "$prefix${it.plugType}"
                                        }
                                }
                                val adaptorGroupId = connector.adaptorGroupId.orEmpty()
                                // Connectors with no adaptor group use an empty group id. The same
                                // outletAdaptorKey value is stored as the card's adaptorGroupId.
                                // connectorsByAdaptorKey must be assigned before this point or the
                                // lateinit access throws.
                                val adaptorConnectors = connectorsByAdaptorKey[outletAdaptorKey(port, adaptorGroupId)]

                                val inUseByText =
                                    if (adaptorConnectors != null && adaptorConnectors.size > 1) {
                                        combinedDisplayPlugTypesForZelda(adaptorConnectors, port.outletLabel.orEmpty())
                                    } else {
                                        Log.d(logTag, "Only one connector for ${connector.adaptorGroupId.orEmpty()}")
                                        null
                                    }

                                val sideViewDataList = arrayListOf<ConnectorViewData>()

                                // The first connector stored under this key stands for the card
                                // itself and the rest become side views, so a single-entry list
                                // gives none.
                                adaptorConnectors
                                    ?.drop(1)
                                    ?.forEach { connectorFromList ->
                                        ConnectorViewData(
                                            title = connectorFromList.displayPlugType,
                                            adaptorGroupId = connectorFromList.adaptorGroupId.orEmpty()
                                        ).also { sideViewDataList.add(it) }
                                    }
                                val connectorStatusV2 = StatusV2(port.statusV2)
                                // txnStatusText and statusV2 come from the port status, while
                                // connectorStatus comes from the connector's own status.
                                // connectorId is 0 and plugTypeId is empty because these cards are
                                // not tied to a connector option. iconURL asserts displayPlugType
                                // is non-null, and portName asserts siteName is non-null.
                                val connectorViewItemData: PortConnectorViewItemData = PortConnectorViewItemData(
                                    txnStatusText = StationDetailUIAdapter.Companion.getPortConnectorStatusString(
                                        connectorStatusV2,
                                        stationDetails
                                    ),
                                    connectorStatus = StationDetailUIAdapter.Companion.getConnectorStatus(
                                        StatusV2(connector.statusV2),
                                        stationDetails
                                    ),
                                    portName = siteName!!,
                                    iconURL = connector.displayPlugType!!,
                                    inUseByText = inUseByText,
                                    connectorId = 0,
                                    estimatedCost = StationDetailUIAdapter.Companion.getEstimatedCostStringForConnectorsView(
                                        stationDetails,
                                        estimatedCostOptionMap
                                    ),
                                    powerText = StationDetailUIAdapter.Companion.constructPowerAndExtraDataString(
                                        port
                                    ),
                                    distanceText = StationDetailUIAdapter.Companion.getDistanceRange(
                                        port.distanceRange
                                    ),
                                    evseId = port.evseId.orEmpty(),
                                    plugTypeId = "",
                                    noOfBolts = StationDetailUIAdapter.Companion.getNoOfOnBolts(port),
                                    isSelected = false,
                                    shouldFlashConnectors = shouldFlashConnectors,
                                    isParkingAccessible = Station.isStationParkingAccessible(
                                        port.parkingAccessibility
                                    ),
                                    parkingAccessibilityIcon = Station.getParkingAccessibleTextForConnectorDetail(
                                        port.parkingAccessibility,
                                        true
                                    ).first,
                                    parkingAccessibilityText = Station.getParkingAccessibleTextForConnectorDetail(
                                        port.parkingAccessibility,
                                        true
                                    ).second,
                                    parkingAccessibilityContentDescription = Station.getParkingAccessibleContentDescription(
                                        port.parkingAccessibility,
                                        false
                                    ),
                                    statusV2 = connectorStatusV2,
                                    adaptorGroupId = outletAdaptorKey(port, connector.adaptorGroupId.orEmpty()),
                                    sideViewDataList = sideViewDataList,
                                    onCardClicked = {postConnectorsDetails(it)}
                                )

                                connectorViewDataList.add(connectorViewItemData)
                            }
                        }
                        // Taken whenever portCount is positive and the ports list is non-empty,
                        // even if no card was added, so neither fallback below runs in that case.
                        break
                    }
                }
            }

            // Reached only when portsInfo is null, portCount is zero or less, or the ports list is
            // null or empty. Cards come out here only when portCount is zero or less while ports
            // is non-empty. With an empty list no option finds a port, yet the break still skips
            // the site info list.
            if (stationDetails.portsInfo?.ports != null && connectorViewDataList.isEmpty()
                && stationDetails.connectorOption != null
            ) {
                val connectorOptionValues = stationDetails.connectorOption.values
                val len = connectorOptionValues.size
                // Every option is used here without removing duplicates by adaptor group. Options
                // whose port matches no outlet are skipped. name, value and imageURL must be
                // non-null or the assertions throw.
                for (i in 0 until len) {
                    val connectorOptionValue = connectorOptionValues[i]
                    val port = stationDetails.portsInfo.ports.firstOrNull{ port->
                        connectorOptionValue.port == port.outletNumber
                    }
                    if (port != null) {
                        val connectorStatusV2 = StatusV2(port.statusV2)
                        connectorViewDataList.add(PortConnectorViewItemData(
                            txnStatusText = StationDetailUIAdapter.Companion.getPortConnectorStatusString(
                                connectorStatusV2,
                                stationDetails
                            ),
                            connectorStatus = StationDetailUIAdapter.Companion.getConnectorStatus(
                                connectorStatusV2,
                                stationDetails
                            ),
                            portName = connectorOptionValue.name!!,
                            connectorId = connectorOptionValue.value!!,
                            estimatedCost = StationDetailUIAdapter.Companion.getEstimatedCostStringForConnectorsView(
                                stationDetails,
                                estimatedCostOptionMap
                            ),
                            powerText = StationDetailUIAdapter.Companion.constructPowerAndExtraDataString(
                                port
                            ),
                            distanceText = StationDetailUIAdapter.Companion.getDistanceRange(port.distanceRange),
                            evseId = port.evseId.orEmpty(),
                            plugTypeId = connectorOptionValue.imageURL!!,
                            noOfBolts = StationDetailUIAdapter.Companion.getNoOfOnBolts(port),
                            isSelected = false,
                            shouldFlashConnectors = shouldFlashConnectors,
                            isParkingAccessible = Station.isStationParkingAccessible(port.parkingAccessibility),
                            parkingAccessibilityIcon = Station.getParkingAccessibleTextForConnectorDetail(
                                port.parkingAccessibility,
                                true
                            ).first,
                            parkingAccessibilityText = Station.getParkingAccessibleTextForConnectorDetail(
                                port.parkingAccessibility,
                                true
                            ).second,
                            parkingAccessibilityContentDescription = Station.getParkingAccessibleContentDescription(
                                port.parkingAccessibility,
                                false
                            ),
                            statusV2 = connectorStatusV2,
                            adaptorGroupId = connectorOptionValue.adaptorGroupId.orEmpty(),
                            onCardClicked = {postConnectorsDetails(it)}
                        ))
                    }
                }
                // Taken whenever the condition holds, even if no card was added.
                break
            }

            // Reached only when neither earlier path broke out. displayPlugType and displayLevel
            // must be non-null or the assertions throw.
            if (stationDetails.portsInfo != null && stationDetails.portsInfo.sitePortInfoList != null) {
                if (stationDetails.portsInfo.sitePortInfoList.size > 0) {
                    for (sitePortInfo in stationDetails.portsInfo.sitePortInfoList) {
                        // Every card shows the station-wide status, and the status texts are built
                        // without station details.
                        val siteInfoStatusV2 = StatusV2(stationDetails.stationStatusV2)
                        connectorViewDataList.add(element = PortConnectorViewItemData(
                            txnStatusText = StationDetailUIAdapter.Companion.getPortConnectorStatusString(
                                siteInfoStatusV2,
                                null
                            ),
                            connectorStatus = StationDetailUIAdapter.Companion.getConnectorStatus(
                                siteInfoStatusV2,
                                null
                            ),
                            portName = sitePortInfo.displayPlugType!!,
                            connectorId = 0,
                            estimatedCost = StationDetailUIAdapter.Companion.getEstimatedCostStringForConnectorsView(
                                stationDetails,
                                estimatedCostOptionMap
                            ),
                            powerText = sitePortInfo.displayLevel!!,
                            distanceText = "",
                            evseId = "",
                            plugTypeId = "",
                            noOfBolts = 0,
                            isSelected = false,
                            shouldFlashConnectors = shouldFlashConnectors,
                            statusV2 = siteInfoStatusV2,
                            onCardClicked = {postConnectorsDetails(it)}))
                    }
                }
            }
        } while (false)

        // Null when there is no hint to show; the tap action is attached only when a hint exists.
        val startChargeConfigHintViewData = StationDetailUIAdapter.Companion.getStartChargeConfigHintViewData(
            stationDetails)?.apply {
            this.onClick = TapToChargeClickAction(stationDetails, this@StationDetailViewModel)
        }

        // isReportAFaultAvailable is true only when the library instance, its utility and
        // isInstantApp are all non-null and isInstantApp is false. stationName falls back to an
        // empty string. Instant charge needs an "available" station status in any case plus either
        // start method.
        return StationPortGridViewData(
            connectorViewDataList = connectorViewDataList,
            shouldShowShareLocationDialog = ::triggerTipsDialog,
            sharePower = stationDetails.sharedPower,
            reducedPower = stationDetails.reducedPower,
            stationLimitChargingHours = StationDetailUIAdapter.Companion.getRandomChargingDelayLimit(
                stationDetails),
            stationName = stationDetails.connectorOption?.displayName ?: "",
            pricingTextForStationDetails = StationDetailUIAdapter.Companion.getFooterPricingTextForConnectorsView(
                stationDetails,
                estimatedCostOptionMap),
            startChargeConfigHintViewData = startChargeConfigHintViewData,
            isInstantChargeAvailable = stationDetails.stationStatusV2.equals("available",
                true) && (stationDetails.isStartChargeCp || stationDetails.isStartChargeQr),
            shouldFlashConnectors = shouldFlashConnectors,
            openReportIssueDialog = ::postReportProblemClickEvent,
            isReportAFaultAvailable = StationDetailLibNew.INSTANCE?.utility?.isInstantApp?.not() == true

            )
    }
}

/*
 * Loads one charging station for a car-screen detail view and turns it into display strings, spans
 * and icons. getStationDetail starts a chain: a photo lookup, an optional photo download on the IO
 * executor, the station-details request, fee and connector-group preparation, then a network-logo
 * download, after which stationDetailLiveData is posted from the main handler. A failure in the
 * photo or logo steps falls through to the next step, so the details are still published, while a
 * failed details request goes to networkError. The row getters read stationDetailLiveData.value
 * together with estimatedFeeOptionsByDay and connectorOptionsByAdaptorGroup, so they give defaults
 * until that chain has published, and several of them switch text between car app API levels below
 * 4 and from 4 up.
 */
package com.brivafen.auto.viewmodel

import android.graphics.Bitmap
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.TextUtils
import androidx.car.app.CarContext
import androidx.car.app.CarToast
import androidx.car.app.model.CarColor
import androidx.car.app.model.CarIcon
import androidx.core.graphics.drawable.IconCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.dradaza.core.data.map.Connector
import com.dradaza.core.data.map.DistanceRange
import com.dradaza.core.data.map.EstimatedFeeForDuration
import com.dradaza.core.data.map.EstimatedFeeOptions
import com.dradaza.core.data.map.NotifyMeBy
import com.dradaza.core.data.map.NotifyMeStatus
import com.dradaza.core.data.map.Port
import com.dradaza.core.data.map.Station
import com.dradaza.core.data.map.StationDetails
import com.dradaza.core.data.map.StationPrice
import com.dradaza.core.data.map.StatusV2
import com.dradaza.core.data.stationdetail.GetStationPhotosResponse
import com.dradaza.core.data.stationdetail.StationPhoto
import com.dradaza.core.data.stationdetail.wrappers.StationPrices
import com.dradaza.core.data.stationdetail.wrappers.TouDay
import com.dradaza.core.log.Log
import com.dradaza.core.threading.Schedulers
import com.dradaza.core.util.AndroidUtil
import com.dradaza.core.util.CollectionUtil
import com.dradaza.core.util.JsonUtil
import com.dradaza.core.util.PhotoUtils
import com.dradaza.core.util.TimeUtil
import com.dradaza.core.util.UnitsUtil
import com.dradaza.core.util.text.StationDetailBoltUtil
import com.dradaza.network.account.notifyme.NotifyMeOptInRequest
import com.dradaza.network.account.notifyme.NotifyMeOptInRequestParams
import com.dradaza.network.account.notifyme.NotifyMeOptOutRequest
import com.dradaza.network.account.stationdetail.StationPhotosRequest
import com.dradaza.network.base.callback.NetworkCallbackCP
import com.dradaza.network.base.callback.NetworkErrorCP
import com.dradaza.network.mapcache.stationdetail.StationDetailApiRequest
import com.brivafen.R
import com.brivafen.auto.view.common.ViewUtils
import com.squareup.picasso.Picasso
import java.util.ArrayList
import java.util.EnumMap
import java.util.LinkedHashSet
import java.util.concurrent.TimeUnit

/**
 * Nothing in the class resets stationDetailLiveData to null, so an instance keeps the first
 * station it loads; the maps and the photo and logo fields are written by the loading chain and
 * read by the row getters.
 */
class CPAutoStationDetailViewModel(context: CarContext) : BaseViewModel(context) {

    /**
     * Character cap for the station name in getFirstRowTitle, applied only when the
     * access-restriction label is also shown.
     */
    private val maxStationNameLength = 38

    /**
     * Posted once per load, from the main handler after the logo step; the getters below read its
     * current value and return defaults (empty strings, false, NOT_AVAILABLE) until then.
     */
    var stationDetailLiveData =
        MutableLiveData<StationDetails>()
    /**
     * The constructor argument that is also passed to BaseViewModel; used here for carAppApiLevel
     * checks, string lookups and toasts.
     */
    private val carContext: CarContext
    /**
     * Set by loadNetworkLogo before the details are posted, or to the generic network drawable if
     * the download fails, so an observer of stationDetailLiveData can already read it.
     */
    var stationNetworkLogo: CarIcon? = null
    /**
     * Set on an IO thread by downloadPhotoBitmap before the details request starts; stays null
     * when the station has no photo or the download fails.
     */
    var stationPhotoBitmap: Bitmap? = null
    /**
     * Fee options keyed by TODAY and TOMORROW, rebuilt by updateEstimatedFees on each details
     * response and read by paymentTypeText; an EnumMap iterates its keys in enum ordinal order.
     */
    private val estimatedFeeOptionsByDay: MutableMap<TouDay, EstimatedFeeOptions> = EnumMap(TouDay::class.java)
    val tag: String? = CPAutoStationDetailViewModel::class.simpleName

    /**
     * Filled only when the details carry no connectorOption; keys come from outletAdaptorKey, e.g.
     * outlet 1 with no adaptor group gives "1:".
     */
    private var connectorsByOutletAdaptorKey = hashMapOf<String, List<Connector>>()  // Connectors keyed by outlet number and adaptor group id
    /**
     * Filled from connectorOption values that have an adaptorGroupId; portConnectorsData looks up
     * each representative connector's group here to build the combined name and the extra adaptor
     * rows.
     */
    private var connectorOptionsByAdaptorGroup =
        hashMapOf<String, List<StationDetails.StartChargeOptionValue>>()  // Save StartChargeOptionValue to List mapping using AdaptorGroupId as key

    /**
     * Shared no-op click handler given to every connector row that portConnectorsData builds.
     */
    private object EmptyConnectorAction : (PortConnectorViewItemData) -> Unit {
        override fun invoke(p1: PortConnectorViewItemData) {
        }
    }

    /**
     * Matched case-insensitively against option names in combinedStartChargeOptionNamesForZelda to
     * choose which plug type is listed first.
     */
    private val nacsKeyword = "nacs"
    private val dcKeyword = "dc"

    init {
        this.carContext = context
    }

    /**
     * Builds the connector rows for the available ports.
     */
    fun portConnectorsData(stationDetails: StationDetails): List<PortConnectorViewItemData> {

        val portConnectorsData = mutableListOf<PortConnectorViewItemData>()

        // Rows are built only when the station reports a positive port count and a non-empty port
        // list; otherwise the result is an empty list.
        if (stationDetails.portsInfo != null && stationDetails.portsInfo.portCount > 0) {
            if (stationDetails.portsInfo.ports != null && stationDetails.portsInfo.ports.size > 0) {
                for (port in stationDetails.portsInfo.ports) {
                    // Exact, case-sensitive comparison: a port whose statusV2 is anything other
                    // than "available" adds no rows.
                    if (port.statusV2 == "available") {
                        // If Connector Available create PortConnectorViewItemData for port
                        if (stationDetails.getConnectorOption() != null) {
                            val avaliableConnectors = stationDetails.getConnectorOption().values

                            //Remove Duplicate Connector
                            val avaliableConnectorsList =
                                avaliableConnectors.distinctBy { if (it.adaptorGroupId == null) it.value else it.adaptorGroupId }

                            // distinctBy keeps the first option of each adaptor group, keyed by
                            // adaptorGroupId, or by value for options without a group, so one row
                            // stands for the whole group and the other members come back below as
                            // additionalConnectors.
                            val avaliableConnectorsSet = avaliableConnectorsList.toSet()
                            for (connector in avaliableConnectorsSet) {
                                // An option belongs to this port only when its port equals the
                                // port's outletNumber, so each option is listed under its own
                                // outlet.
                                if (connector.port == port.outletNumber) {  // Ensuring selected
                                    // outlet has corresponding connector
                                    // get connector options to populate on screen
                                    val connectorsDatas = mutableListOf<ConnectorViewData>()

                                    // The level is the text before the first colon, used only when
                                    // the name has a colon: "Level 2:J1772" gives "Level 2",
                                    // making connectorText "Level 2: " plus the plug type, while a
                                    // name without a colon gets no prefix.
                                    val level = connector.name.split(":")
                                        .let { levels -> if (levels.size > 1) levels.first() else "" }
                                    val levelMsg = if (level.isNotEmpty()) "$level: " else ""
                                    var connectorText = levelMsg + connector.plugType
                                    // Get Connector's AdaptorGroup Map to exclude them from the connectorsData list
                                    val adaptorGroup = connectorOptionsByAdaptorGroup[connector.adaptorGroupId]

                                    // Stays null for a group of one or for an option with no
                                    // group, which leaves the row without a combined name.
                                    var connectorsMessage: String? = null
                                    if (adaptorGroup != null && adaptorGroup.size > 1) {
                                        // Combined name for adaptor groups with several connectors
                                        connectorsMessage = combinedStartChargeOptionNamesForZelda(adaptorGroup)

                                    } else {
                                        Log.d(tag, "Only one connector for ${connector.adaptorGroupId}")
                                    }

                                    // Depends on groupConectorsByAdapterGroup having run for these
                                    // details; with no entry for the group no additional
                                    // connectors are listed.
                                    if(adaptorGroup != null) {
                                        for (adaptor in adaptorGroup) {
                                            // The representative is skipped by comparing value, so
                                            // a group of three options yields two additional rows.
                                            if (adaptor.value != connector.value) {
                                                connectorsDatas.add(
                                                    ConnectorViewData(
                                                        adaptor.plugType,
                                                        adaptor.imageURL ?: "",
                                                        adaptor.adaptorGroupId,
                                                        adaptor.value.toLong()
                                                    )
                                                )
                                            }
                                        }
                                    }
                                    // When this connector has adaptor rows, the level prefix is
                                    // dropped and only the plug type is shown.
                                    if(!connectorsDatas.isEmpty()) {
                                        connectorText = connector.plugType
                                    }
                                    // One row per matching representative option for each
                                    // available port.
                                    portConnectorsData.add(
                                        PortConnectorViewItemData(
                                            connectorText, zeldaConnectorName = connectorsMessage,
                                            connectorValue = connector.value.toLong(), additionalConnectors = connectorsDatas,
                                            onClick = EmptyConnectorAction
                                        )
                                    )
                                }
                            }
                        }
                    }
                }
            }

        }
        return portConnectorsData
    }

    /**
     * Extract and combine connectors' name for protocols that have multiple connectors.
     */
    fun combinedStartChargeOptionNamesForZelda(startChargeOptionValues: List<StationDetails.StartChargeOptionValue>): String {
        Log.d(tag, "startChargeOptionValues size to combine is ${startChargeOptionValues.size}")
        // Empty input gives "" and a single option gives its full name, level prefix included,
        // rather than its plug type.
        if (startChargeOptionValues.isEmpty()) return ""
        if (startChargeOptionValues.size == 1) return startChargeOptionValues.first().name

        // Find nacsValue if it exists to prioritize NACS connectors
        val nacsValue = startChargeOptionValues.firstOrNull { value ->
            value.name.lowercase().contains(nacsKeyword)
        }
        // Level prefix taken from the first option's name
        var level = ""
        // The level is taken from the first option only, e.g. "DC:CCS1" gives "DC: "; the other
        // options' levels are not checked.
        val connectorSide = startChargeOptionValues.first().name
        val connectorSideSplit = connectorSide.split(":")
        if (connectorSideSplit.size > 1) {
            level = connectorSideSplit.first()
        }
        level += if (level.isNotEmpty()) ": " else ""


        // Example: options "DC:CCS1" (plug CCS1) and "DC:NACS" (plug NACS) give "DC: NACS \n&
        // CCS1", with a line break before the ampersand.
        if (nacsValue != null) {

            // Pair the NACS option with the first non-NACS option
            val primaryValue = startChargeOptionValues.firstOrNull { value ->
                value.name.lowercase().contains(nacsKeyword, true).not()
            }

            val combinedString = "$level${nacsValue.plugType} \n& ${primaryValue?.plugType}"

            return combinedString
        }

        // Otherwise just return first and last options
        val combinedString =
            "$level${startChargeOptionValues.first().plugType} & ${startChargeOptionValues.last().plugType}"
        // Without a nacs option only the first and last plug types are joined, so options A, B, C
        // give the level prefix plus "A & C" and B is left out.
        return combinedString

    }


    /**
     * Keeps the text after the last colon and removes SOCKET, PLUG and CABLE in any letter case;
     * spaces are not trimmed, so "Level 2: J1772 PLUG" becomes " J1772 ".
     */
    fun displayPlugNameFromStartChargeOptionValueName(name: String): String {
        if (name.isEmpty()) return name
        return name.split(":").last().replace("SOCKET", "", ignoreCase = true)
            .replace("PLUG", "", ignoreCase = true)
            .replace("CABLE", "", ignoreCase = true)
    }

    /**
     * Downloads the network logo and then publishes the station details.
     */
    private fun loadNetworkLogo(model: CPAutoStationDetailViewModel, stationDetails: StationDetails) {
        // Runs on the IO executor via loadNetworkLogoAsync, because Picasso's get() downloads
        // synchronously and cannot be called on the main thread.
        try {
            stationNetworkLogo = CarIcon.Builder(
                IconCompat.createWithBitmap(
                    Picasso.with(model.context)
                        .load(stationDetails.network.logoUrl).get()
                )
            )
                .build()

            // Publishing is posted to the main handler only after stationNetworkLogo is set, so an
            // observer reacting to the new value finds the logo in place.
            Schedulers.MAIN.handler().post {
                postStationDetails(model, stationDetails)
            }

        } catch (e: Exception) {
            // Any exception from the download or the icon creation lands here; the generic network
            // drawable replaces the logo and the same details are still published.
            Log.e(model.tag, "${e}")
            //Use default icon
            model.stationNetworkLogo = CarIcon.Builder(
                IconCompat.createWithResource(context, R.drawable.ic_network_generic)
            )
                .build()
            Schedulers.MAIN.handler().post {
                postStationDetailsFallback(model, stationDetails)
            }

        }
    }

    private fun postStationDetails(model: CPAutoStationDetailViewModel, stationDetails: StationDetails) {
        //Publish the station details
        model.stationDetailLiveData.postValue(stationDetails)
    }

    /**
     * Posts the same details as postStationDetails; the two paths differ only in which logo was
     * stored before them.
     */
    private fun postStationDetailsFallback(model: CPAutoStationDetailViewModel, stationDetails: StationDetails) {
        //Publish the station details after the logo download failed
        model.stationDetailLiveData.postValue(stationDetails)
    }

    /**
     * Process request
     * Gets network logo drawable to download
     * @param  stationDetails  - The station detail received from the server
     */
    private fun loadNetworkLogoAsync(stationDetails: StationDetails) {
        // Moves the blocking logo download off the thread that delivered the details response.
        Schedulers.IO.executor()
            .execute({ loadNetworkLogo(this, stationDetails) })
    }

    val aboutRowText: String?
        get() {
            // Returns "" before any details have been published.
            val stationDetails = stationDetailLiveData.value ?: return ""

            val network = stationDetails.network.displayName
            var aboutText: String = if (network.isNotEmpty()) network else ""

            // The current open or closed state is shown only when no upcoming change is known; an
            // open station with no hoursOfOperation reads as always open.
            var openCloseStatus: String = if (stationDetails.openCloseStatus != null && stationDetails.nextOpenCloseStatus == null) {
                if (stationDetails.openCloseStatus == StationDetails.OpenClose.OPEN) {
                    if (stationDetails.hoursOfOperation == null) context.getString(R.string.always_open)
                    else
                        context.getString(com.dradaza.core.R.string.open_current_status)
                } else {
                    context.getString(com.dradaza.core.R.string.closed_current_status)
                }
            } else ""

            // A bullet joins the parts only when both exist, e.g. a network name and an open
            // status give the name, " • ", then the open text.
            aboutText += if(network.isNotEmpty() && openCloseStatus.isNotEmpty())   " \u2022 $openCloseStatus"
            else
                if (openCloseStatus.isNotEmpty()) "$openCloseStatus" else ""


            // durationToNextOpenClose is in seconds and becomes milliseconds before formatting,
            // e.g. 5400 becomes 5,400,000; the opens-in or closes-in text takes the place of the
            // current status after a bullet.
            if (stationDetails.nextOpenCloseStatus != null) {
              val nextOpenCloseDuration = TimeUtil.getHourMinuteFormat(
                    TimeUnit.SECONDS.toMillis(stationDetails.durationToNextOpenClose)
                ).toString()
                aboutText += if (aboutText.isNotEmpty()) " \u2022 " else ""
                openCloseStatus = if(stationDetails.nextOpenCloseStatus == StationDetails.OpenClose.OPEN)
                                        context.getString(com.dradaza.core.R.string.opens_in, nextOpenCloseDuration)
                                    else context.getString(com.dradaza.core.R.string.closes_in, nextOpenCloseDuration)
                aboutText += openCloseStatus
            }

            return aboutText
        }

    val aboutRowTitle: String?
        get() = context.getString(R.string.about)

    fun getFirstRowTitle(station: Station): SpannableString {
        // A 45-character name with an access restriction is cut to its first 38 characters plus
        // "...", 41 in total; names without the restriction are never cut.
        val shortError = station.getStationNameDisplay()
            .run {
                if(this.length > maxStationNameLength && station.shouldShowStationAccessRestriction())
                    this.substring(0, maxStationNameLength) + "..."
                else
                    this
            }
        // Below API level 4 the restriction emoji and label are added to the title; from level 4
        // getRowText1 shows them on the status row instead.
        return if (carContext.carAppApiLevel < 4) {
            SpannableString(
                shortError
                    + if (station.shouldShowStationAccessRestriction())
                        " " + carContext.getString(R.string.restricted_access_emoji) + " " +
                                carContext.getString(R.string.restricted_access)
                    else ""
            )
        }
        else SpannableString(shortError)

    }

    /**
     * Maps the file name at the end of networkLogoUrl to a bundled drawable instead of downloading
     * the logo.
     */
    fun getNetworkIcon(station: Station): CarIcon {
        val networkLogoUrl = station.networkLogoUrl?: "ic_network_generic"
        // replaceBeforeLast keeps the text from the last slash on, so ".../ic_network_generic.png"
        // becomes "/ic_network_generic.png" and then "ic_network_generic"; the null default has no
        // slash and passes through unchanged.
        var networkLogoName = networkLogoUrl.replaceBeforeLast("/","")
        networkLogoName = networkLogoName.replace("/","").replace(".png","")
        Log.d(tag, "Network Logo Name is $networkLogoName")
        // Names not listed fall back to ic_cp_logo, not to the generic network drawable.
        val resId = when(networkLogoName) {
            "ic_network_opconnect" -> R.drawable.ic_network_opconnect
            "ic_network_unknown" -> R.drawable.ic_network_unknown
            "ic_network_evgo" -> R.drawable.ic_network_evgo
            "ic_network_generic" -> R.drawable.ic_network_generic
            "ic_network_blink" -> R.drawable.ic_network_blink
            "ic_network_av" -> R.drawable.ic_network_av
            "ic_network_tesla" -> R.drawable.ic_network_tesla
            "ic_network_hubject" -> R.drawable.ic_network_hubject
            "ic_network_greenlots" -> R.drawable.ic_network_greenlots
            "ic_network_shorepower" -> R.drawable.ic_network_shorepower
            "ic_network_flo" -> R.drawable.ic_network_flo
            "ic_network_rechargeaccess" -> R.drawable.ic_network_rechargeaccess
            "ic_network_semaconnect" -> R.drawable.ic_network_semaconnect
            else -> R.drawable.ic_cp_logo
        }
        val icon = CarIcon.Builder(
            IconCompat.createWithResource(context, resId)
        ).build()
        return icon
    }


    /**
     * Same text that getRowText1 appends to the status below API level 4.
     */
    fun getPriceRowText(station: Station): String {
        return paymentTypeText(station.paymentType)
    }

    val priceRowTitle: String?
        get() = context.getString(R.string.price)

    val row2Text1: String
        get() {
            val stationDetails = stationDetailLiveData.value
            if (stationDetails != null && stationDetails.portsInfo != null) {
                val plugTypesText = StringBuilder()
                // LinkedHashSet drops repeated plug types while keeping the first-seen order
                // across ports.
                var plugTypes: MutableSet<String> = LinkedHashSet()
                val portsInfo = stationDetails.portsInfo
                // Connector lists of the ports are used when ports exist; otherwise
                // sitePortInfoList supplies the types, skipping empty ones.
                if (portsInfo?.ports != null && portsInfo.ports.size > 0) {
                    for (port in stationDetails.portsInfo.ports) {
                        // addPlugTypes is declared to return Set, so the cast is needed to keep
                        // adding to the result; both of its return paths give LinkedHashSet
                        // objects.
                        plugTypes = addPlugTypes(port.connectorList, plugTypes) as MutableSet<String>
                    }
                } else {
                    val sitePortInfoList = stationDetails.portsInfo.sitePortInfoList
                    if (sitePortInfoList != null && sitePortInfoList.size > 0) {
                        for (sitePortInfo in stationDetails.portsInfo.sitePortInfoList) {
                            if (!TextUtils.isEmpty(sitePortInfo.displayPlugType)) {
                                plugTypes.add(sitePortInfo.displayPlugType)
                            }
                        }
                    }
                }
                for (plugType in plugTypes) {
                    // A bullet goes before a plug type only when text already exists and the type
                    // is not empty, so {"J1772", "CCS1"} gives "J1772 • CCS1".
                    if (!TextUtils.isEmpty(plugTypesText.toString()) && !TextUtils.isEmpty(plugType)) {
                        plugTypesText.append(" \u2022 ")
                    }
                    plugTypesText.append(plugType)
                }
                return plugTypesText.toString()
            }
            return ""
        }

    fun getRowText1(station: Station): SpannableString {
        // Once details are loaded their stationStatusV2 replaces the status from the passed
        // Station.
        var statusV2 = StatusV2(station.stationStatusV2)
        if(stationDetailLiveData.value != null){
            val stationDetails = stationDetailLiveData.value
            statusV2 = StatusV2(stationDetails!!.stationStatusV2)
        }
        var availStatus = SpannableString(statusV2.displayText())
        // Below API level 4 the price text follows the status; from level 4 the access restriction
        // does, matching the split in getFirstRowTitle.
        if (carContext.carAppApiLevel < 4) {
            val paymentTypeText = paymentTypeText(station.paymentType)
            if (paymentTypeText.trim().isNotEmpty())
                availStatus =
                    SpannableString("$availStatus \u2022 $paymentTypeText")
        } else {
            if (station.shouldShowStationAccessRestriction()) {
                val accessRestricted =
                    carContext.getString(R.string.restricted_access_emoji) + " " + carContext.getString(
                        R.string.restricted_access
                    )
                availStatus = SpannableString("$availStatus \u2022 $accessRestricted")
                val locIdentifier = carContext.getString(R.string.restricted_access_emoji)
                // The red span covers one character at the position where the emoji string is
                // found; if it is not found no color is set.
                val emojiIndex = availStatus.indexOf(locIdentifier, 0, true)
                if(emojiIndex != -1){
                    ViewUtils.setForeGroundColorSpan(
                        availStatus, CarColor.RED,
                        emojiIndex, emojiIndex + 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                    )
                }

            }
        }
        val columnColor = ViewUtils.getStationStatusColor(statusV2)
        // Only in_use and available statuses get the status color, spanning the status text alone
        // (0 to its length) and not the appended parts.
        if (statusV2.name.equals("in_use", true) || statusV2.name.equals("available", true))
            ViewUtils.setForeGroundColorSpan(
                availStatus,
                columnColor, 0, statusV2.displayText().length, Spannable.SPAN_INCLUSIVE_INCLUSIVE
            )
        return availStatus
    }

    val rowText2: String
        get() {
            val stationDetails = stationDetailLiveData.value
            val portsInfo = stationDetails?.portsInfo
            // Power and distance come from the first port only; with no port list both parts stay
            // empty.
            val port = portsInfo?.ports?.get(0)

            val distanceText: String = distanceText(port?.distanceRange)
            val parkingAccText: String
            val parkingAccessibility = stationDetails?.parkingAccessibility
            if (Station.isStationParkingAccessible(stationDetails?.parkingAccessibility) && parkingAccessibility != null) {
                val stationParkingInfo = Station.getParkingAccessibleTextForConnectorDetail(parkingAccessibility,  false)
                // The parking helper returns a pair of texts; van-accessible stations show its
                // second text and the others its first.
                val parkingAccessibleText = if (parkingAccessibility == Station.ParkingAccessibility.VAN_ACCESSIBLE) stationParkingInfo.second else stationParkingInfo.first
                parkingAccText = " " + "\u2022" + " " + context.getString(R.string.parking_accessible_emoji) + " " + parkingAccessibleText
            } else
                parkingAccText = ""
            // The power text always carries a trailing bullet, so with power and distance the row
            // reads "power • distance".
            val powerText = if(port != null) {
                StationDetailBoltUtil.getBoltText(carContext, port) + " \u2022 "
            } else ""

            var openCloseStatus = ""
            // Open/close status is added to this row only below API level 4.
            if (carContext.carAppApiLevel < 4 &&
                stationDetails != null
            ) {
                openCloseStatus = getOpenCloseStatus(stationDetails) ?: ""
            }

            var rowText2 = powerText
            if (!TextUtils.isEmpty(distanceText))   rowText2 += distanceText
            // Example: power "P • ", distance "D" and status "S" give "P • D • S"; the parking
            // part, when present, comes last with its own leading bullet.
            if (!TextUtils.isEmpty(openCloseStatus)) {
                rowText2 =  if (!TextUtils.isEmpty(rowText2)) "$rowText2 \u2022 $openCloseStatus"
                                else openCloseStatus
            }
            if(!parkingAccText.isEmpty())
                rowText2 += parkingAccText
            return rowText2
        }

    /**
     * Empty when details, ports or the first port's powerRange are missing, which makes
     * getScreenTitle leave out the power part.
     */
    private fun powerRangeSpan(): SpannableString {
        val stationDetails = stationDetailLiveData.value
        val portsInfo = stationDetails?.portsInfo
        val port = portsInfo?.ports?.get(0)

        return if(port?.powerRange != null)
            SpannableString(this.powerRangeText(port))
        else
            SpannableString("")
    }

    fun getScreenTitle(station: Station, distanceTextWithoutUnits: Double): SpannableString {
        val screenTitle = SpannableStringBuilder()
        screenTitle.append(SpannableString(station.displayLevel))
        var powerRange = this.powerRangeSpan()
        if(!TextUtils.isEmpty(powerRange))
            screenTitle.append(" \u2022 $powerRange")
        // The trailing bullet and three spaces leave room at the end for the distance span.
        screenTitle.append(" \u2022   ")
        val screenTitleString = SpannableString.valueOf(screenTitle)
        // The span covers index length-2 up to length-1: a title "L2 •   " of 7 characters gets it
        // at 5..6, the second of the three spaces.
        ViewUtils.setDistanceSpan(
            distanceTextWithoutUnits, screenTitleString, screenTitleString.length - 2,
            screenTitleString.length - 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE
        )
        return screenTitleString
    }

    fun getOpenCloseStatus(stationDetails: StationDetails): String? {

            // Same current-status rules as aboutRowText: an open station without hoursOfOperation
            // reads as always open.
            var openClose = if (stationDetails.openCloseStatus != null) {
                    if (stationDetails.openCloseStatus == StationDetails.OpenClose.OPEN) {
                        if (stationDetails.hoursOfOperation == null) carContext.getString(R.string.always_open)
                        else carContext.getString(com.dradaza.core.R.string.open_current_status)
                    }  else
                        carContext.getString(com.dradaza.core.R.string.closed_current_status)
            } else ""

            openClose = if (openClose.length > 0) openClose else ""
            if (stationDetails.nextOpenCloseStatus != null) {
                val nextOpenCloseDuration =
                    TimeUtil.getHourMinuteFormat(
                        TimeUnit.SECONDS.toMillis(stationDetails.durationToNextOpenClose)
                    ).toString()
                // When a next change is known, any current-status text is cleared, so the result
                // is only the opens-in or closes-in text.
                openClose =  if (openClose.length > 0) "" else openClose
                openClose += if (stationDetails.nextOpenCloseStatus == StationDetails.OpenClose.OPEN) {
                     carContext.getString(com.dradaza.core.R.string.opens_in, nextOpenCloseDuration)
                } else  carContext.getString(com.dradaza.core.R.string.closes_in, nextOpenCloseDuration)
            }
            return openClose
        }

    /**
     * False until details are loaded.
     */
    val isStartChargeCp: Boolean
        get() =   stationDetailLiveData.value?.isStartChargeCp ?: false

    /**
     * Case-insensitive; with no details the nullable equals returns false.
     */
    val isStationAvailable: Boolean
        get() {
            return stationDetailLiveData.value?.stationStatusV2.equals("available", true)
        }


     /**
      * Starts the loading chain only while no details are published; later calls return the same
      * LiveData without a new request.
      */
     fun getStationDetail(deviceId: String) : LiveData<StationDetails>{
         if (stationDetailLiveData.value == null) {

             fetchStationPhotos(deviceId)
         }
         return stationDetailLiveData
    }

    /**
     * Key format for connectorsByOutletAdaptorKey: outlet 2 with adaptor group "7" gives "2:7".
     */
    fun outletAdaptorKey(port: Port, adaptorGroupId: String): String {
        return "${port.outletNumber}:$adaptorGroupId"
    }

    private fun powerRangeText(port: Port): String {

        val powerRange = port.powerRange
        val maxPower = powerRange.max
        val minPower = powerRange.min
        // Both bounds give a min-to-max string, only max gives a single value, and otherwise min
        // is used alone.
        return if(maxPower != null && minPower != null){
            carContext.getString(R.string.power_range_and_extra_data_singleline, minPower, maxPower)
        }else if(maxPower != null){
            carContext.getString(R.string.power_and_extra_data_singleline, maxPower)
        }else{
            carContext.getString(R.string.power_and_extra_data_singleline, minPower)
        }

    }

    /**
     * Adds each connector's display plug type to the given set; returns a new empty set when there are no connectors.
     */
    private fun addPlugTypes(connectors: List<Connector>?, plugTypes: MutableSet<String>): Set<String> {
        if (connectors == null || connectors.isEmpty()) {
            return LinkedHashSet()
        }
        val connectorLength = connectors.size
        for (i in 0 until connectorLength) {
            val connector = connectors[i]
            val displayPlugType = connector.displayPlugType
            plugTypes.add(displayPlugType)
        }
        return plugTypes
    }

    fun groupConectorsByAdapterGroup(stationDetails: StationDetails) {
        // With connectorOption present only connectorOptionsByAdaptorGroup is filled; otherwise
        // the ports' connectors are grouped per outlet and adaptor group.
        if(stationDetails.connectorOption != null) {
            val startChargeOptionValues = stationDetails.connectorOption.values

            connectorsByOutletAdaptorKey = hashMapOf()  // Reset both maps
            connectorOptionsByAdaptorGroup = hashMapOf()  // save AdaptorGroupId to List mapping

            for (startChargeOptionValue in startChargeOptionValues) {
                // Options without an adaptorGroupId are not stored, so portConnectorsData gives
                // them no additional connectors.
                if(startChargeOptionValue.adaptorGroupId != null) {

                    var connectorsForAdapter =
                        connectorOptionsByAdaptorGroup[startChargeOptionValue.adaptorGroupId] ?: ArrayList()
                    // plus returns a new list, which is stored back under the same key; members
                    // keep their connectorOption order.
                    connectorsForAdapter = connectorsForAdapter.plus(startChargeOptionValue)
                    Log.d(tag, "mStartChargeOptionsAdapterGroupMap size is : ${connectorsForAdapter.size}")
                    connectorOptionsByAdaptorGroup[startChargeOptionValue.adaptorGroupId] =
                        connectorsForAdapter
                }
            }
        } else {
            if (stationDetails.portsInfo != null) {
                for (port in stationDetails.portsInfo.ports.orEmpty()) {
                    for (connector in port.connectorList) {
                        Log.d(tag, "connector is : ${JsonUtil.toJson(connector)}")
                        // A connector without adaptorGroupId uses "" as its group, so all such
                        // connectors of outlet 1 share the key "1:".
                        var connectorsForAdapter: List<Connector> = connectorsByOutletAdaptorKey[outletAdaptorKey(
                            port,
                            connector.adaptorGroupId ?: ""
                        )] ?: ArrayList()

                        connectorsForAdapter = connectorsForAdapter.plus(connector)
                        Log.d(tag, "connectorsForAdapter size is : ${connectorsForAdapter.size}")
                        connectorsByOutletAdaptorKey[outletAdaptorKey(
                            port,
                            connector.adaptorGroupId ?: ""
                        )] = connectorsForAdapter
                    }
                }
            }
        }
    }

    private fun paymentTypeText(paymentType: Station.PaymentType?): String {
        val stationPriceItems =
            StationPrices.StationDailyPrices(
                stationDetailLiveData.value
            )
        var priceText = ""
        // A null or unlisted payment type falls to the last branch: the unknown string from API
        // level 4, the empty_string resource below it.
        when (paymentType) {
            Station.PaymentType.FREE -> priceText = context.getString(R.string.free)
            Station.PaymentType.PAID -> {
                when {
                    // A PAID station whose prices are free still reads as free.
                    stationPriceItems.isFree -> priceText = carContext.getString(R.string.free)
                    // Fixed energy and parking fees allow a single estimate; any other PAID
                    // pricing reads as varying over time.
                    stationPriceItems.stationPriceItems.isEnergyFeeFixed && stationPriceItems.stationPriceItems.isParkingFeeFixed -> {
                        if (CollectionUtil.isEmpty(estimatedFeeOptionsByDay)) {
                            priceText = ""
                        } else {
                            // Takes the first key in ordinal order and the entry at that option
                            // list's defaultIndex; an empty map, e.g. before updateEstimatedFees
                            // has run, yields "".
                            val currentDay = estimatedFeeOptionsByDay.keys.iterator().next()
                            val estimatedFeeOptions = estimatedFeeOptionsByDay[currentDay]
                            val estimatedFeeForDuration =
                                estimatedFeeOptions!!.estimatedFeeForDurationList[estimatedFeeOptions.defaultIndex]
                            val duration = estimatedFeeForDuration.duration
                            val timeUnit =
                                EstimatedFeeForDuration.formatDurationUnit(carContext, duration)
                            // The price is formatted in that day's currency and inserted with the
                            // duration unit into price_estimate_for_x_units.
                            priceText = carContext.getString(
                                R.string.price_estimate_for_x_units,
                                UnitsUtil.formatCurrency(
                                    currencyCodeForDay(
                                        currentDay, stationPriceItems.stationPriceItems
                                    ),
                                    estimatedFeeForDuration.price.toDouble(), false
                                ),
                                timeUnit
                            )
                        }
                    }

                    else -> priceText = carContext.getString(R.string.price_varies_over_time)
                }

            }

            else -> priceText =
                if (carContext.carAppApiLevel >= 4) context.getString(
                    R.string.unknown
                )
                else context.getString(
                    R.string.empty_string)
        }
        return priceText
    }

    /**
     * A null day falls back to TODAY's currency code.
     */
    private fun currencyCodeForDay(day: TouDay?, priceItems: StationPrices.StationPriceItems): String? {
        return when (day) {
            null -> {
                priceItems.currencyCode[TouDay.TODAY]
            }

            else -> {
                priceItems.currencyCode[day]
            }
        }
    }

    private fun distanceText(distanceRange: DistanceRange?): String {

        // The unit follows the user's miles setting; with both bounds value_dash_y receives the
        // rounded min and the rounded max with its unit, so the unit appears once.
        val stringId = if (UnitsUtil.usesMiles()) R.string.x_mi_per_hr else R.string.x_km_per_hr

        val max = distanceRange?.max
        val min = distanceRange?.min

        return if (max != null && min != null) {
            val minDistance = UnitsUtil.getRoundedLocaleDistance(min.toDouble())
            val maxDistance = UnitsUtil.getRoundedLocaleDistance(max.toDouble())
            val maxDistanceWithUnit = carContext.getString(stringId, maxDistance)
            carContext.getString(R.string.value_dash_y, minDistance, maxDistanceWithUnit)
        }
        else if (max != null) {
            val maxDistance = UnitsUtil.getRoundedLocaleDistance(max.toDouble())
            carContext.getString(stringId, maxDistance)
        }
        else if (min != null) {
            val minDistance = UnitsUtil.getRoundedLocaleDistance(min.toDouble())
            carContext.getString(stringId, minDistance)
        }
        else {
            ""
        }
    }

    fun shouldShowNotifymeButton(): Boolean {
        var showButton = true
        // The two not-available statuses hide the button and the three others show it; since
        // notifyMeStatus defaults to NOT_AVAILABLE, the button is hidden before details load.
        when (notifyMeStatus) {
            NotifyMeStatus.UNAUTHORIZED_AVAILABLE
            , NotifyMeStatus.AVAILABLE
            , NotifyMeStatus.OPTED_IN
            -> {
                showButton = true
            }
            NotifyMeStatus.UNAUTHORIZED_NOT_AVAILABLE
            , NotifyMeStatus.NOT_AVAILABLE
            -> {
                showButton = false
            }
        }
        return showButton
    }

    val notifyMeStatus: NotifyMeStatus
        get() {
            val stationDetails = stationDetailLiveData.value
            return stationDetails?.notifymeBy?.status ?: NotifyMeStatus.NOT_AVAILABLE
        }

    private fun fetchStationPhotos(deviceId: String) {
        Log.d(tag, "getStationPhotos and other details:")
        // toLong throws NumberFormatException for a non-numeric deviceId; only the first returned
        // image is used.
        val request = StationPhotosRequest(deviceId.toLong(), 0, 1)
        request.makeAsync(object : NetworkCallbackCP<GetStationPhotosResponse>() {
            override fun success(getStationPhotosResponse: GetStationPhotosResponse) {
                Log.d(tag, "getStationPhotos: ${getStationPhotosResponse.images.size} photos")
                // The photo download path calls fetchStationDetails itself later, so returning
                // here avoids a second details request.
                if (getStationPhotosResponse.images.size > 0) {
                    requestPhotoDownload(getStationPhotosResponse.images[0], deviceId.toLong())
                    return
                }
                fetchStationDetails(deviceId)
            }

            // A failed photo lookup does not stop the screen; details are fetched without a photo.
            override fun failure(error: NetworkErrorCP) {
                Log.e(tag, "getStationPhotos: failure")
                fetchStationDetails(deviceId)
            }
        })
    }

    private fun requestPhotoDownload(stationPhoto: StationPhoto, deviceId : Long) {
        var photoUrlToDownload: String? = stationPhoto.url
        if (photoUrlToDownload == null || photoUrlToDownload.isEmpty()) {
            fetchStationDetails(deviceId.toString())
            return
        }

        //Get Image size to download
        val screenPhotoSize = AndroidUtil.getDisplaySize()
        // Chooses a server image size from the display size and the photo's own width, height and
        // orientation.
        val sizeToDownload = PhotoUtils.getServerPhotoSize(screenPhotoSize[0], screenPhotoSize[1],
            stationPhoto.width, stationPhoto.height, stationPhoto.landscape, 3)
        val sizeAsString = sizeToDownload[0].toString() + "x" + sizeToDownload[1]
        // The chosen size replaces "original" in the URL, e.g. 640 by 480 turns "original" into
        // "640x480".
        photoUrlToDownload = photoUrlToDownload.replace("original", sizeAsString)

        //Start async Download of Image
        Schedulers.IO.executor().execute {
            // The download blocks, so it runs on the IO executor.
            downloadPhotoBitmap(this, photoUrlToDownload, deviceId)
        }
    }

    private fun downloadPhotoBitmap(model: CPAutoStationDetailViewModel, photoUrl: String, deviceId : Long) {

         try {
            // The bitmap is stored before the details request starts, so it is present when the
            // details are published.
            model.stationPhotoBitmap = Picasso.with(model.context)
                .load(photoUrl).get()
            // On success the details request starts from the main handler, while the failure path
            // below starts it directly on this IO thread.
            Schedulers.MAIN.handler().post {
                fetchStationDetailsById(model, deviceId)
            }

        } catch (e: Exception) {
            Log.e(tag, "${e}")
            model.fetchStationDetails(deviceId.toString())
        }
    }

    private fun fetchStationDetailsById(model: CPAutoStationDetailViewModel, deviceId: Long) {
        model.fetchStationDetails(deviceId.toString())
    }

    private fun updateEstimatedFees(station: StationDetails?) {
        // Cleared first so options from an earlier response do not remain; a null station leaves
        // the map empty.
        estimatedFeeOptionsByDay.clear()
        val currentPrice: StationPrice? = station?.stationPrice

        if (currentPrice != null) {
            val todayOptions: EstimatedFeeOptions? = currentPrice.estimatedFeeOptions
        if(todayOptions != null )
        estimatedFeeOptionsByDay[TouDay.TODAY] = todayOptions

        }

        val nextPrice: StationPrice? = station?.nextDayPrice

        if (nextPrice != null) {
            val tomorrowOptions: EstimatedFeeOptions? = nextPrice.estimatedFeeOptions
            if (tomorrowOptions != null) {
                estimatedFeeOptionsByDay[TouDay.TOMORROW] = tomorrowOptions

            }
        }
    }
    private fun fetchStationDetails(deviceId: String) {
        val request = StationDetailApiRequest(deviceId, false)
        request.makeAsync(object : NetworkCallbackCP<StationDetails>() {
            override fun success(stationDetails: StationDetails?) {

                // A null body is only logged: nothing is published and networkError is not set, so
                // observers receive no value.
                if(stationDetails == null){
                        Log.d(tag, "stationDetails is NULL")
                        return
                }

                //proceed with normal station detail code

                updateEstimatedFees(stationDetails)
                // Fees and connector groups are prepared before the logo step, so both are ready
                // when the details are posted.
                groupConectorsByAdapterGroup(stationDetails)

                //Start async Download of Network Logo Image
                loadNetworkLogoAsync(stationDetails)

            }

            override fun failure(error: NetworkErrorCP) {
                // networkError comes from BaseViewModel and receives the failure through
                // postValue, which LiveData allows from any thread.
                networkError.postValue(error)
            }
        })
    }

    fun optInForNotifyMe() {
        // Does nothing before details are loaded, since the device id comes from them.
        val deviceId = stationDetailLiveData.value?.deviceId ?: return
        val notifyMeOptInRequestParams = NotifyMeOptInRequestParams(deviceId.toLong(), false)
        val notifyMeOptInRequest = NotifyMeOptInRequest(notifyMeOptInRequestParams)
        notifyMeOptInRequest.makeAsync(object : NetworkCallbackCP<Void>() {
            override fun success(aVoid: Void?) {
                // The message is built from notifyMeBy in the details already loaded, not from the
                // opt-in response.
                val notifyMeMessage = notifyMeMessage()
                CarToast.makeText(carContext, notifyMeMessage, CarToast.LENGTH_LONG).show()
            }

            override fun failure(error: NetworkErrorCP) {
                // Failures are only logged; the user sees no toast.
                Log.d( "Failed Notifyme opt in with error $error")
            }
        })

    }

    fun optOutForNotifyMe() {
        // Sent without a device id, and both outcomes are ignored.
        val notifyMeOptOutRequest = NotifyMeOptOutRequest()
        notifyMeOptOutRequest.makeAsync(object : NetworkCallbackCP<Void>() {
            override fun success(aVoid: Void?) {}
            override fun failure(error: NetworkErrorCP) {}
        })

    }

    private fun notifyMeMessage(): String {
        val notifyMeStatus = notifyMeStatus
        val notifyMeBy = notifyMeBy
        var message = context.resources.getString(R.string.you_will_be_notified)
        if (notifyMeBy != null) {
            val driversWhoOptedInSameLocation = notifyMeBy.driversCountWhoOptedInSameLocation
            // With 3 drivers opted in, the x_persons plural for 3 is inserted into
            // you_and_x_persons_will_be_notified; zero or null keeps the plain message.
            if (driversWhoOptedInSameLocation != null && driversWhoOptedInSameLocation > 0) {
                message = context.resources.getString(
                    R.string.you_and_x_persons_will_be_notified,
                    context.resources.getQuantityString(
                        R.plurals.x_persons,
                        driversWhoOptedInSameLocation,
                        driversWhoOptedInSameLocation
                    )
                )
            }
        }
        return message
    }

    /**
     * Null until details are loaded, or when they carry no notifymeBy.
     */
    val notifyMeBy: NotifyMeBy?
        get() {
            val stationDetails = stationDetailLiveData.value
            return stationDetails?.notifymeBy
        }

}

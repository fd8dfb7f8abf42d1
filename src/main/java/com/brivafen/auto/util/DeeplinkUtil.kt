/*
 * Turns an incoming deep-link Uri into a LinkResolution and then opens a car screen that fits its
 * arguments. parseUri matches the Uri scheme to a Scheme, maps the host to a Destination, and
 * copies recognised query parameters into an EnumMap keyed by Param. routeDeepLink then acts only
 * on SEARCH_RESULT. When both coordinates parse, it uses them directly. When they don't but a name
 * or address is present, it runs an asynchronous Google Places search. When neither is present, it
 * opens the nearby list. Each path that has a location writes it to both
 * CPAutoStationListViewModel and SharedPrefs before asking CPAutoHelper to launch the result
 * screen.
 */
package com.brivafen.auto.util

import android.location.Location
import android.net.Uri
import android.text.TextUtils
import androidx.car.app.CarContext
import com.dradaza.core.analytics.AnalyticsWrapper
import com.dradaza.core.log.Log
import com.dradaza.core.prefs.SharedPrefs
import com.dradaza.core.util.CollectionUtil
import com.dradaza.core.util.ObjectsUtil
import com.dradaza.network.base.callback.NetworkCallbackCP
import com.dradaza.network.base.callback.NetworkErrorCP
import com.dradaza.network.googleplaces.GooglePlacesSearchPlaceRequest.GooglePlacesSearchPlaceRequest
import com.dradaza.network.googleplaces.GooglePlacesSearchPlaceResponse
import com.brivafen.auto.utils.CPAutoHelper
import com.brivafen.auto.viewmodel.CPAutoStationListViewModel
import java.util.EnumMap

/**
 * This parses deep linked URL from ChargePoint Mobile App
 * and routes it to specific screen
 **/
class DeeplinkUtil {
    enum class Param {
        STATIONLAT, STATIONLON, STATIONNAME, STATIONADDRESS;

        companion object {
            /**
             * Returns null for a query name that matches no Param, which is how parseUri drops
             * unrelated parameters.
             */
            fun paramForQuery(queryName: String?): Param? {
                return ObjectsUtil.valueOfIgnoreCase(values(), queryName)
            }
        }
    }

    enum class Scheme {
        CHARGEPOINT;

        /**
         * Every Scheme shares the full Destination list, so scheme and host are resolved
         * independently.
         */
        fun destinations(): Array<Destination> {
            return Destination.values()
        }

        /**
         * A null lookup result falls back to UNKNOWN.
         */
        fun destinationOf(destinationName: String?): Destination {
            return ObjectsUtil.valueOfIgnoreCase(destinations(), destinationName) ?: Destination.UNKNOWN
        }
    }

    enum class Destination {
        /**
         * UNKNOWN is both the default for a new LinkResolution and the fallback for an unmatched
         * host, and routeDeepLink ignores it.
         */
        UNKNOWN, SEARCH_RESULT//Send search at location for given search criteria
    }

    /**
     * Mutable result of parseUri; args stays empty when the Uri has path segments or no recognised
     * query names.
     */
    class LinkResolution(var scheme: Scheme? = null) {
        var destination: Destination? = Destination.UNKNOWN
        /**
         * Keyed by Param, so each parameter has at most one entry, and a present parameter with no
         * value can still be stored as null.
         */
        var args = EnumMap<Param, String?>(Param::class.java)
    }

    companion object {
        private const val logTag = "DeeplinkUtilAuto"
        private const val searchResultHost = "search_result"

        /**
         * Compares against the enum constant name of URI_SCHEME ignoring case; a null scheme
         * returns false.
         */
        fun isSchemeValid(scheme: String?): Boolean {
            return URI_SCHEME.name.equals(scheme, ignoreCase = true)
        }

        /**
         * Yields null for a null Uri or an unmatched scheme, so callers can tell an unsupported
         * link apart from a supported link with an unknown destination.
         */
        fun parseUri(uri: Uri?): LinkResolution? {
            if (uri == null) return null
            val host = uri.host
            val scheme = ObjectsUtil.valueOfIgnoreCase(Scheme.values(), uri.scheme) ?: return null
            val dlr = LinkResolution()
            dlr.scheme = scheme
            dlr.destination = if (scheme != null) scheme.destinationOf(host) else null

            //check for extra path segments
            val segments = uri.pathSegments
            if (segments != null && segments.size != 0) {
                CollectionUtil.isEmpty(segments)
                //dont take path segments into set a deeplink args
                return dlr
            }

            //check for extra query segments
            val queryNames = uri.queryParameterNames
            if (queryNames == null || queryNames.size <= 0) return dlr
            // For example, ?STATIONLAT=37.4&zoom=5 stores only STATIONLAT="37.4"; zoom matches no
            // Param and is skipped.
            for (s in queryNames) {
                // Android's getQueryParameter returns the first value when a name repeats.
                val value = uri.getQueryParameter(s)
                if (Param.paramForQuery(s) != null) {
                    dlr.args[Param.paramForQuery(s)!!] = value
                }
            }
            return dlr
        }

        /************************************************************************************************************************************************************************************
         * Deeplink routing
         */
        fun routeDeepLink(dlr: LinkResolution?, carContext: CarContext) {
            var latitude: Double? = null
            var longitude: Double? = null
            val destination = dlr?.destination
            if (dlr == null || destination != Destination.SEARCH_RESULT) {
                Log.d("Ignoring Deeplink for Unknown destination")
                return
            }
            val latitudeText = dlr.args[Param.STATIONLAT]
            if (latitudeText != null) {
                // A non-numeric value is treated as missing, so the link falls back below.
                latitude = latitudeText.toDoubleOrNull()
            }
            val longitudeText = dlr.args[Param.STATIONLON]
            if (longitudeText != null) {
                longitude = longitudeText.toDoubleOrNull()
            }
            val stationName = dlr.args[Param.STATIONNAME]
            val stationAddress = dlr.args[Param.STATIONADDRESS]
            //Deeplink has lat and long
            if (latitude != null && longitude != null) {
                AnalyticsWrapper.mAndroidAutoInstance.trackSearchQueryViaGA("Address")
                val location = Location("searchLocation")
                location.latitude = latitude
                location.longitude = longitude
                // The location is set in the view model and persisted in SharedPrefs before the
                // launch call.
                CPAutoStationListViewModel.setUserPreferredSearchLocation(location)
                SharedPrefs.putLastPlaceSearchLocation(location)
                Log.d("Opening search result from deeplink")
                // If getInstance returns null, the safe call launches nothing.
                CPAutoHelper.getInstance(carContext)?.launchDeeplinkSearchStationResult()
            } else {
                //if neither lat/lon nor name nor address is available in Deeplink, then show stations near me
                if (TextUtils.isEmpty(stationName) && TextUtils.isEmpty(stationAddress)) {
                    AnalyticsWrapper.mAndroidAutoInstance.trackSearchQueryViaGA("Near me")
                    Log.d("Opening nearby station list screen from deeplink")
                    CPAutoHelper.getInstance(carContext)?.launchDeeplinkNearByStationList()
                } else {
                    AnalyticsWrapper.mAndroidAutoInstance.trackSearchQueryViaGA("POI")
                    //Deeplink has station Name or address, search google places API for given station Name or address and launch search result
                    Log.d(logTag, "Station Name:$stationName")
                    Log.d(logTag, "Station Address:$stationAddress")
                    //If User Searched POI name, then use station Name to search otherwise use address
                    val requestQuery = if (TextUtils.isEmpty(stationName)) stationAddress else stationName
                    val googlePlacesSearchPlaceRequest = GooglePlacesSearchPlaceRequest(requestQuery)
                    // The callback runs after routeDeepLink has returned, using the captured
                    // carContext.
                    googlePlacesSearchPlaceRequest.makeAsync(object : NetworkCallbackCP<GooglePlacesSearchPlaceResponse?>() {
                        override fun success(googlePlacesSearchPlaceResponse: GooglePlacesSearchPlaceResponse?) {
                            // Only the first candidate's coordinates are used; a null or empty
                            // candidate list falls back to the nearby list.
                            if (googlePlacesSearchPlaceResponse?.candidates != null && googlePlacesSearchPlaceResponse.candidates.size > 0) {
                                Log.d(logTag, "Station Lat:" + googlePlacesSearchPlaceResponse.candidates[0].geometry.location.lat)
                                Log.d(logTag, "Station Long:" + googlePlacesSearchPlaceResponse.candidates[0].geometry.location.lng)
                                val location = Location("searchLocation")
                                location.latitude = googlePlacesSearchPlaceResponse.candidates[0].geometry.location.lat
                                location.longitude = googlePlacesSearchPlaceResponse.candidates[0].geometry.location.lng
                                CPAutoStationListViewModel.setUserPreferredSearchLocation(location)
                                SharedPrefs.putLastPlaceSearchLocation(location)
                                CPAutoHelper.getInstance(carContext)?.launchDeeplinkSearchStationResult()
                            } else {
                                Log.d("Google Place Search returned with no candidates")
                                CPAutoHelper.getInstance(carContext)?.launchDeeplinkNearByStationList()
                            }
                        }

                        // A network failure also falls back to the nearby list, so the link always
                        // opens some screen when CPAutoHelper is available.
                        override fun failure(error: NetworkErrorCP) {
                            Log.d("Google Place Search Failed")
                            CPAutoHelper.getInstance(carContext)?.launchDeeplinkNearByStationList()
                        }
                    })
                }
            }
        }

        val URI_HOST_SEARCH: String
            get() = searchResultHost

        val URI_SCHEME: Scheme = Scheme.CHARGEPOINT
    }
}

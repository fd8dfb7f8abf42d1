/*
 * Checks a station instance against the required instance stored from the last saved global config
 * request.
 */
package com.dradaza.network.util

import com.dradaza.network.session.prefs.CPNetworkSharedPrefs

class StationDetailUtil {
    companion object {
        fun doesInstanceMatchLastDiscoveryRequest(instance: String?): Boolean {
            val globalConfigRequest = CPNetworkSharedPrefs.getGlobalConfigRequest()
            val requiredInstance = globalConfigRequest?.requiredInstance
            // The match ignores case; a null instance or no stored request gives false.
            return instance != null && requiredInstance != null && instance.equals(
                requiredInstance,
                ignoreCase = true
            )
        }
    }
}

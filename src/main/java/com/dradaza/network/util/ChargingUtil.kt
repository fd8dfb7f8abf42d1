/*
 * Builds a charging receipt URL from a format in saved webview URLs, falling back to the core
 * utility's format.
 */
package com.dradaza.network.util

import com.dradaza.core.CPCore
import com.dradaza.network.session.prefs.CPNetworkSharedPrefs

class ChargingUtil {
    companion object {
        val SESSION_ID_KEY = "{sessionId}"
        fun getChargingReceiptUrl(sessionId: Long): String? {
            val webviewUrls = CPNetworkSharedPrefs.getWebviewUrls()
            val chargingReceiptUrlFormat = CPCore.getInstance()?.utility?.chargingReceiptUrlFormat
            val receiptUrlFormat =
                webviewUrls?.chargingReceiptUrl ?: chargingReceiptUrlFormat
            // Null when the id is zero or below or no format exists; id 42 replaces every
            // "{sessionId}" with "42".
            return if (sessionId > 0 && receiptUrlFormat != null) receiptUrlFormat.replace(
                SESSION_ID_KEY,
                "" + sessionId
            ) else null
        }
    }
}

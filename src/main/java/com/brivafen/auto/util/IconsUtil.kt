/*
 * Maps charging-connector names from station data to plug icons for car screens. connectorImageId
 * normalizes a raw name and looks it up through connectorDrawableId. It then corrects combo
 * connectors to the station's CCS region. Finally it wraps the chosen drawable in a CarIcon tinted
 * with one fixed color.
 */
package com.brivafen.auto.util

import androidx.car.app.CarContext
import androidx.car.app.model.CarColor
import androidx.car.app.model.CarIcon
import androidx.core.graphics.drawable.IconCompat
import com.brivafen.R

class IconsUtil {
    companion object {

        /**
         * Expects a name that is already normalized. Keys are matched exactly and
         * case-sensitively, and unknown names return null. Several aliases share one drawable, for
         * example "J1772" and "TYPE1". The map is rebuilt on each call.
         */
        fun connectorDrawableId(connectorName: String): Int? {
            val connectorDrawableMap: MutableMap<String, Int> = HashMap()
            connectorDrawableMap["TYPE1"] = R.drawable.ev_plug_type1
            connectorDrawableMap["J1772"] = R.drawable.ev_plug_type1
            connectorDrawableMap["TYPE2"] = R.drawable.ev_plug_type2
            connectorDrawableMap["J1772COMBO"] = R.drawable.ev_plug_ccs1
            connectorDrawableMap["CCS1"] = R.drawable.ev_plug_ccs1
            connectorDrawableMap["CCS2"] = R.drawable.ev_plug_ccs2
            connectorDrawableMap["NACS"] = R.drawable.ev_plug_nacs
            connectorDrawableMap["TESLA"] = R.drawable.ev_plug_nacs
            connectorDrawableMap["NACS(TESLA)"] = R.drawable.ev_plug_nacs
            connectorDrawableMap["CHADEMO"] = R.drawable.ev_plug_chademo
            connectorDrawableMap["COMBO"] = R.drawable.ev_plug_ccs1
            connectorDrawableMap["MENNEKESCOMBO"] = R.drawable.ev_plug_ccs2
            connectorDrawableMap["CHADEMO/COMBO"] = R.drawable.ev_plug_ccs1
            connectorDrawableMap["SAE-COMBO-CCS1"] = R.drawable.ev_plug_ccs1
            connectorDrawableMap["NEMA1450"] = R.drawable.ev_plug_nema1450
            connectorDrawableMap["NEMA5-20R"] = R.drawable.ev_plug_nema5_20r
            connectorDrawableMap["NEMA520"] = R.drawable.ev_plug_nema5_20p
            connectorDrawableMap["NEMA515"] = R.drawable.ev_plug_nema515
            connectorDrawableMap["SCHUKO"] = R.drawable.ev_plug_schuko
            return connectorDrawableMap[connectorName]
        }

        /**
         * Falls back to the generic ic_plug_in drawable when the name is null, empty or not in the
         * map.
         */
        fun connectorImageId(context: CarContext, name: String?, isEUStation: Boolean = false): CarIcon {
            var plugDrawableId = R.drawable.ic_plug_in
            if(!name.isNullOrEmpty()) {
                // Keeps only the text after the last colon, or the whole name if there is none. It
                // strips spaces, uppercases, and removes SOCKET, PLUG and CABLE. For example,
                // "Connector: J1772 Combo" becomes "J1772COMBO".
                val last = name.split(":").last().replace(" ", "")
                val connectorName = last
                    .uppercase()
                    .replace("SOCKET", "")
                    .replace("PLUG", "").replace("CABLE", "")
                connectorDrawableId(connectorName.replace(" ", "").uppercase())?.let {
                    plugDrawableId = it
                }

                // Combo connectors not explicitly named CCS1 or CCS2 take the CCS variant of the station's region.
                if ((plugDrawableId == R.drawable.ev_plug_ccs1
                    || plugDrawableId == R.drawable.ev_plug_ccs2)
                    && !(connectorName.contains("CCS1") || connectorName.contains("CCS2"))
                ) {
                    // For example, "J1772COMBO" first maps to ccs1 and becomes ccs2 at an EU
                    // station. "CCS2 Plug" normalizes to "CCS2", so it keeps ccs2 for any station.
                    plugDrawableId =
                        if (isEUStation) R.drawable.ev_plug_ccs2 else R.drawable.ev_plug_ccs1
                }
            }

            // The same tint is given for both the normal and the dark variant, so the icon color
            // stays the same in every car theme.
            val carIconColor = CarColor.createCustom(
                context.getColor(R.color.bluegray3),
                context.getColor(R.color.bluegray3)
            )
            return CarIcon.Builder(
                IconCompat.createWithResource(
                    context,
                    plugDrawableId
                )
            ).setTint(carIconColor).build()
        }
    }
}

/*
 * Turns free-form EV connector names into drawable resource ids for plug icons. connectorImageId
 * normalises the name with filterConnectorName, looks it up in the table in
 * connectorNameToImageId, and then picks CCS1 or CCS2 by region for generic combo names. Unknown
 * names yield null.
 */
package com.lannevel.components.util

import com.lannevel.components.R

class IconsUtil {
    companion object {

        /**
         * Matches whole keys only, so callers must pass an already normalised name such as
         * "TYPE2". A null or unlisted name returns null.
         */
        fun connectorNameToImageId(connectorName: String?): Int? {
            return hashMapOf(
                "TYPE1" to R.drawable.ev_plug_type1,
                "J1772" to R.drawable.ev_plug_type1,
                "TYPE2" to R.drawable.ev_plug_type2,
                "J1772COMBO" to R.drawable.ev_plug_ccs1,
                "CCS1" to R.drawable.ev_plug_ccs1,
                "CCS2" to R.drawable.ev_plug_ccs2,
                "NACS" to R.drawable.ev_plug_nacs,
                "TESLA" to R.drawable.ev_plug_nacs,
                "NACS(TESLA)" to R.drawable.ev_plug_nacs,
                "CHADEMO" to R.drawable.ev_plug_chademo,
                "COMBO" to R.drawable.ev_plug_ccs1,
                "MENNEKESCOMBO" to R.drawable.ev_plug_ccs2,
                "CHADEMO/COMBO" to R.drawable.ev_plug_ccs1,
                "SAE-COMBO-CCS1" to R.drawable.ev_plug_ccs1,
                "NEMA1450" to R.drawable.ev_plug_nema1450,
                "NEMA5-20R" to R.drawable.ev_plug_nema5_20r,
                "NEMA520" to R.drawable.ev_plug_nema5_20p,
                "NEMA515" to R.drawable.ev_plug_nema515,
                "SCHUKO" to R.drawable.ev_plug_schuko,
            )[connectorName]
        }

        private fun filterConnectorName(connectorName: String): String {
            // Keeps the text after the last colon, then removes spaces and the words SOCKET, PLUG
            // and CABLE. For example, "IEC:Type 2 Socket" becomes "Type2Socket", then
            // "TYPE2SOCKET", then "TYPE2". A name with no colon is kept whole.
            return connectorName.split(":").last()
                .replace(" ", "")
                .uppercase()
                .replace("SOCKET", "")
                .replace("PLUG", "")
                .replace("CABLE", "")
                .replace(" ", "")
                .uppercase()
        }

        fun connectorImageId(name: String?, isEUStation: Boolean = false): Int? {
            // An empty name returns null before any lookup.
            if (name.isNullOrEmpty()) return null
            val filteredName = filterConnectorName(name)
            val connectorId = connectorNameToImageId(filteredName)
            // Generic CCS connectors are shown as CCS2 for EU stations and CCS1 elsewhere
            return when {
                // Only names that map to CCS1 without naming CCS1 or CCS2, such as COMBO,
                // follow the region; an explicit CCS1 stays CCS1 everywhere.
                connectorId == R.drawable.ev_plug_ccs1 &&
                        !filteredName.contains("CCS1") &&
                        !filteredName.contains("CCS2") -> {
                    if (isEUStation) {
                        R.drawable.ev_plug_ccs2
                    }else{
                        R.drawable.ev_plug_ccs1
                    }
                }
                // Names that map to CCS2 without naming CCS1 or CCS2 also follow the region. For
                // example, "Mennekes Combo" gives CCS2 for an EU station and CCS1 elsewhere.
                connectorId == R.drawable.ev_plug_ccs2 &&
                        !filteredName.contains("CCS1") &&
                        !filteredName.contains("CCS2") -> {
                    if (isEUStation) {
                        R.drawable.ev_plug_ccs2
                    }else{
                        R.drawable.ev_plug_ccs1
                    }
                }
                else -> connectorId
            }
        }
    }
}

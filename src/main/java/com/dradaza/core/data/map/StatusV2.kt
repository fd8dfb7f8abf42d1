/*
 * Resolves a station status name to display data: each call looks the name up in the station
 * states stored in SharedPrefs, and textColor and pillBgColor pick the dark or light color by the
 * current theme.
 */
package com.dradaza.core.data.map

import android.graphics.Color
import com.dradaza.core.CPCore
import com.dradaza.core.prefs.SharedPrefs
import com.dradaza.core.util.AndroidUtil

data class StatusV2(val name: String?, ) {
    fun name(): String? {
        return name
    }

    /**
     * Turns "0xFF0000" into "#FF0000" for Color.parseColor; a null code gives white, "#FFFFFF".
     */
    fun hexColor(colorCode: String?): String {
        return colorCode?.replace("0x", "#") ?: "#FFFFFF"
    }

    fun displayText(): String {
        return SharedPrefs.getStationStates()?.get(name)?.displayText ?: ""
    }

    fun iconBaseName(): String {
        return SharedPrefs.getStationStates()?.get(name)?.iconBaseName ?: "out"
    }

    fun textColor(): Int {
        val state = SharedPrefs.getStationStates()?.get(name)
        if (state != null) {
            if (AndroidUtil.isDarkTheme(CPCore.getInstance().getCONTEXT())) {
                return Color.parseColor(hexColor(state.darkColorCode))
            }
            return Color.parseColor(hexColor(state.lightColorCode))
        }
        // -1 is returned when the name has no stored state; Color.parseColor throws on a code it
        // cannot parse.
        return -1
    }


    fun pillBgColor(): Int {
        val state = SharedPrefs.getStationStates()?.get(name)
        if (state != null) {
            if (AndroidUtil.isDarkTheme(CPCore.getInstance().getCONTEXT())) {
                state.darkBgColorCode?.replace("0x", "#")
                return Color.parseColor(hexColor(state.darkBgColorCode))
            }
            return Color.parseColor(hexColor(state.lightBgColorCode))
        }
        return -1
    }
}

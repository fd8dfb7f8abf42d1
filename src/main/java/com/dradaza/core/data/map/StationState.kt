/*
 * Gson fills these fields from the JSON keys named in the annotations; a key missing from the JSON
 * leaves its field at the initial value, null or "".
 */
package com.dradaza.core.data.map

import com.google.gson.annotations.SerializedName

class StationState {
    @SerializedName("icon_base_name")
    var iconBaseName: String? = null

    @SerializedName("light_pill_color")
    var lightBgColorCode: String? = null

    @SerializedName("light_text_color")
    var lightColorCode: String? = null

    @SerializedName("dark_pill_color")
    var darkBgColorCode: String? = null

    @SerializedName("dark_text_color")
    var darkColorCode: String? = null

    @SerializedName("display_text")
    var displayText: String? = ""
}

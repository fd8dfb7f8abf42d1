/*
 * Maps a connector image path to one of the bundled plug drawables and wraps it as a CarIcon for
 * car-app templates.
 */
package com.brivafen.auto.viewmodel

import android.content.Context

import androidx.car.app.model.CarIcon
import androidx.core.graphics.drawable.IconCompat

import com.dradaza.core.log.Log
import com.brivafen.R

import java.util.Locale

class CPAutoConnectorSelectorViewModel(context: Context) : BaseViewModel(context) {

    val tag: String? = CPAutoConnectorSelectorViewModel::class.simpleName

    fun getConnectorIcon(imageUrl: String?): CarIcon {
        val connectorImageName =  imageUrl
                ?: "ic_plug_in"
        var image = connectorImageName.replaceBeforeLast("/", "").replaceAfterLast("@", "")
                .replace("/", "")
                .replace("@", "")
                .lowercase(Locale.getDefault())
        // Region-specific drawables are picked by the folder in the image path
        imageUrl?.let {
            image += when {
                it.contains("NA/") -> "_na"
                it.contains("EU/") -> "_eu"
                else -> ""
            }
        }
        Log.d("TAG", "Connector Image is $image")
        // Names that are not listed, including the result for a null path, fall back to
        // ic_plug_in.
        val resourceId = when (image) {
            "ic_plug_combo_eu" -> R.drawable.ic_plug_combo_eu
            "ic_plug_combo_na" -> R.drawable.ic_plug_combo_na
            "ic_plug_ccs_1" -> R.drawable.ic_plug_ccs_1
            "ic_plug_ccs_2" -> R.drawable.ic_plug_ccs_2
            "ic_plug_chademo" -> R.drawable.ic_plug_chademo
            "ic_plug_gbt" -> R.drawable.ic_plug_gbt
            else -> R.drawable.ic_plug_in
        }
        val icon = CarIcon.Builder(IconCompat.createWithResource(context, resourceId)).build()
        return icon
    }

}

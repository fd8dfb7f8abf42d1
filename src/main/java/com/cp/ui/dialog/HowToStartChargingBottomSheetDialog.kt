/*
 * Shows a bottom sheet that lists ways to start charging, one row per entry in chargeWays, built
 * only from string resource ids. onCreateView inflates the sheet layout, keeps the row container
 * in itemsContainer, and then calls addWayItems. addWayItems builds each row by inflating a row
 * layout and filling in its title and description, and a bold span where the row has one.
 * onCreateDialog adds a show listener that sets the sheet to 95% of the screen height and expands
 * it.
 */
package com.cp.ui.dialog

import android.app.Dialog
import android.graphics.Typeface
import android.os.Bundle
import android.text.style.StyleSpan
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import com.dradaza.core.util.TextFormatUtil
import com.coulombtech.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class HowToStartChargingBottomSheetDialog : BottomSheetDialogFragment() {

    /**
     * Set in onCreateView before addWayItems runs. While it is null, addView is skipped and the
     * rows are silently lost.
     */
    var itemsContainer: LinearLayout? = null
    /**
     * Each row holds ids by position: title, description, bold part. A 0 in the third slot means
     * the row has no bold part.
     */
    val chargeWays = arrayOf(
        intArrayOf(
            R.string.tap_to_charge_title,
            R.string.tap_to_charge_description,
            R.string.tap_to_charge_bold_description,
        ),
        intArrayOf(
            R.string.chargepoint_card_title,
            R.string.chargepoint_card_description,
            0
        ),
        intArrayOf(
            R.string.contact_less_credit_card_title,
            R.string.contact_less_credit_card_description,
            0
        ),
        intArrayOf(
            R.string.apple_or_google_pay_title,
            R.string.apple_or_google_pay_description,
            0
        )
    )

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        val view = inflater.inflate(R.layout.start_charge_ways, container, false)
        itemsContainer = view.findViewById(R.id.itemsContainer)
        addWayItems()
        return view
    }

    fun addWayItems() {
        for (way in chargeWays) {
            // The row is inflated without a parent; addView attaches it to itemsContainer below.
            val item = LayoutInflater.from(activity).inflate(R.layout.start_charge_way_item, null)
            for (arrayIndex in way.indices) {
                val stringId = way[arrayIndex]
                // Order matters here: the description must be set at index 1 before the else
                // branch runs, because that branch reads the description text back.
                when (arrayIndex) {
                    INDEX_TITLE -> {
                        item.findViewById<TextView>(R.id.item_title).text = getString(stringId)
                    }
                    INDEX_DESCRIPTION -> {
                        item.findViewById<TextView>(R.id.item_description).text = getString(stringId)
                    }
                    else -> {
                        // Optional third entry: bold part inside the description
                        if (stringId != 0) {
                            // Passes the current description, the bold string and a bold StyleSpan
                            // to TextFormatUtil, which sets the result on the same TextView.
                            TextFormatUtil.setTextWithSpan(
                                item.findViewById(R.id.item_description),
                                item.findViewById<TextView>(R.id.item_description).text.toString(),
                                getString(stringId),
                                StyleSpan(Typeface.BOLD)
                            )
                        }
                    }
                }
            }
            itemsContainer?.addView(item)
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // The resize waits until the dialog is shown, because the sheet container is looked up by
        // id at that point.
        dialog.setOnShowListener {
            expandSheet(it as BottomSheetDialog)
        }
        return dialog
    }

    private fun expandSheet(bottomSheetDialog: BottomSheetDialog) {
        // The !! throws if the dialog has no view with this id.
        val sheet =
            bottomSheetDialog.findViewById<FrameLayout>(R.id.design_bottom_sheet)!!
        val layoutParams = sheet.layoutParams
        layoutParams.height = computeSheetHeight()
        sheet.layoutParams = layoutParams
        // Expanding makes the sheet open at the height set above rather than at its peek height.
        bottomSheetDialog.behavior.state = BottomSheetBehavior.STATE_EXPANDED
    }

    private fun computeSheetHeight(): Int {
        // Multiplying before dividing keeps integer precision; for example, a 2000 px screen gives
        // 2000 * 95 / 100 = 1900 px.
        return screenHeight() * 95 / 100
    }

    private fun screenHeight(): Int {
        val displayMetrics = DisplayMetrics()
        // If activity is null, the metrics keep their default values, so heightPixels is 0 and the
        // sheet height becomes 0.
        activity?.windowManager?.defaultDisplay?.getMetrics(displayMetrics)
        return displayMetrics.heightPixels
    }

    companion object {
        const val TAG: String = "HowToStartChargingBottomSheetDialog"
        /**
         * Positions within each chargeWays row; any index above these two is handled as the
         * optional bold part.
         */
        private const val INDEX_TITLE = 0
        private const val INDEX_DESCRIPTION = 1
    }
}

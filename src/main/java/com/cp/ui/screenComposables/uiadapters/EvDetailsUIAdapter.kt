/*
 * Resolves the localized titles and messages for the EV details screen and shows its toasts. It
 * does this through stateless companion functions, so callers need no instance. Every call fetches
 * the application through CpApplication.getInstance() at that moment, so the application must
 * exist before any of these run. The getters only return text, while the show functions hand their
 * text to ToastUtil.
 */
package com.cp.ui.screenComposables.uiadapters

import com.dradaza.network.base.callback.NetworkErrorCP
import com.coulombtech.R
import com.cp.CpApplication
import com.cp.util.ToastUtil

class EvDetailsUIAdapter {
    companion object {
        fun getEvDetailsSettingsSectionTitle() = CpApplication.getInstance().getString(R.string.ev_details_settings_section_title)
        fun getEvDetailsAboutSectionTitle() = CpApplication.getInstance().getString(R.string.ev_details_about_section_title)
        fun getPrimaryEvItemTitle() = CpApplication.getInstance().getString(R.string.primary_ev_title)
        fun getEvNickNameItemTitle() = CpApplication.getInstance().getString(R.string.ev_nickname_title)
        fun getAutoChargeTitle() = CpApplication.getInstance().getString(R.string.auto_charge_title)
        fun getMakeTitle() = CpApplication.getInstance().getString(R.string.make)
        fun getColourTitle() = CpApplication.getInstance().getString(R.string.color)
        fun getYearTitle() = CpApplication.getInstance().getString(R.string.year)
        fun getModelTitle() = CpApplication.getInstance().getString(R.string.model)
        fun getVinTitle() = CpApplication.getInstance().getString(R.string.vin)
        fun getSettingsSectionInfoTitle() = CpApplication.getInstance().getString(R.string.settings_section_info_title)
        fun getSelectHint() = CpApplication.getInstance().getString(R.string.select)
        fun getMacAddressTitle() = CpApplication.getInstance().getString(R.string.mac_address_item_title)
        /**
         * Shows a fixed, localized confirmation rather than a message supplied by the caller.
         */
        fun showEvDeletedMessage() {
            ToastUtil.showMessage(CpApplication.getInstance(), CpApplication.getInstance().getString(R.string.deleted_ev))
        }
        /**
         * The error, which may be null, is passed unchanged to ToastUtil, which picks the text to
         * show.
         */
        fun showNetworkError(networkError: NetworkErrorCP?) = ToastUtil.showNetworkError(CpApplication.getInstance(), networkError)
        fun showToastMessage(message: String?) = ToastUtil.showMessage(CpApplication.getInstance(), message)
        /**
         * Returns the text instead of showing it, so the caller decides where the
         * duplicate-nickname error appears.
         */
        fun getDuplicateNickNameErrorMessage(): String = CpApplication.getInstance().getString(R.string.nickname_already_exists)
    }
}

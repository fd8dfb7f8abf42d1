/*
 * Gives the manual-pricing screen its limit message and its saved toast through the application's
 * resources.
 */
package com.cp.ui.screenComposables.uiadapters

import com.coulombtech.R
import com.cp.CpApplication
import com.cp.session.Session
import com.cp.util.ToastUtil

class SetManualPricingUIAdapter {
    companion object {
        /**
         * The business name is read from the session's user config on each call.
         */
        fun getPriceLimitExceedMessage(): String =
            CpApplication.getInstance().getString(R.string.leaseco_reimbursement_exceeds_max, Session.getUserConfig().businessName)

        fun showSavedToastMessage() {
            ToastUtil.showMessage(CpApplication.getInstance(), CpApplication.getInstance().getString(R.string.saved))

        }
    }
}

/*
 * Auto-charge is visible only when the stored prefs allow it and either the dynamic config flag or
 * ConnectionsUtil enables it.
 */
package com.cp.ui.activity.autocharge

import com.dradaza.network.session.prefs.CPNetworkSharedPrefs
import com.cp.session.config.Config
import com.cp.util.ConnectionsUtil

class AutoChargeUtil {
    companion object {
        fun checkAutoChargeVisibility(): Boolean =
            CPNetworkSharedPrefs.isAutoChargeAllowed()
                && (Config.Dynamic.SHOW_AUTO_CHARGE() || ConnectionsUtil.isAutoChargeEnabled())
    }
}

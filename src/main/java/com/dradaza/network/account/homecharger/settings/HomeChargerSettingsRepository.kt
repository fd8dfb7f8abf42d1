/*
 * Sends a manual rate plan for one device, and the Result carries no usable data, so callers only
 * check for Success or Error.
 */
package com.dradaza.network.account.homecharger.settings

import com.dradaza.network.base.BaseRepository
import com.dradaza.network.base.Result
import com.dradaza.network.data.homecharger.ManualRatePlan
import com.dradaza.network.hcpo.charger.ManualRatePlanRequest

class HomeChargerSettingsRepository : BaseRepository() {

    suspend fun setManualRatePlan(deviceId: String, manualRatePlan: ManualRatePlan): Result<Void> {
        return executeOnIO(ManualRatePlanRequest(deviceId, manualRatePlan))
    }
}

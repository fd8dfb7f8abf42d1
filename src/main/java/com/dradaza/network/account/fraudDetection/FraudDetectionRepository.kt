package com.dradaza.network.account.fraudDetection

import com.dradaza.network.base.BaseRepository
import com.dradaza.network.base.Result

class FraudDetectionRepository : BaseRepository() {
    /**
     * Returns the available payment options for the driver.
     */
    suspend fun getAvailablePaymentOptions(mUserID: Long): Result<PaymentOptionResponse> {
        // mUserID goes straight into the request; a non-2xx reply comes back as Result.Error.
        return executeOnIO(GetPaymentOptionRequest(mUserID))
    }
}

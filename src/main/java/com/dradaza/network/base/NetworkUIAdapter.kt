/*
 * Turns network errors into text or a toast using the context held by the CPNetwork singleton, so
 * CPNetwork must be set up before any call.
 */
package com.dradaza.network.base

import com.dradaza.core.util.ToastUtil
import com.dradaza.network.CPNetwork
import com.dradaza.network.R
import com.dradaza.network.base.error.ErrorType

class NetworkUIAdapter {
    companion object {
        /**
         * Looks up the string resource the ErrorType gives as its default.
         */
        fun getErrorFromErrorType(errorType: ErrorType): String {
            return CPNetwork.instance.getContext().getString(errorType.defaultResId)
        }

        fun getGlobalNetworkErrorMessage(): String {
            return CPNetwork.instance.getContext()
                .getString(R.string.cp_global_message_network_error_try_again)
        }

        fun showErrorToast(networkError: Exception) {
            ToastUtil.showNetworkError(CPNetwork.instance.context, networkError)
        }
    }
}

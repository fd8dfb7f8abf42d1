package com.dradaza.baseandroidcomponents.viewModel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.dradaza.network.base.callback.NetworkErrorCP
import com.dradaza.network.base.error.ErrorType

open class BaseViewModel : ViewModel() {
    var errorLiveData = MutableLiveData<HashMap<String,Any?>?>()
    var networkErrorCPLiveData = MutableLiveData(false)
    var networkErrorCP = MutableLiveData<NetworkErrorCP?>()
    private val errorTypeKey: String = "errorType"
    private val errorMessageKey: String = "errorMessage"
    private val errorCodeKey: String = "errorCode"

    val _showProgressBar = MutableLiveData<Boolean>()
    /**
     * Same object as _showProgressBar, so writes through either name reach the same observers.
     */
    val showProgressBar: MutableLiveData<Boolean> = _showProgressBar

    val _isToolBarActionEnabled = MutableLiveData<Boolean>()
    val isToolBarActionEnabled: MutableLiveData<Boolean> = _isToolBarActionEnabled

    /**
     * Exposes the map key, so observers can read the type from an errorLiveData entry.
     */
    val errorType: String
        get() = errorTypeKey

    val errorCode: String
        get() = errorCodeKey

    val errorMessage: String
        get() = errorMessageKey

    fun clearError() {
        errorLiveData.value = null
    }

    fun clearNetworkError() {
        networkErrorCP.value = null
    }

    /**
     * Returns 0 when the code is missing or null; a non-Int value throws ClassCastException.
     */
    fun getApiErrorCode(error: HashMap<String, Any?>): Int {
        return if (error[errorCodeKey] != null) {
            error[errorCodeKey] as Int
        } else {
            0
        }
    }

    /**
     * Returns an empty string when no message is present; a non-String value throws.
     */
    fun getDisplayErrorMessage(error: HashMap<String, Any?>): String {
        return if (error[errorMessageKey] != null) {
            error[errorMessageKey] as String
        } else {
            ""
        }
    }

    /**
     * Post error to observers using background thread.
     *
     * @param errorType
     * - ErrorType enum, which defines different kind of error for the app.
     *
     * @param errorCode
     * - error code of the failure, may be null
     *
     * @param errorMessage
     * - message for the error, may be null
     */
    fun postError(errorType: ErrorType, errorCode: Int?, errorMessage: String?) {
        val error = HashMap<String, Any?>()
        error[errorTypeKey] = errorType
        error[errorCodeKey] = errorCode
        error[errorMessageKey] = errorMessage
        // Callable from any thread; posts made before the main thread runs collapse to the last
        // one.
        errorLiveData.postValue(error)
    }

    fun postNetworkError(error: NetworkErrorCP?) {
        networkErrorCP.postValue(error)
    }

    /**
     * Set error on errorLiveData on UI thread.
     *
     * @param errorType
     * - ErrorType enum, which defines different kind of error for the app.
     *
     * @param errorCode
     * - error code of the failure, may be null
     *
     * @param errorMessage
     * - message for the error, may be null
     */
    fun setError(errorType: ErrorType, errorCode: Int?, errorMessage: String?) {
        val error = HashMap<String, Any?>()
        error[errorTypeKey] = errorType
        error[errorCodeKey] = errorCode
        error[errorMessageKey] = errorMessage
        // Must be called on the main thread; observers are notified before this returns.
        errorLiveData.value = error
    }
}

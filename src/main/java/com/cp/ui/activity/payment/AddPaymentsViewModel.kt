package com.cp.ui.activity.payment

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.cp.session.config.Config
import com.dradaza.baseandroidcomponents.viewModel.BaseViewModel
import com.dradaza.core.data.wrappers.PaymentMethod
import com.dradaza.network.account.fraudDetection.FraudDetectionRepository
import com.dradaza.network.account.fraudDetection.PaymentOptionResponse.AvailablePaymentOption
import com.dradaza.network.account.getstates.GetStatesRequest
import com.dradaza.network.base.Result
import com.dradaza.network.base.callback.NetworkCallbackCP
import com.dradaza.network.base.callback.NetworkErrorCP
import com.dradaza.network.base.error.ErrorType
import com.dradaza.network.data.account.State
import kotlinx.coroutines.launch

/**
 * The payment screens' data: the states of the chosen country and, with fraud detection on, the
 * payment options that the fraud-detection service allows the driver.
 */
class AddPaymentsViewModel : BaseViewModel() {
    private val fraudDetectionRepository = FraudDetectionRepository()

    val supportedStatesLiveData: MutableLiveData<ArrayList<State>> = MutableLiveData()

    /**
     * The allowed options; empty when the service could not say, so that only a card is offered.
     */
    val paymentOptionsLiveData: MutableLiveData<ArrayList<AvailablePaymentOption>> = MutableLiveData()

    fun isFraudDetectionEnabled(): Boolean {
        return Config.Dynamic.IS_FAKE_ACCOUNT_DETECTION_ENABLED()
    }

    fun getAvailablePaymentOptions(userId: Long) {
        viewModelScope.launch {
            when (val result = fraudDetectionRepository.getAvailablePaymentOptions(userId)) {
                is Result.Success -> paymentOptionsLiveData.value = result.data?.allowedPaymentMethods ?: arrayListOf()
                is Result.Error -> paymentOptionsLiveData.value = arrayListOf()
            }
        }
    }

    /**
     * Without fraud detection nothing is restricted; with it, only the options the service allowed.
     */
    fun checkPaymentMethodAllowed(allowedPaymentOptions: List<*>?, paymentOption: AvailablePaymentOption): Boolean {
        return !isFraudDetectionEnabled() || allowedPaymentOptions?.contains(paymentOption) == true
    }

    /**
     * Keeps the methods that the service allows: a card for CREDIT_CARD, Google Pay for GOOGLE_PAY
     * when the device can pay with it.
     */
    fun mapExistingPaymentMethodsToAllowedPaymentOptions(
        paymentMethods: List<*>,
        allowedPaymentOptions: List<*>,
        googlePayAllowed: Boolean
    ): List<PaymentMethod> {
        return paymentMethods.filterIsInstance<PaymentMethod>().filter {
            (it.isCreditCard && allowedPaymentOptions.contains(AvailablePaymentOption.CREDIT_CARD))
                    || (it.isGooglePay && googlePayAllowed && allowedPaymentOptions.contains(AvailablePaymentOption.GOOGLE_PAY))
        }
    }

    /**
     * Loads the states of the country; a failure posts the server's message, else defaultErrorMessage.
     */
    fun callStatesByCountryIDApi(countryId: Long, defaultErrorMessage: String) {
        GetStatesRequest(countryId).makeAsync(object : NetworkCallbackCP<List<State>?>() {
            override fun success(response: List<State>?) {
                supportedStatesLiveData.postValue(ArrayList(response ?: emptyList()))
            }

            override fun failure(networkErrorCP: NetworkErrorCP) {
                postError(ErrorType.HTTP_ERROR, networkErrorCP.errorCode, networkErrorCP.getMessage(defaultErrorMessage))
            }
        })
    }
}

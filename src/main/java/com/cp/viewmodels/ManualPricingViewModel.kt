/*
 * Backs a screen where the user sets a manual electricity price for a home charger. It keeps the
 * old and new price, works out which side of the number the currency symbol sits on, and reformats
 * the price text one digit at a time as the user types. It then sends the new price to the
 * settings repository. setOldPriceAndCurrencyPrefixOrSuffix should run first, because
 * processPriceChange relies on the prefix and suffix it sets. Results reach the UI through
 * LiveData (progress bar, one-shot events) and Compose state (checkbox, error flag).
 */
package com.cp.viewmodels

import android.text.TextUtils
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.dradaza.baseandroidcomponents.viewModel.BaseViewModel
import com.dradaza.baseandroidcomponents.viewModel.events.SingleUseEvent
import com.dradaza.core.analytics.AnalyticsEvents
import com.dradaza.core.analytics.AnalyticsWrapper
import com.dradaza.core.util.UnitsUtil
import com.dradaza.network.account.homecharger.settings.HomeChargerSettingsRepository
import com.dradaza.network.base.NetworkUIAdapter
import com.dradaza.network.base.Result
import com.dradaza.network.base.error.ErrorType
import com.dradaza.network.data.homecharger.ManualRatePlan
import com.dradaza.network.session.prefs.CPNetworkSharedPrefs
import com.cp.session.Session
import com.cp.ui.screenComposables.uiadapters.SetManualPricingUIAdapter
import com.cp.util.ManualPricingUtil
import java.text.ParseException
import kotlin.math.roundToInt
import kotlinx.coroutines.launch

class ManualPricingViewModel : BaseViewModel() {

    /* Constants */
    companion object {
        /**
         * Returned by formatEditedPrice when the price text can't be parsed or would have too many
         * digits.
         */
        const val NA = "NA"
    }

    /* MutableState */
    val checkBoxState: MutableState<Boolean> = mutableStateOf(false)
    /**
     * Set true only when the price limit check in saveManualPricing fails, and cleared at the
     * start of each save.
     */
    val isError: MutableState<Boolean> = mutableStateOf(false)

    /* MutableLiveData */
    var oldPrice = MutableLiveData(0.0)
    var newPrice = MutableLiveData(0.0)
    var manualRatePlan = MutableLiveData(ManualRatePlan())
    var deviceId = MutableLiveData<String>()
    /**
     * After setOldPriceAndCurrencyPrefixOrSuffix, at most one of these is non-empty; while both
     * are empty, processPriceChange treats the text as a bare number.
     */
    var currencySymbolSuffix = ""
    var currencySymbolPrefix = ""

    // Event fired when the save button is clicked
    private val saveBtnEvent = MutableLiveData<SingleUseEvent<Boolean>>()
    val saveBtnClicked: LiveData<SingleUseEvent<Boolean>> = saveBtnEvent

    private val homeChargerSettingsRepository = HomeChargerSettingsRepository()

    /**
     * Set with value rather than postValue, so notifyProgressBar must run on the main thread.
     */
    private val mutableShowProgressBar = MutableLiveData(false)
    val showProgressBarLiveData: LiveData<Boolean> = mutableShowProgressBar
    /**
     * Posted once after a successful save; SingleUseEvent lets the UI consume it a single time.
     */
    private val utilityPriceUpdatedEvent = MutableLiveData<SingleUseEvent<Boolean>>()
    val utilityPriceUpdated: LiveData<SingleUseEvent<Boolean>>
        get() = utilityPriceUpdatedEvent

    private fun notifyProgressBar(showProgressBar: Boolean) {
        mutableShowProgressBar.value = showProgressBar
    }

    fun notifySaveBtnClick() {
        // postValue lets this be called from any thread.
        saveBtnEvent.postValue(SingleUseEvent(true))
    }

    /**
     * Reformats the edited price text after a digit was entered or removed.
     * @param newPriceText text after the edit
     * @param oldPriceText text before the edit
     * @return the formatted price text
     */
    fun processPriceChange(newPriceText: String, oldPriceText: String): String {
        var formattedString = ""
        // Only the length change tells what happened: shorter means a deletion, longer means one
        // typed character. Both branches reparse the old text, so each edit is rebuilt from the
        // last accepted value.
        if (newPriceText.length < oldPriceText.length) {
            // Backspace operation
            if (!TextUtils.isEmpty(currencySymbolPrefix)) {
                // The prefix is prepended so the locale parser sees full currency text.
                formattedString = formatEditedPrice(currencySymbolPrefix + oldPriceText, "", true)
            } else {
                formattedString = formatEditedPrice(oldPriceText, "", true)
            }
        } else if (newPriceText.length > oldPriceText.length) {
            // Entered operation
            var digitChar: Char = newPriceText[newPriceText.length - 1]
            if (!TextUtils.isEmpty(currencySymbolPrefix)) {
                formattedString = formatEditedPrice(currencySymbolPrefix + oldPriceText, digitChar.toString(), false)
            } else {
                // With a suffix, the typed digit sits where the suffix began in the old text. For
                // example, old "12€" and new "123€" give index 2, which is '3'.
                if (!TextUtils.isEmpty(currencySymbolSuffix)) digitChar = newPriceText[oldPriceText.indexOf(currencySymbolSuffix)]
                formattedString = formatEditedPrice(oldPriceText, digitChar.toString(), false)
            }
        } else {
            // Default to old string without the suffix
            formattedString = if(!TextUtils.isEmpty(currencySymbolSuffix))
                // Equal lengths mean no digit change, so the suffix and everything after it are
                // dropped.
                oldPriceText.substring(0, oldPriceText.indexOf(currencySymbolSuffix))
            else
                oldPriceText
        }
        return formattedString
    }

    /**
     * Save method to hit the API for manual rate update.
     */
    fun saveManualPricing() {
        // Cleared first so an earlier limit error doesn't linger after a retry.
        isError.value = false
        // Check the User limit in case of LeaseCo Mode and the allowed boolean flag and call API
        if (Session.isLeasecoMode() && Session.isACHAlllowed() &&
            Session.isHomeChargingReimbursed()
        ) {

            // The limit applies only in this session mode. A missing new price compares as 0.0.
            var mPriceLimit = Session.getUserConfig().maxKwhPrice
            val price = newPrice.value ?: 0.0
            if (price > mPriceLimit) {
                setError(
                    ErrorType.USER_ERROR,
                    null,
                    SetManualPricingUIAdapter.getPriceLimitExceedMessage()
                )
                isError.value = true
                // Returns before the progress bar is shown, so nothing needs hiding.
                return
            }
        }
        // Start time for the response-time analytics logged in both result branches.
        val start = System.currentTimeMillis()
        notifyProgressBar(true)
        // Guarantees a plan object to carry the price. The request itself runs only if newPrice
        // and deviceId are both set.
        if (manualRatePlan.value == null) {
            manualRatePlan.value = ManualRatePlan()
        }
        manualRatePlan.value?.let { mManualRatePlan ->
            newPrice.value?.let { mNewPrice ->
                mManualRatePlan.price = mNewPrice
                deviceId.value?.let {
                    viewModelScope.launch {
                        // Runs in viewModelScope, so the request is cancelled with the ViewModel;
                        // each result branch hides the progress bar.
                        when (val result = homeChargerSettingsRepository.setManualRatePlan(it, mManualRatePlan)) {
                            is Result.Success -> {
                                val responseModel = result.data
                                notifyProgressBar(false)
                                SetManualPricingUIAdapter.showSavedToastMessage()
                                // Tells the screen the stored price changed; this is separate from
                                // the save button event.
                                utilityPriceUpdatedEvent.postValue(SingleUseEvent(true))
                                AnalyticsWrapper.mMainInstance.logApiResponseTime(AnalyticsEvents.EVENT_UPDATE_MANUAL_PRICE, System.currentTimeMillis() - start)
                                AnalyticsWrapper.mMainInstance.trackUpdateManualPrice(AnalyticsEvents.EVENT_UPDATE_MANUAL_PRICE, System.currentTimeMillis() - start)
                            }

                            is Result.Error -> {
                                notifyProgressBar(false)
                                val networkerror = result.exception
                                NetworkUIAdapter.showErrorToast(networkerror)
                                // The error variants pass the exception so analytics records the
                                // failure along with the elapsed time.
                                AnalyticsWrapper.mMainInstance
                                    .logApiResponseTime(AnalyticsEvents.EVENT_UPDATE_MANUAL_PRICE,
                                        System.currentTimeMillis() - start,
                                        networkerror,
                                    )
                                AnalyticsWrapper.mMainInstance
                                    .trackUpdateManualPrice(
                                        AnalyticsEvents.EVENT_UPDATE_MANUAL_PRICE,
                                        System.currentTimeMillis() - start,
                                        networkerror,
                                    )
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Fills oldPrice and chooses the currency symbol side. A null plan falls back to the stored
     * currency code and a price of 0.0.
     */
    fun setOldPriceAndCurrencyPrefixOrSuffix(mManualRatePlan: ManualRatePlan?) {
        val price = mManualRatePlan?.price?:0.0
        val currencyIsoCode: String?
        currencyIsoCode = if (mManualRatePlan == null) {
            CPNetworkSharedPrefs.getCurrencyIsoCode()
        } else {
            mManualRatePlan.currencyIsoCode
        }
        val currencyFormat = UnitsUtil.getCurrencyFormat(
            currencyIsoCode,
        )
        // Any missing piece of the format leaves the symbol empty.
        val currencySymbol = if(currencyFormat!= null && currencyFormat.currency!=null && currencyFormat.currency.symbol!=null) currencyFormat.currency.symbol else ""

        // This sample amount is formatted only to see where the locale puts the symbol.
        val currencyAmount  = if (mManualRatePlan == null) {
            UnitsUtil.formatCurrency(
                CPNetworkSharedPrefs.getCurrencyIsoCode(),
                0.0,
                false,
            ).toString()
        } else {
            UnitsUtil.formatCurrencyWithOnlyMaxDecimalDigits(
                mManualRatePlan.currencyIsoCode,
                mManualRatePlan.price,
            ).toString()
        }
        // A leading digit means the symbol follows the number. For example, "1,50 €" sets a
        // suffix, while "$1.50" sets a prefix.
        if(Regex("^[0-9].*").matches(currencyAmount)) {
            currencySymbolSuffix = currencySymbol
            currencySymbolPrefix = ""
        } else {
            currencySymbolPrefix = currencySymbol
            currencySymbolSuffix = ""
        }

        val unitPrice = UnitsUtil.formatNumberForCurrency(currencyIsoCode, price)

        // The number is formatted without a symbol, the symbol is reattached on the chosen side,
        // and the locale parser turns it back into a double; empty text gives 0.0.
        oldPrice.value = if(!TextUtils.isEmpty(unitPrice)) ManualPricingUtil.getDoubleValueBasedOnLocale(
            if (!TextUtils.isEmpty(currencySymbolPrefix)) {
                currencySymbolPrefix + unitPrice
            } else {
                unitPrice + currencySymbolSuffix
            }
        ) else 0.0
    }

    /**
     * Rebuilds the price as an integer count of its smallest decimal unit, drops or appends one
     * digit, and returns display text without a symbol. Empty input gives empty text.
     */
    fun formatEditedPrice(oldPrice: String, enteredDigit: String, deleteOperation: Boolean): String {
        if (TextUtils.isEmpty(oldPrice)) {
            return ""
        }

        val numberOfDecimalPlaces = ManualPricingUtil.getDecimalPlaces()
        try {
            val priceValue = ManualPricingUtil.getDoubleValueBasedOnLocaleWithException(oldPrice)
            // If getDecimalPlaces returns 2, then "1.23" becomes 123. A delete gives 12, and
            // entering 4 gives 1234 before display.
            var priceAsLong: Int =
                (priceValue * Math.pow(10.0, numberOfDecimalPlaces.toDouble())).roundToInt()
            if (deleteOperation) {
                priceAsLong = priceAsLong / 10
            }
            // One is added for the digit about to be appended, even on delete. A count above
            // getNumberOfDigits yields NA.
            val size = priceAsLong.toString().length + 1
            return if (size > ManualPricingUtil.getNumberOfDigits()) {
                NA
            } else {
                ManualPricingUtil.getDisplayPriceWithOutCurrencySymbol((priceAsLong.toString() + enteredDigit).toLong())
            }
        } catch (ne: NumberFormatException) {
            return NA
        } catch (ne: ParseException) {
            return NA
        }
    }

    fun shouldEnableSubmitButton(showConfirmationCheckBox: Boolean): Boolean {
        // Requires a changed price. When the confirmation checkbox is shown, it must also be
        // ticked.
        return newPrice.value != oldPrice.value && if(showConfirmationCheckBox) checkBoxState.value else true
    }

    val displayErrorMessage :String?
        get() = (errorLiveData.value as HashMap<String,Any>?)?.get(errorMessage)?.toString()

    val localisedPrice : String
        get() {
            // Uses the plan's currency, otherwise the stored one.
            val priceCurrencyCode= manualRatePlan.value?.currencyIsoCode?: CPNetworkSharedPrefs.getCurrencyIsoCode()
            val formattedAmount = UnitsUtil.formatNumberForCurrency(
                priceCurrencyCode,
                if(newPrice.value == 0.0)  oldPrice.value ?: 0.0 else  newPrice.value ?: 0.0
            )
            return formattedAmount
        }
}

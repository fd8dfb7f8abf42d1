package com.cp.ui.activity.account.profile.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.dradaza.core.analytics.AnalyticsWrapper
import com.dradaza.core.data.account.Country
import com.dradaza.network.account.myprofile.GetSupportedCountriesRequest
import com.dradaza.network.account.taxInfo.DeleteTaxInfoRequest
import com.dradaza.network.account.taxInfo.SaveTaxInfoRequest
import com.dradaza.network.account.taxInfo.SaveTaxInfoRequestBody
import com.dradaza.network.account.taxInfo.UpdateTaxInfoRequest
import com.dradaza.network.base.callback.NetworkCallbackCP
import com.dradaza.network.base.callback.NetworkErrorCP
import com.dradaza.network.base.error.ErrorType
import com.dradaza.network.uninos.mexicanTax.GetTaxCFDIListRequest
import com.dradaza.network.uninos.mexicanTax.GetTaxRegimeListRequest
import com.dradaza.network.uninos.mexicanTax.TaxRegimeAndCFDIDropDownResponse
import com.dradaza.network.util.AnalyticsUtil
import com.cp.session.Session
import com.cp.util.log.Log

/**
 * Backs SetupMexicanTaxActivity: loads the supported countries and, per country, the tax regime
 * and CFDI drop-down lists, then saves, updates or deletes the driver's tax info. Results reach the
 * activity through live data posted from the network threads; every failure goes to the error live
 * data as a map keyed by the errorType, errorCode and errorMessage keys.
 */
class MexicanEntryViewModel : ViewModel() {
    private val className: String? = MexicanEntryViewModel::class.simpleName
    private val errorTypeKey: String = "errorType"
    private val errorMessageKey: String = "errorMessage"
    private val errorCodeKey: String = "errorCode"

    /**
     * Analytics source of the save, update and delete events: the screen is opened from My
     * Profile only.
     */
    private val source = "My Profile"

    /**
     * Counts successful dropdown loads (countries, then regimes with CFDI) and drops back to 0 on
     * any failure.
     */
    private var dropDownDataFetched = 0
    val taxInfoSavedLiveData: MutableLiveData<Boolean> = MutableLiveData()
    private val deleteInfoLiveData: MutableLiveData<Boolean> = MutableLiveData()
    private val supportedCountriesLiveData: MutableLiveData<MutableList<Country>> = MutableLiveData()
    private val taxDropDownListLiveData: MutableLiveData<Pair<ArrayList<TaxRegimeAndCFDIDropDownResponse>, ArrayList<TaxRegimeAndCFDIDropDownResponse>>> = MutableLiveData()
    private val errorLiveData: MutableLiveData<HashMap<Any?, Any?>> = MutableLiveData()

    fun isDropDownDataFetched(): Int {
        return dropDownDataFetched
    }

    fun setDropDownDataFetched(dropDownDataFetched: Int) {
        this.dropDownDataFetched = dropDownDataFetched
    }

    fun getSupportedCountriesLiveData(): MutableLiveData<MutableList<Country>> {
        return supportedCountriesLiveData
    }

    fun getTaxDropDownListLiveData(): MutableLiveData<Pair<ArrayList<TaxRegimeAndCFDIDropDownResponse>, ArrayList<TaxRegimeAndCFDIDropDownResponse>>> {
        return taxDropDownListLiveData
    }

    fun getSaveTaxInfoLiveData(): MutableLiveData<Boolean> {
        return taxInfoSavedLiveData
    }

    fun getDeleteInfoLiveData(): MutableLiveData<Boolean> {
        return deleteInfoLiveData
    }

    fun getErrorLiveData(): MutableLiveData<HashMap<Any?, Any?>> {
        return errorLiveData
    }

    /**
     * The key under which an error map holds its message.
     */
    fun getErrorMessage(): String {
        return errorMessageKey
    }

    /**
     * Posts an error to observers; callable from any thread.
     */
    fun postError(errorType: ErrorType?, errorCode: Int?, errorMessage: String?) {
        val error = HashMap<Any?, Any?>()
        error[errorTypeKey] = errorType
        error[errorCodeKey] = errorCode
        error[errorMessageKey] = errorMessage
        errorLiveData.postValue(error)
    }

    fun fetchSupportedCountries() {
        GetSupportedCountriesRequest().makeAsync(
            object : NetworkCallbackCP<List<Country>>() {
                public override fun success(response: List<Country>) {
                    dropDownDataFetched++
                    Log.d(className, "Countries list size :" + response.size)
                    supportedCountriesLiveData.postValue(response.toMutableList())
                }

                public override fun failure(error: NetworkErrorCP) {
                    dropDownDataFetched = 0
                    Log.d(className, "Countries list:" + error.message)
                    postError(error.errorType, error.errorCode, error.message)
                }
            }
        )
    }

    /**
     * Loads the tax regimes of the country, then its CFDI uses; both lists are posted together
     * once the second one arrives.
     */
    fun fetchTaxRegimeList(countryCode: String) {
        GetTaxRegimeListRequest(countryCode).makeAsync(
            object : NetworkCallbackCP<ArrayList<TaxRegimeAndCFDIDropDownResponse>>() {
                public override fun success(taxRegimes: ArrayList<TaxRegimeAndCFDIDropDownResponse>) {
                    Log.d(className, "Tax regime list size :" + taxRegimes.size)
                    fetchCfdiList(countryCode, taxRegimes)
                }

                public override fun failure(error: NetworkErrorCP) {
                    dropDownDataFetched = 0
                    Log.d(className, "Tax regime list:" + error.message)
                    postError(error.errorType, error.errorCode, error.message)
                }
            }
        )
    }

    private fun fetchCfdiList(countryCode: String, taxRegimes: ArrayList<TaxRegimeAndCFDIDropDownResponse>) {
        GetTaxCFDIListRequest(countryCode).makeAsync(
            object : NetworkCallbackCP<ArrayList<TaxRegimeAndCFDIDropDownResponse>>() {
                public override fun success(cfdiList: ArrayList<TaxRegimeAndCFDIDropDownResponse>) {
                    dropDownDataFetched++
                    Log.d(className, "CFDI list size :" + cfdiList.size)
                    taxDropDownListLiveData.postValue(Pair(taxRegimes, cfdiList))
                }

                public override fun failure(error: NetworkErrorCP) {
                    dropDownDataFetched = 0
                    Log.d(className, "CFDI list:" + error.message)
                    postError(error.errorType, error.errorCode, error.message)
                }
            }
        )
    }

    fun saveTaxIno(name: String, taxId: String, postalCode: String, country: String, taxRegime: String, cfdi: String) {
        val body = SaveTaxInfoRequestBody(Session.getActiveUserId(), name, taxId, taxRegime, cfdi, country, postalCode)
        SaveTaxInfoRequest(body).makeAsync(MexicanEntryViewModelSaveTaxInfoCallback(source, this))
    }

    fun updateTaxInfo(name: String, taxId: String, postalCode: String, country: String, taxRegime: String, cfdi: String) {
        val body = SaveTaxInfoRequestBody(Session.getActiveUserId(), name, taxId, taxRegime, cfdi, country, postalCode)
        UpdateTaxInfoRequest(body).makeAsync(MexicanEntryViewModelUpdateTaxInfoCallback(source, this))
    }

    fun deleteTaxInfo() {
        DeleteTaxInfoRequest().makeAsync(
            object : NetworkCallbackCP<Void?>() {
                public override fun success(response: Void?) {
                    AnalyticsWrapper.mMainInstance.trackTaxInfoAPI("Tax Info Deleted", "SUCCESS", true, source)
                    deleteInfoLiveData.postValue(true)
                }

                public override fun failure(error: NetworkErrorCP) {
                    AnalyticsWrapper.mMainInstance.trackTaxInfoAPI("Tax Info Deleted", AnalyticsUtil.getEventStatusFromThrowable(error), true, source)
                    postError(error.errorType, error.errorCode, error.message)
                }
            }
        )
    }

    /**
     * A name is valid when one of the supported countries carries it.
     */
    fun isCountryIDValid(countryName: String): Boolean {
        return supportedCountriesLiveData.value?.any { it.name == countryName } ?: false
    }

    /**
     * Returns the index of the session address country; no match gives 0, the first country.
     */
    fun getCountryNamePosition(countryList: MutableList<Country>): Int {
        val position = countryList.indexOfFirst { it.id == Session.getActiveUserCountryId() }
        return if (position >= 0) position else 0
    }
}

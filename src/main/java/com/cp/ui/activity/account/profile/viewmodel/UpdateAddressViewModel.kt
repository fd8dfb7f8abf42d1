/*
 * Loads the supported countries and the states of a chosen country for an address-edit screen,
 * publishes them through LiveData, and submits the edited address back over the network. Every
 * request increments the hosting activity's idling resource before it is sent, and both of its
 * callbacks decrement it, so the context must be an UpdateAddressActivity or the cast throws. A
 * successful list fetch bumps isDropDownDataFetched and posts the list; a failed one resets that
 * counter and posts an error whose code is a NAVIGATE ordinal. The lookup helpers then check typed
 * names, and pick spinner positions, against the last posted lists and Session's saved address.
 */
package com.cp.ui.activity.account.profile.viewmodel

import android.content.Context
import android.view.View
import android.widget.Spinner
import android.widget.TextView
import androidx.lifecycle.MutableLiveData
import com.dradaza.baseandroidcomponents.viewModel.BaseViewModel
import com.dradaza.core.analytics.AnalyticsWrapper
import com.dradaza.core.data.account.Country
import com.dradaza.network.account.AccountApiService
import com.dradaza.network.account.getstates.GetStatesRequest
import com.dradaza.network.account.myprofile.ContactAddress
import com.dradaza.network.account.myprofile.GetSupportedCountriesRequest
import com.dradaza.network.account.myprofile.UpdateAddressRequest
import com.dradaza.network.account.myprofile.UpdateAddressRequestParams
import com.dradaza.network.base.callback.NetworkCallbackCP
import com.dradaza.network.base.callback.NetworkErrorCP
import com.dradaza.network.base.error.ErrorType
import com.dradaza.network.base.request.BaseRequest
import com.dradaza.network.data.account.State
import com.coulombtech.R
import com.cp.session.Session
import com.cp.ui.activity.account.profile.UpdateAddressActivity
import com.cp.util.AnalyticsUtil
import com.cp.util.log.Log

class UpdateAddressViewModel(val mContext: Context) : BaseViewModel() {
    private val className: String? = UpdateAddressViewModel::class.simpleName

    /**
     * The ordinals serve as error codes for postError, telling the screen which list failed and
     * whether it was fetched in "new" or "suggestions" mode; the mFrom strings are compared
     * against these names.
     */
    enum class NAVIGATE {
        COUNTRIES_SUGGESTIONS,
        COUNTRIES_NEW,
        STATES_SUGGESTIONS,
        STATES_NEW;
    }
    /**
     * Counts successful list fetches since the last failure, so countries and then states both
     * succeeding gives 2; any list failure sets it back to 0.
     */
    var isDropDownDataFetched = 0
    /**
     * All three LiveData fields are set with postValue, which lets the network callbacks publish
     * from any thread; observers receive the value later on the main thread.
     */
    val successLiveData: MutableLiveData<String> = MutableLiveData()
    val supportedCountriesLiveData: MutableLiveData<List<Country>> = MutableLiveData<List<Country>>()
    val supportedStatesLiveData: MutableLiveData<List<State>> = MutableLiveData<List<State>>()

    // Returned by the id lookups when no matching entry is found
    val INVALID_ID: Long = 0

    /**
     * mFrom only affects the error code posted on failure; a successful call posts the list the
     * same way whatever mFrom is.
     */
    fun fetchSupportedCountries(mFrom: String) {
        (mContext as UpdateAddressActivity).getGeneralPurposeIdlingResource().increment()
        val getSupportedCountriesRequest = GetSupportedCountriesRequest()
        getSupportedCountriesRequest.makeAsync(
            object : NetworkCallbackCP<List<Country>>() {
                public override fun success(response: List<Country>) {
                    isDropDownDataFetched++
                    Log.d(className, "Countries list size :" + response.size)
                    supportedCountriesLiveData.postValue(response)
                    (mContext as UpdateAddressActivity).getGeneralPurposeIdlingResource()
                        .decrement()
                }

                public override fun failure(error: NetworkErrorCP) {
                    (mContext as UpdateAddressActivity).getGeneralPurposeIdlingResource()
                        .decrement()
                    // This is a reset to zero, not a decrement, so one failure clears the count
                    // left by earlier successes.
                    isDropDownDataFetched = 0
                    Log.d(className, "Countries list:" + error.message)
                    // Only the exact string "COUNTRIES_NEW" selects that code; any other value,
                    // including a typo, falls through to COUNTRIES_SUGGESTIONS.
                    if (mFrom == "COUNTRIES_NEW") {
                        postError(
                            ErrorType.HTTP_ERROR,
                            NAVIGATE.COUNTRIES_NEW.ordinal,
                            error.message ?: mContext.getString(
                                R.string.error_unknown
                            )
                        )
                    } else {
                        postError(
                            ErrorType.HTTP_ERROR,
                            NAVIGATE.COUNTRIES_SUGGESTIONS.ordinal,
                            error.message ?: mContext.getString(
                                R.string.error_unknown
                            )
                        )
                    }
                }
            }
        )
    }

    /**
     * When Session has no saved address or countryID is null, nothing is sent: no idling
     * increment, no callback and no LiveData update.
     */
    fun callStatesByCountryIDApi(countryID: Long?, mFrom: String) {
        if (Session.getAddress() != null && countryID != null) {
            (mContext as UpdateAddressActivity).getGeneralPurposeIdlingResource().increment()
            val statesRequest = GetStatesRequest(countryID)
            statesRequest.makeAsync(
                object : NetworkCallbackCP<List<State>>() {
                    public override fun success(states: List<State>) {
                        isDropDownDataFetched++
                        Log.d(className, "State list size :" + states.size)
                        supportedStatesLiveData.postValue(states)
                        (mContext as UpdateAddressActivity).getGeneralPurposeIdlingResource()
                            .decrement()
                    }

                    public override fun failure(error: NetworkErrorCP) {
                        (mContext as UpdateAddressActivity).getGeneralPurposeIdlingResource()
                            .decrement()
                        isDropDownDataFetched = 0
                        Log.d(className, "Countries list:" + error.message)
                        if (mFrom == "STATES_NEW") {
                            postError(
                                ErrorType.HTTP_ERROR,
                                NAVIGATE.STATES_NEW.ordinal,
                                error.message ?: mContext.getString(
                                    R.string.error_unknown
                                )
                            )
                        } else {
                            // The suggestions branch always shows a fixed "unable to find state"
                            // text and ignores the server message, unlike the STATES_NEW branch.
                            postError(
                                ErrorType.HTTP_ERROR, NAVIGATE.STATES_SUGGESTIONS.ordinal,
                                mContext.getString(R.string.error_unable_to_find_state)
                            )
                        }
                    }
                }
            )
        }
    }

    /**
     * Builds the update payload from the selected values and the active session user, then sends
     * it with the same idling-resource bracketing as the list fetches.
     */
    fun callModifyAddressDetailsApi(
        selectedCountry: Country?,
        selectedState: State?,
        mZipCode: String,
        mAddress1: String,
        mAddress2: String,
        mCity: String
    ) {
        val addressRequestParams = UpdateAddressRequestParams()
        addressRequestParams.email = Session.getActiveUserEmail()
        addressRequestParams.givenName = Session.getActiveUser()
            .givenName
        // The top-level countryId stays null when no country is selected, while the contact
        // address below falls back to the session user's country id.
        addressRequestParams.countryId = selectedCountry?.id
        addressRequestParams.fullName = Session.getActiveUserFullName()
        // This flag is always set to true, so the request never sends a separate shipping address.
        addressRequestParams.shippingAddressSameAsContactAddress = true
        val contactAddress = ContactAddress()
        contactAddress.stateId = selectedState?.id
        contactAddress.countryId =
            selectedCountry?.id ?: Session.getActiveUserCountryId()

        contactAddress.zipCode = mZipCode
        contactAddress.address1 = mAddress1
        contactAddress.address2 = mAddress2
        contactAddress.city = mCity
        addressRequestParams.contactAddress = contactAddress
        val request: BaseRequest<Void, AccountApiService> =
            UpdateAddressRequest(addressRequestParams)


        (mContext as UpdateAddressActivity).getGeneralPurposeIdlingResource().increment()
        request.makeAsync(
            object : NetworkCallbackCP<Void?>() {
                public override fun success(response: Void?) {
                    AnalyticsWrapper.mMainInstance.trackAddressUpdate(
                        "Address Update",
                        AnalyticsWrapper.EventStatus.SUCCESS
                    )
                    Log.d(className, "update Address: Success")
                    successLiveData.postValue(mContext.getString(R.string.address_update_success))
                    (mContext as UpdateAddressActivity).getGeneralPurposeIdlingResource()
                        .decrement()
                }

                public override fun failure(error: NetworkErrorCP) {
                    (mContext as UpdateAddressActivity).getGeneralPurposeIdlingResource()
                        .decrement()
                    Log.e(className, "update Address:" + error.message)
                    // The analytics status is derived from the error itself, so failures of
                    // different kinds are tracked under different statuses.
                    val status = AnalyticsUtil.getEventStatusFromThrowable(error)
                    AnalyticsWrapper.mMainInstance
                        .trackAddressUpdateFailure(
                            "Address Update", status
                        )
                    // When the server gives both a message and a field, they are joined, e.g.
                    // message "Invalid" and field "zipCode" become "Invalid: zipCode"; otherwise a
                    // generic unknown-error text is shown.
                    if (error.message != null && error.getErrorField() != null) {
                        postError(
                            ErrorType.HTTP_ERROR,
                            error.getErrorCode(),
                            (error.message + ": " + error.getErrorField())
                        )
                    } else {
                        postError(
                            ErrorType.HTTP_ERROR,
                            error.getErrorCode(),
                            mContext.getString(R.string.error_unknown)
                        )
                    }
                }
            }
        )
    }

    /**
     * Matching is exact and case-sensitive against the last posted states list, across all
     * countries. An empty name, or no states list yet, is always false.
     */
    fun isStateNameValid(mStateName: String): Boolean {
        if (mStateName.length > 0) {
            for (i in supportedStatesLiveData.value?.indices ?: IntRange.EMPTY) {
                if (supportedStatesLiveData.value?.get(i)
                        ?.name == mStateName
                ) {
                    return true
                }
            }
        }
        return false
    }

    /**
     * The name counts as valid unless the lookup returns INVALID_ID: "France" missing from the
     * list gives 0 and so false, while a match gives its id and so true. A matched country with a
     * null id also returns true.
     */
    fun isCountryIDValid(mCurrentCountry: String): Boolean {
        val id = getCountryIdByName(mCurrentCountry)
        return id == null || id != INVALID_ID
    }

    /**
     * Returns the id of the first country whose name matches exactly. When nothing matches, the
     * name is empty or no countries list has arrived, it returns INVALID_ID (0).
     */
    fun getCountryIdByName(mCountryName: String): Long? {
        // Starting from INVALID_ID means a missed search returns 0, whereas a match on an entry
        // with a null id returns null.
        var id: Long? = INVALID_ID
        if (mCountryName.length > 0) {
            for (i in supportedCountriesLiveData.value?.indices ?: IntRange.EMPTY) {
                if (supportedCountriesLiveData.value?.get(i)
                        ?.name == mCountryName
                ) {
                    id = supportedCountriesLiveData.value?.get(i)
                        ?.id
                    break
                }
            }
        }
        return id
    }

    /**
     * Same rule as isCountryIDValid, but the state must also belong to mCurrentCountry, so a state
     * name that exists only under another country is invalid.
     */
    fun isStateIDValid(mStateName: String, mCurrentCountry: Long?): Boolean {
        val id = getStateIdByName(mStateName, mCurrentCountry)
        return id == null || id != INVALID_ID
    }

    private fun getStateIdByName(mStateName: String, countryID: Long?): Long? {
        var id: Long? = INVALID_ID
        // A state matches only when both its countryId and its name agree, so the same state name
        // under another country is not picked. An empty name, a null countryID or no states list
        // gives INVALID_ID.
        if (mStateName.length > 0 && countryID != null) {
            for (i in supportedStatesLiveData.value?.indices ?: IntRange.EMPTY) {
                if (supportedStatesLiveData.value?.get(i)
                        ?.countryId == countryID && supportedStatesLiveData.value?.get(
                        i
                    )?.name == mStateName
                ) {
                    id = supportedStatesLiveData.value?.get(i)
                        ?.id
                    break
                }
            }
        }
        return id
    }

    /**
     * Finds the first state whose id equals the saved address's stateId; when it is found, the
     * spinner is moved to it and the hint text is hidden, and otherwise both stay unchanged and
     * false is returned.
     */
    fun setStateName(statesList: List<State?>, view: Spinner, textToHide: TextView): Boolean {
        var isStateFound = false
        for (i in statesList.indices) {
            if (statesList[i]?.id == Session.getAddress().stateId) {
                // The selection is posted to the spinner's queue, so it runs later on the UI
                // thread rather than inside this loop.
                view.post(Runnable { view.setSelection(i) })
                textToHide.visibility = View.GONE
                isStateFound = true
                break
            }
        }
        return isStateFound
    }

    /**
     * Returns the index of the country whose id equals the saved address's countryId; for ids [5,
     * 7, 9] and a saved 7 it returns 1.
     */
    fun getCountryNamePosition(countryList: List<Country>): Int {
        // No match and an empty list both leave 0, which cannot be told apart from a match on the
        // first item.
        var position = 0
        if (countryList.isNotEmpty()) {
            for (i in countryList.indices) {
                if (countryList.get(i)
                        .id == Session.getAddress().countryId
                ) {
                    position = i
                    break
                }
            }
        }
        return position
    }
}

/*
 * Loads the user's EVs through EvRepository, publishes them as LiveData and copies them into
 * FiltersSharedPrefs so the filter settings follow the vehicle list. After each successful load, a
 * delete or edit signal set from outside decides what happens to the filters. A delete makes the
 * primary EV the selection, and an edit reapplies the tapped EV's connectors. onEvListItemClick
 * has to run before an edit reload, or no id is waiting to be reapplied. The screen-view analytics
 * event is sent at most once per instance.
 */
package com.cp.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.dradaza.baseandroidcomponents.viewModel.BaseViewModel
import com.dradaza.baseandroidcomponents.viewModel.events.SingleUseEvent
import com.dradaza.core.analytics.AnalyticsWrapper
import com.dradaza.core.data.myev.MyEv
import com.dradaza.network.account.myev.EvRepository
import com.dradaza.network.base.Result
import com.dradaza.network.data.filters.FiltersSharedPrefs
import kotlinx.coroutines.launch

class MyEvsViewModel : BaseViewModel() {

    // To get list of MyEvs from Api.
    val evRepository = EvRepository()

    // To emit List of MyEvs.
    private val mutableMyEvs = MutableLiveData<List<MyEv>>()
    /**
     * The lazy cast exposes the same LiveData instance read-only, so observers see every value set
     * on mutableMyEvs.
     */
    val myEvs by lazy { mutableMyEvs as LiveData<List<MyEv>?> }

    private val mutableSelectedEv = MutableLiveData<MyEv>()
    val selectedEv by lazy { mutableSelectedEv as LiveData<MyEv?> }

    private val mutableEvItemTapped = MutableLiveData<SingleUseEvent<Boolean>>()
    val evItemTapped by lazy { mutableEvItemTapped as LiveData<SingleUseEvent<Boolean>> }

    private val mutableAutoChargeScreenViewEventTracked = MutableLiveData(false)
    val autoChargeScreenViewEventTracked by lazy { mutableAutoChargeScreenViewEventTracked as LiveData<Boolean> }

    /**
     * Holds a tapped EV's id only when that EV matched the stored filter selection;
     * applySelectedEvToFilters uses it and then posts null.
     */
    private val mutableSelectedEvId = MutableLiveData<Long?>()

    /**
     * These two are public and mutable so they can be set outside the class; loadMyEvs reads them
     * only after the next successful fetch.
     */
    val evDeletedSuccessfully = MutableLiveData<SingleUseEvent<Boolean>>()

    val evEditedSuccessfully = MutableLiveData<SingleUseEvent<Boolean>>()

    fun loadMyEvs() {

        viewModelScope.launch {
            when (val result = evRepository.getMyEvs()) {
                is Result.Success -> {
                    // This runs before the selection helpers because both read myEvs.value;
                    // otherwise they would see the previous list.
                    setMyEvs(result.data)
                    result.data?.let {
                        // Saving to filters shared prefs.
                        saveVehiclesToPrefs(it)

                        // The delete flag is checked first, and the edit flag is read only when
                        // that check is not true, so one reload follows at most one of the two
                        // paths.
                        if (evDeletedSuccessfully.value?.contentIfNotHandled == true) {
                            selectPrimaryEvIfNoneSelected()
                        } else if (evEditedSuccessfully.value?.contentIfNotHandled == true) {
                            applySelectedEvToFilters()
                        }
                    }
                }
                is Result.Error -> {
                    postNetworkError(result.exception)
                    postError(result.exception.errorType, result.exception.errorCode, result.exception.message)
                }
                else -> {}
            }
        }
    }

    /**
     * Returns the first EV whose id equals id; a null list or a null id gives null.
     */
    private fun findMyEvById(response : List<MyEv>?, id : Long?): MyEv? {
        response?.let {
            it.forEach { myEv ->
                if(id != null && myEv.id == id ){
                    return myEv
                }
            }
        }
        return null
    }


    /**
     * Keeps only the connectors flagged true, so {CCS=true, CHAdeMO=false} gives {CCS=true}; a
     * null map gives an empty map.
     */
    private fun filterEnabledConnectors(vehicleConnectors: Map<String, Boolean>?): Map<String, Boolean> {
        val hashMap = HashMap<String, Boolean>()

        vehicleConnectors?.forEach {
            if (it.value) {
                hashMap[it.key] = true
            }
        }

        return hashMap
    }

    private fun saveVehiclesToPrefs(response: List<MyEv>) {
        val driverVehicles = response.map { it.toCoreInfo() }
        FiltersSharedPrefs.putDriverVehiclesInfoImmediately(driverVehicles)

    }

    /**
     * Splits enrolled EVs by their enabled flag, and EVs that are not enrolled go into neither
     * list; a null input gives Pair(null, null).
     */
    fun checkForAutoChargeEnrolledEV(myEvList: List<MyEv>?): Pair<List<MyEv>?, List<MyEv>?> {
        val enrolledAndEnabledEvs = myEvList?.filter { myEv ->
            myEv.isAutochargeEnrolled and myEv.isAutochargeEnabled
        }
        val enrolledAndDisabledEvs = myEvList?.filter { myEv ->
            myEv.isAutochargeEnrolled and !myEv.isAutochargeEnabled
        }

        return Pair(enrolledAndEnabledEvs, enrolledAndDisabledEvs)

    }

    private fun selectPrimaryEvIfNoneSelected() {
        val selectedEvCoreInfo = FiltersSharedPrefs.getUserSelectedMyEVCoreInfo()
        // Acts only when the list is non-empty and no EV is selected in prefs; if no primary EV is
        // stored, the connector total is still saved.
        if ((myEvs.value?.size ?: 0) > 0 && selectedEvCoreInfo == null) {
            val primaryEvCoreInfo = FiltersSharedPrefs.getPrimaryEVCoreInfo()
            if (primaryEvCoreInfo != null) {
                FiltersSharedPrefs.putUserSelectedEV(primaryEvCoreInfo.uniqueMyEVText)
                FiltersSharedPrefs.initializePrimaryVehicleConnectorsToUserData()
            }
            FiltersSharedPrefs.saveTotalSelectedConnectors()
        }
    }

    private fun applySelectedEvToFilters() {
        if ((myEvs.value?.size ?: 0) > 0 && mutableSelectedEvId.value != null) {
            val selectedEv = findMyEvById(myEvs.value, mutableSelectedEvId.value)
            // The old selection and the user's connector choices are cleared first, so if the EV
            // is missing or has no connectors the filters end with no selected EV.
            FiltersSharedPrefs.putUserSelectedEV(null)
            FiltersSharedPrefs.resetStationConnectorByUser()
            selectedEv?.vehicleConnectors?.let {
                val myEVCoreInfo = selectedEv.toCoreInfo()
                FiltersSharedPrefs.putUserSelectedEV(myEVCoreInfo?.uniqueMyEVText)
                val enabledMyEvBySelectedEV = filterEnabledConnectors(selectedEv.vehicleConnectors)
                FiltersSharedPrefs.putStationConnectorsByUser(enabledMyEvBySelectedEV)
            }
            FiltersSharedPrefs.saveTotalSelectedConnectors()
            // Posting null makes this a one-shot: a later reload reapplies nothing unless the EV
            // is tapped again.
            mutableSelectedEvId.postValue(null)
        }

    }

    fun onEvListItemClick(ev: MyEv) {
        mutableSelectedEv.postValue(ev)
        // The id is recorded only when the tapped EV is the one currently selected in the filters,
        // so only an edit to that EV refreshes the filter connectors.
        if (FiltersSharedPrefs.getUserSelectedEV() != null && ev.toCoreInfo() != null && FiltersSharedPrefs.getUserSelectedEV() ==  ev.toCoreInfo().uniqueMyEVText) {
            mutableSelectedEvId.postValue(ev.id)
        } else {
            mutableSelectedEvId.postValue(null)
        }
        mutableEvItemTapped.postValue(SingleUseEvent(true))
    }

    fun setMyEvs(myEvs: List<MyEv>?) {
        mutableMyEvs.value = myEvs
    }

    fun trackViewEvent(
        navigatedFrom: String?,
        viewName: String,
        evEnrolledCount: Int,
        evDisabledAutochargeCount: Int,
    ) {
        // The flag is set before sending, so repeated calls on this instance send the event only
        // once.
        if (autoChargeScreenViewEventTracked.value == false) {
            mutableAutoChargeScreenViewEventTracked.value = true
            AnalyticsWrapper.mMainInstance
                .trackAutoChargeScreenViewEvent(
                    "Autocharge Bottomsheet View",
                    navigatedFrom,
                    viewName,
                    evEnrolledCount,
                    evDisabledAutochargeCount
                )
        }
    }
}

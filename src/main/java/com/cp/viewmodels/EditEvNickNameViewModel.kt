/*
 * Holds the edit state for an EV nickname and saves it. setSelectedEv seeds selectedEv and
 * nickName. updateEv rejects a nickname that matches any stored vehicle nickname, ignoring case.
 * Otherwise it writes the trimmed name into the selected EV. In add-EV mode it then reports
 * success at once. In edit mode it sends the EV to the repository on viewModelScope and reports
 * back through the progress bar, evUpdatedSuccessfully and the network error state.
 */
package com.cp.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.dradaza.baseandroidcomponents.viewModel.BaseViewModel
import com.dradaza.core.analytics.AnalyticsWrapper
import com.dradaza.core.data.filters.MyEVCoreInfo
import com.dradaza.core.data.myev.MyEv
import com.dradaza.network.account.myev.EvRepository
import com.dradaza.network.base.Result
import com.dradaza.network.base.error.ErrorType
import com.dradaza.network.data.filters.FiltersSharedPrefs
import com.cp.ui.screenComposables.uiadapters.EvDetailsUIAdapter
import com.cp.util.AnalyticsUtil
import kotlinx.coroutines.launch

class EditEvNickNameViewModel : BaseViewModel() {
    val nickName = MutableLiveData<String>()
    val selectedEv = MutableLiveData<MyEv?>()
    val isAddEvMode = MutableLiveData<Boolean>()
    private val updateSuccess = MutableLiveData<Boolean>()
    val evUpdatedSuccessfully: LiveData<Boolean> = updateSuccess
    private val evRepository = EvRepository()
    fun setSelectedEv(ev: MyEv?) {
        // postValue applies asynchronously, so the .value reads in updateEv can still see the old
        // values right after this call.
        selectedEv.postValue(ev)
        nickName.postValue(ev?.nickname)
    }

    /*
    * Naming an EV as the previous one, but with case difference.
    * */
    private fun hasDuplicateNickName(): Boolean {
        val vehicles: List<MyEVCoreInfo>? = FiltersSharedPrefs.getDriverVehicleInfo()
        // A null stored list means no duplicate is found. Only the entered name is trimmed, so "
        // Tesla " matches a stored "tesla" but not a stored " tesla".
        vehicles?.forEach { vehicle ->
            if (nickName.value?.trim().equals(vehicle.nickname, ignoreCase = true)) {
                return true
            }
        }
        return false
    }

    fun updateEv() {
        if (hasDuplicateNickName()) {
            setError(ErrorType.USER_ERROR, null, EvDetailsUIAdapter.getDuplicateNickNameErrorMessage())
            return
        } else {
            // The trimmed nickname is stored after the duplicate check and changes the selected
            // EV in place.
            selectedEv.value?.nickname = nickName.value?.trim()
        }

        // A null mode is treated like false and takes the repository path.
        isAddEvMode.value?.let {
            if (it) {
                updateSuccess.postValue(true)
                return
            }
        }

        _showProgressBar.postValue(true)

        viewModelScope.launch {
            selectedEv.value?.let { myEv ->
                when (val result = evRepository.updateEv(myEv)) {
                    is Result.Success -> {
                        AnalyticsWrapper.mMainInstance.trackNickName(
                            "EV NickName Updated", "SUCCESS", myEv.nickname ?: "", myEv.isAutochargeEnabled, myEv.isAutochargeEnrolled
                        )
                        _showProgressBar.postValue(false)
                        updateSuccess.postValue(true)
                        // A successful save clears any earlier network error.
                        postNetworkError(null)
                    }
                    is Result.Error -> {
                        AnalyticsWrapper.mMainInstance.trackNickName(
                            "EV NickName Updated", AnalyticsUtil.getEventStatusFromThrowable(result.exception), myEv.nickname ?: "", myEv.isAutochargeEnabled, myEv.isAutochargeEnrolled
                        )
                        _showProgressBar.postValue(false)
                        postNetworkError(result.exception)
                    }
                }
            }
        }
    }
}

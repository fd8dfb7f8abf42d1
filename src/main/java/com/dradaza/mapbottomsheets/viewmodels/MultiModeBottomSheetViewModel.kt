/*
 * Keeps the bottom sheet's current mode in LiveData that only this class writes, and drops
 * repeated modes before posting.
 */
package com.dradaza.mapbottomsheets.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.dradaza.baseandroidcomponents.viewModel.BaseViewModel
import com.dradaza.core.log.Log

/**
 * what the map's bottom sheet shows
 */
enum class MODE {
    STATION_LIST,
    MY_SPOTS_RECENT,
    STATION_DETAILS
}

open class MultiModeBottomSheetViewModel : BaseViewModel() {

    private val mutableBottomSheetMode = MutableLiveData<MODE>()

    val bottomSheetMode: LiveData<MODE>
        get() {
            return mutableBottomSheetMode
        }

    /**
     * update the mode; re-posting the same mode only goes through for station details
     */
    fun postBottomSheetMode(mode: MODE) {
        // Compares with the last applied value, and a post still pending is not visible here, so
        // two quick identical posts both pass. STATION_DETAILS always passes, so its observers
        // fire again.
        if (mutableBottomSheetMode.value == mode && mutableBottomSheetMode.value != MODE.STATION_DETAILS) {
            Log.d("MultiModeBottomSheetViewModel", "Mode did not change")
            return
        }

        mutableBottomSheetMode.postValue(mode)

        Log.d("MultiModeBottomSheetViewModel", "Mode did change")
    }
}

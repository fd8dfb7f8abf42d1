/*
 * Turns bottom-sheet actions into single-use events on LiveData that the view observes; postValue
 * lets either method be called from any thread.
 */
package com.cp.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.dradaza.baseandroidcomponents.viewModel.BaseViewModel
import com.dradaza.baseandroidcomponents.viewModel.events.SingleUseEvent

class WaitlistBottomSheetViewModel: BaseViewModel() {

    private val joinWaitlistEvents = MutableLiveData<SingleUseEvent<Boolean>>()
    val joinWaitlist: LiveData<SingleUseEvent<Boolean>> = joinWaitlistEvents

    private val dismissResultEvents = MutableLiveData<SingleUseEvent<String?>>()
    val dismissWaitlistBottomSheetWithResultStr: LiveData<SingleUseEvent<String?>> = dismissResultEvents

    fun joinWaitlist() {
        joinWaitlistEvents.postValue(SingleUseEvent(true))
    }

    /**
     * A null resultStr is still delivered, wrapped in the event.
     */
    fun dismissWaitlistBottomSheetWithResultStr(resultStr : String?) {
        dismissResultEvents.postValue(SingleUseEvent(resultStr))
    }
}

/*
 * Exposes close-icon clicks to observers as LiveData of SingleUseEvent. postCloseIconClicked wraps
 * true in a new event and sends it with postValue, so any thread may call it.
 */
package com.dradaza.baseandroidcomponents.viewModel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.dradaza.baseandroidcomponents.viewModel.events.SingleUseEvent

class CloseIconClickViewModel() : BaseViewModel() {
    private val closeIconClickSource = MutableLiveData<SingleUseEvent<Boolean>>()
    val closeIconClicked: LiveData<SingleUseEvent<Boolean>> = closeIconClickSource

    fun postCloseIconClicked() {
        closeIconClickSource.postValue(SingleUseEvent(true))
    }
}

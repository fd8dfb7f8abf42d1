package com.cp.viewmodels

import androidx.lifecycle.MutableLiveData
import com.dradaza.baseandroidcomponents.viewModel.BaseViewModel
import com.dradaza.baseandroidcomponents.viewModel.events.SingleUseEvent
import com.dradaza.core.prefs.SharedPrefs

class EnterHomeChargerMacAddressViewModel : BaseViewModel() {
    private val macAddressData = MutableLiveData<String?>()
    /**
     * This is the same object as macAddressData, so writes through either one are what
     * saveMacAddress reads.
     */
    val macAddress: MutableLiveData<String?> = macAddressData
    private val macAddressSaved = MutableLiveData<SingleUseEvent<Boolean>>()
    val macAddressSavedSuccessfully = macAddressSaved

    init {
        isToolBarActionEnabled.postValue(true)

        // Set the MAC address to what it's currently set to so that the user can edit it
        setMacAddress(SharedPrefs.getDebugHomeChargerMacAddress())
    }

    fun saveMacAddress() {

        // Save the MAC address
        SharedPrefs.putDebugHomeChargerMacAddress(macAddress.value)

        // Inform the view that we are done
        macAddressSaved.postValue(SingleUseEvent(true))
    }

    fun setMacAddress(macAddress: String?) {
        // setValue must run on the main thread, and init calls this too.
        macAddressData.value = macAddress
    }
}

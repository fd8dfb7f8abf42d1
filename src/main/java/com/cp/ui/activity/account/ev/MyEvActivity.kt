/*
 * Shows the user's EVs in a Compose screen backed by MyEvsViewModel and opens
 * AddEditEvDetailsActivity to edit a tapped EV or add a new one. The view model is set up before
 * setContent, because the screen receives the lateinit field. When the detail screen returns OK,
 * this activity also reports RESULT_OK to its caller, posts a one-shot deleted or edited event and
 * reloads the list.
 */
package com.cp.ui.activity.account.ev

import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.lifecycle.ViewModelProvider
import com.dradaza.baseandroidcomponents.ui.activity.BaseComponentActivity
import com.dradaza.baseandroidcomponents.viewModel.events.SingleUseEvent
import com.dradaza.core.analytics.AnalyticsWrapper
import com.dradaza.core.data.myev.MyEv
import com.cp.ui.screenComposables.myev.CPMyEvsScreen
import com.cp.viewmodels.MyEvsViewModel
import unnamed.CPTheme

class MyEvActivity : BaseComponentActivity() {
    lateinit var myEvsViewModel: MyEvsViewModel

    companion object {
        /**
         * Request codes for startActivityForResult; onActivityResult reacts only to the detail and
         * add codes.
         */
        const val REQUEST_CODE_EV_DETAIL_ACTIVITY = 8324
        const val REQUEST_CODE_ADD_EV_ACTIVITY = 8325
        const val REQUEST_CODE_EV_LIST_ACTIVITY = 8326
    }

    /**
     * Set up the view model
     */
    private fun setUpViewModel() {
        myEvsViewModel = ViewModelProvider(this).get(MyEvsViewModel::class.java)

        myEvsViewModel.evItemTapped.observe(this) {
            // Only a true value goes on; a null or false content leaves the tap unhandled.
            val isEvTapped = it.contentIfNotHandled
            if (isEvTapped == true) {
                val ev = myEvsViewModel.selectedEv.value
                val make = ev?.make?.name
                val model = ev?.model?.name
                // If no EV is selected, analytics gets model year 0 and both autocharge flags
                // false.
                val modelYear = ev?.modelYear?.year ?: 0
                val isAutochargeEnabled = ev?.isAutochargeEnabled ?: false
                val isAutochargeEnrolled = ev?.isAutochargeEnrolled ?: false
                AnalyticsWrapper.mMainInstance.trackEVCardTappedEvent("EV Card Tapped", "MY EV List", make, model, modelYear, isAutochargeEnabled, isAutochargeEnrolled)
                val selectedEv = myEvsViewModel.selectedEv.value
                val evsArrayList = myEvsViewModel.myEvs.value
                // isOnlyEv is true only when the list has exactly one entry; a null list gives
                // false, because null == 1 is false.
                val editEvIntent = AddEditEvDetailsActivity.createIntent(selectedEv, evsArrayList?.size == 1, false, false, this@MyEvActivity)
                startActivityForResult(editEvIntent, REQUEST_CODE_EV_DETAIL_ACTIVITY)
            }
        }
        // Loads only after the observer is registered.
        myEvsViewModel.loadMyEvs()
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled results, or results for other request codes, leave the list and this
        // activity's result as they are.
        if ((requestCode == REQUEST_CODE_EV_DETAIL_ACTIVITY || requestCode == REQUEST_CODE_ADD_EV_ACTIVITY) && resultCode == RESULT_OK) {
            setResult(RESULT_OK)

            if (data != null) {
                // Deleted is checked first, so if both extras are true only the deleted event is
                // posted.
                if (data.getBooleanExtra("IS_EV_DELETED", false))
                    myEvsViewModel.evDeletedSuccessfully.value =
                        SingleUseEvent(true)
                else if (data.getBooleanExtra("IS_EV_EDITED", false))
                    myEvsViewModel.evEditedSuccessfully.value =
                        SingleUseEvent(true)
            }
            myEvsViewModel.setMyEvs(null)
            myEvsViewModel.loadMyEvs()
        }
    }

    /**
     * On create method
     * @param savedInstanceState the saved instance state, if any
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before setContent, or reading the lateinit myEvsViewModel throws
        // UninitializedPropertyAccessException.
        setUpViewModel()
        setContent {
            CPTheme {
                // The add flow passes a null EV with isAddMode true, and its result comes back
                // under REQUEST_CODE_ADD_EV_ACTIVITY.
                CPMyEvsScreen(
                    myEvsViewModel = myEvsViewModel,
                    onAddClick = {
                        val intent =
                            AddEditEvDetailsActivity.createIntent(
                                null,
                                isOnlyEv = false,
                                isAddMode = true,
                                delayBeforeFinishing = false,
                                context = this@MyEvActivity
                            )
                        startActivityForResult(intent, REQUEST_CODE_ADD_EV_ACTIVITY)
                    },
                    onRetryClick = { myEvsViewModel.loadMyEvs() },
                    onBackClick = { finish() }
                )
            }
        }
    }
}

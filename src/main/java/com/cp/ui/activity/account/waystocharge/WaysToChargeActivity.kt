/*
 * Hosts a Compose screen of charging options (RFID cards and EVs) driven by WaysToChargeViewModel,
 * and turns the screen's callbacks into launches of other activities. onCreate must run
 * setUpObservers before setContent, because the composable and its callbacks read the lateinit
 * view model that setUpObservers assigns. Each OK result from card activation, from EV editing or
 * from the auto-charge dialog calls refresh on the view model. Callers start the screen through
 * the companion startActivity, which stores a navigated-from string that getNavigatedFrom reads
 * back.
 */
package com.cp.ui.activity.account.waystocharge

import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import com.dradaza.baseandroidcomponents.ui.activity.BaseComponentActivity
import com.dradaza.core.analytics.AnalyticsWrapper
import com.dradaza.network.data.account.Card
import com.coulombtech.R
import com.cp.ui.activity.account.cards.ActivateCardActivity
import com.cp.ui.activity.account.cards.GetCardsActivity
import com.cp.ui.activity.account.ev.AddEditEvDetailsActivity
import com.cp.ui.activity.account.ev.MyEvActivity
import com.cp.ui.dialog.TTCBottomSheetDialog
import com.cp.ui.screenComposables.waystocharge.CPWaysToChargeScreen
import com.cp.util.ToastUtil
import com.cp.viewmodels.WaysToChargeViewModel
import org.parceler.Parcels
import unnamed.CPTheme

class WaysToChargeActivity : BaseComponentActivity() {

    val activityClassName: String = WaysToChargeActivity::class.java.name

    /**
     * Request code for both ActivateCardActivity launches; onActivityResult matches results
     * against it.
     */
    private val activateCardRequestCode = 1534

    lateinit var waysToChargeViewModel: WaysToChargeViewModel

    private fun setUpObservers() {
        // Tied to this activity's ViewModelProvider, but getCardsList below runs on every
        // onCreate, so each recreation fetches the cards again.
        waysToChargeViewModel = ViewModelProvider(this).get(WaysToChargeViewModel::class.java)

        waysToChargeViewModel.getCardsList()

        // A true value shows a generic error toast and closes the screen; a false value does
        // nothing.
        waysToChargeViewModel.networkErrorCPLiveData.observe(this) {
            if (it!!) {
                ToastUtil.showMessage(this, R.string.error_unknown)
                finish()
            }
        }

        waysToChargeViewModel.autoChargeLearnMoreClick.observe(this) {
            // Comparing with == true treats a null result like false, so the dialog opens only
            // when the wrapper yields true.
            if (it.getContentIfNotHandled() == true) {
                // 1000 is the request code reported back through onDialogResult
                AutoChargeBottomSheetDialog.showAutoChargeDialog(
                    supportFragmentManager,
                    AutoChargeBottomSheetDialog.REQUEST_CODE_AUTO_CHARGE_DIALOG,
                    "Ways To Charge Learn More"
                )
            }
        }

        waysToChargeViewModel.ttcLearnMoreClick.observe(this) {
            if (it.getContentIfNotHandled() == true) {
                TTCBottomSheetDialog.newInstance(supportFragmentManager)
            }
        }
    }

    fun startActivateCard() {
        // Launched for a result so that a successful activation refreshes the list in
        // onActivityResult.
        startActivityForResult(ActivateCardActivity.createIntent(this, false), activateCardRequestCode)
    }

    fun startGetCards() {
        // Plain launch: returning from GetCardsActivity triggers no refresh.
        startActivity(GetCardsActivity.createIntent(this, false))
    }

    fun getNavigatedFrom(): String {
        // Falls back to an empty string when the intent has no extras or no such key.
        return intent?.extras?.getString(EXTRAS_NAVIGATED_FROM, "") ?: ""
    }

    fun activateCard(card: Card) {
        // Same request code as startActivateCard, so editing an existing card also refreshes on
        // RESULT_OK.
        startActivityForResult(ActivateCardActivity.createIntent(this, card), activateCardRequestCode)
    }

    /**
     * Card activation and EV detail results share one path; a non-OK result for either code is
     * dropped without calling super, and any other code goes to super.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // 8324 is the request code used when opening the EV add/edit screen
        if (requestCode == activateCardRequestCode ||
            requestCode == MyEvActivity.REQUEST_CODE_EV_DETAIL_ACTIVITY
        ) {
            if (resultCode == RESULT_OK) {
                waysToChargeViewModel.refresh()
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setUpObservers()

        setContent {
            CPTheme {
                // EV taps log an analytics event (model year falls back to 0) and open
                // AddEditEvDetailsActivity for a result. isStandardDialogAnalytics is true only
                // when the current EV list holds exactly one entry: with two EVs it is false, and
                // with a null list the size counts as 0, so it is also false. Serial numbers are
                // wrapped with Parcels under a literal key.
                CPWaysToChargeScreen(
                    waysToChargeViewModel = waysToChargeViewModel,
                    navigatedFrom = getNavigatedFrom(),
                    onSerialNumberClick = { serialNumbersList ->
                        val intent =
                            Intent(this@WaysToChargeActivity, SerialNumbersListActivity::class.java)
                        intent.putExtra(
                            "EXTRAS_SERIAL_NUMBERS_LIST",
                            Parcels.wrap(serialNumbersList)
                        )
                        startActivity(intent)
                    },
                    onLearnMoreClick = { waysToChargeViewModel.getCorrectLearnMoreClickEvent(it) },
                    onActivateCardClick = { startActivateCard() },
                    onRequestCardClick = { startGetCards() },
                    onBackClick = { finish() },
                    onEditRFIDCardClick = { activateCard(it) },
                    onEvItemClick = { myEv ->
                        AnalyticsWrapper.mMainInstance.trackEVCardTappedEvent(
                            "EV Card Tapped", "Ways To Charge Screen", myEv?.make?.name,
                            myEv?.model?.name, myEv?.modelYear?.year ?: 0,
                            myEv?.isAutochargeEnabled == true, myEv?.isAutochargeEnrolled == true
                        )
                        val manageWaysToChargeItem =
                            waysToChargeViewModel.manageWaysToCharge.value
                        val isStandardDialogAnalytics =
                            (manageWaysToChargeItem?.myEvList?.size ?: 0) == 1
                        startActivityForResult(
                            AddEditEvDetailsActivity.createIntent(
                                myEv, isStandardDialogAnalytics, false, false,
                                this
                            ), MyEvActivity.REQUEST_CODE_EV_DETAIL_ACTIVITY
                        )
                    }
                )
            }
        }
    }

    override fun onDialogResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // super runs first; refresh happens only for the auto-charge dialog code with RESULT_OK.
        super.onDialogResult(requestCode, resultCode, data)
        if (requestCode == AutoChargeBottomSheetDialog.REQUEST_CODE_AUTO_CHARGE_DIALOG &&
            resultCode == RESULT_OK
        )
            waysToChargeViewModel.refresh()
    }

    companion object {

        const val EXTRAS_NAVIGATED_FROM = "EXTRAS_NAVIGATED_FROM"

        @JvmStatic
        fun startActivity(activity: AppCompatActivity, navigatedFrom: String) {
            val intent = Intent(activity, WaysToChargeActivity::class.java)
            val bundle = Bundle()
            bundle.putString(EXTRAS_NAVIGATED_FROM, navigatedFrom)
            intent.putExtras(bundle)
            activity.startActivity(intent)
        }
    }
}

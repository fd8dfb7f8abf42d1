/*
 * Shows a bottom sheet for starting a charge session without an account, with its Compose content
 * hosted in an inflated layout. newInstance wraps a currency amount and an optional pre-auth
 * response with Parceler into the arguments, and onCreateView unwraps them back into fields.
 * onCreateView also fetches the shared station-detail view model from the library utility and
 * hands the values plus two click lambdas to CPAnonymousRemoteSessionDialogBottomSheet. Collapsing
 * or hiding the sheet cancels a pending start-charge acknowledgement request on that view model.
 */
package com.lannevel.components.ui.screenComposables

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.compose.ui.platform.ComposeView
import com.dradaza.baseandroidcomponents.ExpandedBottomSheetDialogFragment
import com.dradaza.core.data.account.CurrencyAmount
import com.dradaza.core.data.map.StationDetails
import com.dradaza.core.data.payment.PreAuthAmountResponse
import com.dradaza.core.log.Log
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.lannevel.StationDetailLibNew
import com.lannevel.components.R
import com.lannevel.components.viewModel.StationDetailViewModel
import org.parceler.Parcels
import unnamed.CPTheme

class AnonymousRemoteSessionDialog : ExpandedBottomSheetDialogFragment() {

    /**
     * Set only by initStationDetailViewModel; the compose content, the start-charge lambda and the
     * sheet callback all read it without a check, so it must be assigned before they run.
     */
    private lateinit var stationDetailViewModel: StationDetailViewModel
    private var currencyAmount : CurrencyAmount? = null
    private var preAuthAmountResponse : PreAuthAmountResponse? = null

    /**
     * When the library instance or its utility is absent, nothing is assigned and the lateinit
     * field stays unset.
     */
    private fun initStationDetailViewModel() {
        val utility = StationDetailLibNew.INSTANCE?.utility
        if (utility != null) {
            stationDetailViewModel =
                utility.getStationDetailsViewModel(requireActivity())
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Create a new view instance
        val view = inflater.inflate(R.layout.bottom_sheet_with_drag_handle, container, false)
        val composeView = view.findViewById<ComposeView>(R.id.compose_view)

        // Runs before setContent, because the composable reads isServiceFeePresent from the view
        // model straight away.
        initStationDetailViewModel()

        // Without arguments both fields stay null, so the sheet gets a fee of 0.00 and no currency
        // or pre-auth.
        if (arguments != null) {
            // The non-null cast matches newInstance, which only accepts a non-null CurrencyAmount.
            currencyAmount = Parcels.unwrap<Any>(
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    requireArguments().getParcelable(currencyAmountKey, Parcelable::class.java)
                } else {
                    requireArguments().getParcelable(currencyAmountKey) as? Parcelable
                }
            ) as CurrencyAmount
            preAuthAmountResponse = Parcels.unwrap<Any>(
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    requireArguments().getParcelable(preAuthAmountResponseKey, Parcelable::class.java)
                } else {
                    requireArguments().getParcelable(preAuthAmountResponseKey) as? Parcelable
                }
            ) as PreAuthAmountResponse?
        }

        // Bound to onStartChargeClick: an instant app shows the install prompt, otherwise the
        // login or sign-up flow opens in the activity's fragment manager.
        val loginOrInstallAction: () -> Unit = {
            if (StationDetailLibNew.INSTANCE?.utility?.isInstantApp == true) {
                StationDetailLibNew.INSTANCE?.utility?.showInstallPrompt(requireActivity())
            } else {
                val supportFragmentManager = requireActivity().supportFragmentManager
                StationDetailLibNew.INSTANCE?.utility?.loginOrSignUpToStartCharge(supportFragmentManager)
            }
        }


        // For an instant app, the pre-auth amount (0.0 if missing) and the currency code of the
        // station currently held in the LiveData are passed on. Otherwise adding a payment runs
        // only when currencyAmount is set, so with no arguments the click does nothing.
        val startChargeAction: () -> Unit = {
            if (StationDetailLibNew.INSTANCE?.utility?.isInstantApp == true) {
                StationDetailLibNew.INSTANCE?.utility?.startChargeWithoutAccount(
                    preAuthAmountResponse?.amount?.toDouble() ?: 0.0,
                    (stationDetailViewModel.stationDetailLiveData.value as StationDetails?)?.stationPrice?.currencyCode,
                    requireActivity()
                )
            } else  currencyAmount?.let { StationDetailLibNew.INSTANCE?.utility?.addPaymentToStartCharge(it.currency) }

        }
        composeView.setContent {
            CPTheme {
                // isSession falls back to false when the library is not initialised.
                CPAnonymousRemoteSessionDialogBottomSheet(
                    feeAmount = currencyAmount?.amount ?: 0.00,
                    currency = currencyAmount?.currency,
                    preAuthAmount = preAuthAmountResponse,
                    isSession = StationDetailLibNew.INSTANCE?.utility?.showCPSessionFee() ?: false,
                    isShared = stationDetailViewModel.isServiceFeePresent(),
                    onStartChargeClick = loginOrInstallAction,
                    onChargeWithoutAccountClick = startChargeAction
                )
            }
        }
        return view
    }

    /**
     * The key constants are shared by newInstance and onCreateView, so renaming one breaks the
     * round trip.
     */
    companion object {
        val START_SESSION_DIALOG_TAG = "ANONYMOUS REMOTE SESSION DIALOG"
        val currencyAmountKey = "CURRENCY_AMOUNT"
        val preAuthAmountResponseKey = "PRE_AUTH_AMOUT_RESPONSE"

        @JvmStatic
        fun newInstance(currAmount: CurrencyAmount,
                        preAuth: PreAuthAmountResponse?) =
            AnonymousRemoteSessionDialog().apply {
                arguments = Bundle().apply {
                    putParcelable(currencyAmountKey, Parcels.wrap(currAmount))
                    putParcelable(preAuthAmountResponseKey, Parcels.wrap(preAuth))
                }
            }
    }

    /**
     * Skip-collapsed is off, so the sheet can rest in STATE_COLLAPSED, which the callback treats
     * the same as hidden.
     */
    override fun setPropertiesOnBottomSheetBehavior(bottomSheetBehavior: BottomSheetBehavior<FrameLayout>) {
        bottomSheetBehavior.setSkipCollapsed(false)
        bottomSheetBehavior.addBottomSheetCallback(object:  BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                // Runs on every state change, not only when the sheet is swiped down.
                hideKeyBoardOnSwipeDown()
                Log.d("onStateChanged in Anonymous RemoteSessionDialog. " + newState)
                if (BottomSheetBehavior.STATE_COLLAPSED == newState || BottomSheetBehavior.STATE_HIDDEN == newState) {
                    stationDetailViewModel.cancelStartChargeAckRequest()
                }
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {}
        })
    }

    override fun shouldSetDialogHeight() = false

}

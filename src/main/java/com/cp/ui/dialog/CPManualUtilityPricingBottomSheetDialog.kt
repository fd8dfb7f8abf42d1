/*
 * Shows a bottom sheet where the user edits a manual utility price for one device, hosting a
 * Compose screen backed by a ManualPricingViewModel. The companion packs the rate plan, device id
 * and request code into the arguments, dismisses any instance already shown under the same tag,
 * and shows a fresh one. On view creation the arguments are copied into the view model, then two
 * one-shot events are observed: a save click starts saveManualPricing, and a finished update
 * either closes the host activity with RESULT_OK or returns the new price to a parent before
 * dismissing.
 */
package com.cp.ui.dialog

import android.app.Activity.RESULT_OK
import android.content.Context.INPUT_METHOD_SERVICE
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.FrameLayout
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.stringResource
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider
import com.dradaza.baseandroidcomponents.ExpandedBottomSheetDialogFragment
import com.dradaza.network.data.homecharger.ManualRatePlan
import com.coulombtech.R
import com.cp.session.Session
import com.cp.ui.activity.homecharger.schedule.ChooseUtilityPriceActivity
import com.cp.ui.screenComposables.homecharger.CPManualPricingScreen
import com.cp.viewmodels.ManualPricingViewModel
import com.google.android.material.bottomsheet.BottomSheetBehavior
import org.parceler.Parcels
import unnamed.CPTheme

class
CPManualUtilityPricingBottomSheetDialog : ExpandedBottomSheetDialogFragment() {
    // Copies the arguments into a view model scoped to this fragment; when arguments are null,
    // every view model field keeps its own default.
    private fun initViewModel() {
        manualPricingViewModel =
            ViewModelProvider(this)[ManualPricingViewModel::class.java]

        arguments?.let {
            val manualRatePlan: ManualRatePlan? =
                Parcels.unwrap<ManualRatePlan?>(
                    when {
                        // From API 33 the typed getParcelable is used; older releases read the
                        // value untyped and cast it safely, so a value that is not Parcelable
                        // becomes null.
                        Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU -> {
                            it.getParcelable(RATE_PLAN, Parcelable::class.java)
                        }

                        else -> {
                            it.getParcelable(RATE_PLAN) as? Parcelable
                        }
                    }
                )
            val deviceId: String? = it.getString(DEVICE_ID)
            manualPricingViewModel.setOldPriceAndCurrencyPrefixOrSuffix(manualRatePlan)
            manualPricingViewModel.manualRatePlan.value = manualRatePlan
            // A missing device id is stored as an empty string rather than null.
            manualPricingViewModel.deviceId.value = deviceId ?: ""
            // Old and new price both start at the plan's price, so a plan priced 0.12 gives 0.12
            // for each; with no plan both are 0.0.
            manualPricingViewModel.oldPrice.value = manualRatePlan?.price ?: 0.0
            manualPricingViewModel.newPrice.value = manualRatePlan?.price ?: 0.0
        }
    }

    private fun observeViewModel() {
        // The handler runs only when the event content is exactly true; null or false content does
        // nothing.
        manualPricingViewModel.saveBtnClicked.observe(
            this
        ) { booleanEvent ->

            if (true == booleanEvent.contentIfNotHandled) {
                manualPricingViewModel.saveManualPricing()
            }
        }

        manualPricingViewModel.utilityPriceUpdated.observe(
            this
        ) { booleanEvent ->
                if (true == booleanEvent.contentIfNotHandled) {
                    // With no request code the dialog chooses between two ways to close: if its
                    // host is ChooseUtilityPriceActivity, that activity gets RESULT_OK and
                    // finishes, and the return skips dismiss; any other host just sees the dialog
                    // dismissed.
                    if (requestCode == ExpandedBottomSheetDialogFragment.NO_REQUEST_CODE) {
                        if (activity is ChooseUtilityPriceActivity) {
                            requireActivity().setResult(RESULT_OK)
                            requireActivity().finish()
                            return@observe
                        }
                        dismiss()
                    } else {
                        // A caller that passed a request code receives the current new price
                        // before the dialog is dismissed.
                        sendOKResultToParent(manualPricingViewModel.newPrice.value)
                        dismiss()
                    }
                }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view: View =
            inflater.inflate(R.layout.bottom_sheet_with_drag_handle, container, false)
        val composeView = view.findViewById<ComposeView>(R.id.compose_view)
        // initViewModel must come before observeViewModel and setContent, because both read the
        // lateinit view model and would throw if it were not yet assigned.
        initViewModel()
        observeViewModel()

        // The leaseco variant needs all three session checks to pass; it picks the header text and
        // decides whether the confirmation checkbox is shown.
        val isLeasecoElement =
            Session.isLeasecoMode()
                    && Session.isACHAlllowed()
                    && Session.isHomeChargingReimbursed()

        composeView.setContent {
            CPTheme {
                CPManualPricingScreen(
                    headerText = if (isLeasecoElement) stringResource(id = R.string.manual_pricing_body_text_leaseco)
                    else stringResource(
                        id = R.string.manual_pricing_body_text_non_leaseco
                    ),
                    showConfirmationCheckBox = isLeasecoElement,
                    manualPricingViewModel = manualPricingViewModel
                ) {
                    // The close callback is forwarded through a safe call, so nothing happens when
                    // closeIconViewModel is null.
                    closeIconViewModel?.postCloseIconClicked()
                }
            }
        }
        return view
    }

    override fun hideKeyBoardOnSwipeDown() {
        super.hideKeyBoardOnSwipeDown()

        val inputMethodManager: InputMethodManager =
            requireActivity().getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager

        // Uses the fragment view's window token to hide the soft keyboard, so it must only be
        // called while the view exists.
        inputMethodManager.hideSoftInputFromWindow(requireView().windowToken, 0)
    }

    // Ignores the requested height and always passes this dialog's fixed height to the parent
    override fun setDialogHeight(height: Int) {
        super.setDialogHeight(defaultDialogHeight)
    }

    // Only the expanded state is allowed; the collapsed state is skipped
    override fun setPropertiesOnBottomSheetBehavior(bottomSheetBehavior: BottomSheetBehavior<FrameLayout>) {
        bottomSheetBehavior.skipCollapsed = true
    }

    lateinit var manualPricingViewModel: ManualPricingViewModel

    // The fixed value that setDialogHeight hands to the parent, whatever height was requested.
    private val defaultDialogHeight = 100

    companion object {
        const val RATE_PLAN = "RATE_PLAN"
        const val DEVICE_ID = "DEVICE_ID"
        const val REQUEST_CODE_MANUAL_PRICING_UPDATION = 1000
        fun showManualUtilityPricingDialog(
            manualRatePlan: ManualRatePlan?,
            deviceId: String,
            fragmentManager: FragmentManager
        ) {
            // -1 means no result is expected
            showManualUtilityPricingDialogForResult(manualRatePlan, deviceId, ExpandedBottomSheetDialogFragment.NO_REQUEST_CODE, fragmentManager)
        }

        fun showManualUtilityPricingDialogForResult(
            manualRatePlan: ManualRatePlan?,
            deviceId: String,
            requestCode: Int,
            fragmentManager: FragmentManager
        ) {
            // The class simple name serves as the tag both for finding an old instance and for
            // showing the new one, so at most one of these dialogs is visible at a time.
            val fragment =
                fragmentManager.findFragmentByTag(CPManualUtilityPricingBottomSheetDialog::class.java.simpleName)

            // dismissAllowingStateLoss lets the old dialog close even after the activity has saved
            // its state, without throwing.
            fragment?.run {
                (this as CPManualUtilityPricingBottomSheetDialog).dismissAllowingStateLoss()
            }

            val manualUtilityPricingDialog =
                createInstance(manualRatePlan, deviceId, requestCode)
            manualUtilityPricingDialog.show(
                fragmentManager,
                CPManualUtilityPricingBottomSheetDialog::class.java.simpleName
            )
        }

        fun createInstance(
            manualRatePlan: ManualRatePlan?,
            deviceId: String,
            requestCode: Int
        ): CPManualUtilityPricingBottomSheetDialog {
            val bundle = Bundle().apply {
                putParcelable(RATE_PLAN, Parcels.wrap(manualRatePlan))
                putString(DEVICE_ID, deviceId)
                // Stored under the literal key REQUEST_CODE next to the rate plan and device id.
                putInt("REQUEST_CODE", requestCode)
            }
            return CPManualUtilityPricingBottomSheetDialog().apply {
                arguments = bundle
            }
        }

        fun showManualUtilityPricingDialogForResult(
            price: Double,
            currencyIsoCode: String,
            deviceId: String,
            requestCode: Int,
            fragmentManager: FragmentManager
        ) {
            // Builds a plan from raw values; a negative price is clamped, so -0.5 becomes 0.0
            // while 0.25 stays 0.25, and only price and currency code are set.
            val manualRatePlan = ManualRatePlan()
            manualRatePlan.price =
                if (price < 0.0) 0.0 else price.toDouble()
            manualRatePlan.currencyIsoCode = currencyIsoCode
            showManualUtilityPricingDialogForResult(manualRatePlan, deviceId, requestCode, fragmentManager)
        }
    }
}

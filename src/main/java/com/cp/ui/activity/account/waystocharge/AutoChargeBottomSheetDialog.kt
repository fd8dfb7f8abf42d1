/*
 * Hosts a Compose auto-charge detail panel inside a bottom sheet and turns taps in it into
 * launches of the EV detail, add-EV or EV list activities. Taps pass through the two view models
 * as single-use events, and observers registered in onCreateView start the activities. When any of
 * those activities returns OK, the result is forwarded to the parent, an edited or deleted event
 * is posted on the EV view model, and the EV list is cleared and reloaded. The observers are
 * attached before the first EV load is requested, so they are in place when the list arrives.
 */
package com.cp.ui.activity.account.waystocharge

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.viewModels
import com.dradaza.baseandroidcomponents.ExpandedBottomSheetDialogFragment
import com.dradaza.baseandroidcomponents.viewModel.events.SingleUseEvent
import com.dradaza.core.analytics.AnalyticsWrapper
import com.dradaza.core.data.myev.MyEv
import com.coulombtech.R
import com.cp.ui.activity.account.ev.AddEditEvDetailsActivity
import com.cp.ui.activity.account.ev.MyEvActivity
import com.cp.ui.screenComposables.bottomsheet.CPAutoChargeDetailBottomSheetContent
import com.cp.viewmodels.MyEvsViewModel
import com.cp.viewmodels.WaysToChargeViewModel
import com.google.android.material.bottomsheet.BottomSheetBehavior
import unnamed.CPTheme

class AutoChargeBottomSheetDialog : ExpandedBottomSheetDialogFragment() {
    val waysToChargeViewModel: WaysToChargeViewModel by viewModels()
    val myEvsViewModel: MyEvsViewModel by viewModels()

    companion object {
        const val REQUEST_CODE_AUTO_CHARGE_DIALOG = 1000
        const val EXTRAS_NAVIGATED_FROM: String = "EXTRAS_NAVIGATED_FROM"

        @JvmStatic
        fun showAutoChargeDialog(fm: FragmentManager, navigatedFrom: String) {
            // Delegates with the base class's no-request-code value, for callers that expect no
            // result.
            showAutoChargeDialog(fm, ExpandedBottomSheetDialogFragment.NO_REQUEST_CODE, navigatedFrom)
        }

        @JvmStatic
        fun showAutoChargeDialog(fm: FragmentManager, requestCode: Int, navigatedFrom: String) {
            // Any sheet already shown under this class-name tag is dismissed before a new one is
            // shown, so repeated calls replace the sheet instead of stacking a second one.
            val dialog = fm.findFragmentByTag(AutoChargeBottomSheetDialog::class.java.simpleName)
            dialog?.apply {
                (this as AutoChargeBottomSheetDialog).dismissAllowingStateLoss()
            }
            newInstance(requestCode, navigatedFrom).show(
                fm,
                AutoChargeBottomSheetDialog::class.java.simpleName
            )
        }

        // Both values travel in the fragment arguments. The navigation source is read back under
        // EXTRAS_NAVIGATED_FROM when the content is composed.
        fun newInstance(requestCode: Int, navigatedFrom: String): AutoChargeBottomSheetDialog {
            val dialog = AutoChargeBottomSheetDialog()
            dialog.apply {
                val bundle = Bundle()
                bundle.putInt("REQUEST_CODE", requestCode)
                bundle.putString(EXTRAS_NAVIGATED_FROM, navigatedFrom)
                this.arguments = bundle
            }
            return dialog
        }
    }

    private fun observeViewModelEvents() {
        // Comparing with true treats null content the same as no tap.
        myEvsViewModel.evItemTapped.observe(this) { event ->
            if (event.getContentIfNotHandled() == true) {
                val selectedEV = myEvsViewModel.selectedEv.value
                AnalyticsWrapper.mMainInstance.trackEVCardTappedEvent(
                    "EV Card Tapped", "Autocharge Bottomsheet",
                    selectedEV?.make?.name, selectedEV?.model?.name,
                    selectedEV?.modelYear?.year ?: 0,
                    selectedEV?.isAutochargeEnabled ?: false,
                    selectedEV?.isAutochargeEnrolled ?: false
                )
                val eVItems: List<MyEv>? = myEvsViewModel.myEvs.value
                // True only when the list holds exactly one EV. A null or larger list gives false.
                val singleEv = (eVItems?.size == 1)
                // 8324: EV details screen
                startActivityForResult(
                    AddEditEvDetailsActivity.createIntent(
                        selectedEV,
                        singleEv,
                        false,
                        false,
                        requireActivity()
                    ),
                    MyEvActivity.REQUEST_CODE_EV_DETAIL_ACTIVITY
                )
            }
        }

        waysToChargeViewModel.addVehicleBtnClicked.observe(this) { event ->
            if (event.getContentIfNotHandled() == true) {
                // 8325: add a new EV
                startActivityForResult(
                    AddEditEvDetailsActivity.createIntent(
                        null,
                        false,
                        true,
                        false,
                        requireActivity()
                    ),
                    MyEvActivity.REQUEST_CODE_ADD_EV_ACTIVITY
                )
            }
        }

        waysToChargeViewModel.updateVehicleBtnClicked.observe(this) { event ->
            if (event.getContentIfNotHandled() == true) {
                // 8326: EV list screen
                startActivityForResult(
                    Intent(requireActivity(), MyEvActivity::class.java),
                    MyEvActivity.REQUEST_CODE_EV_LIST_ACTIVITY
                )
            }
        }

        // Called after all observers are attached.
        myEvsViewModel.loadMyEvs()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            // All three request codes are handled the same way. Other codes and non-OK results
            // change nothing here.
            MyEvActivity.REQUEST_CODE_EV_DETAIL_ACTIVITY, MyEvActivity.REQUEST_CODE_ADD_EV_ACTIVITY, MyEvActivity.REQUEST_CODE_EV_LIST_ACTIVITY -> {
                if (resultCode == Activity.RESULT_OK) {
                    // The parent is notified before the extras are read, so it hears of any OK
                    // result even when the intent carries no data.
                    sendOKResultToParent(Activity.RESULT_OK.toDouble())
                    data?.let {
                        // Deletion is checked first, so if both flags are set only the deleted
                        // event is posted.
                        if (it.getBooleanExtra("IS_EV_DELETED", false)) {
                            myEvsViewModel.evDeletedSuccessfully.value = SingleUseEvent(true)
                        } else if (it.getBooleanExtra("IS_EV_EDITED", false)) {
                            myEvsViewModel.evEditedSuccessfully.value = SingleUseEvent(true)
                        }
                    }
                    // Clears the held list before asking for a fresh one, so the reload starts
                    // from an empty value rather than the stale list.
                    myEvsViewModel.setMyEvs(null)
                    myEvsViewModel.loadMyEvs()
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The layout only wraps the ComposeView that carries the whole UI.
        val view = inflater.inflate(R.layout.autocharge_bottom_sheet, container, false)
        val composeView = view.findViewById<ComposeView>(R.id.compose_view)
        observeViewModelEvents()
        composeView.setContent {
            CPTheme {
                // The close action posts to closeIconViewModel when one is set and otherwise
                // dismisses the dialog. The add/update callback chooses the view-model event from
                // its flag, which drives the matching observer above. A missing navigation source
                // becomes an empty string.
                CPAutoChargeDetailBottomSheetContent(
                    myEvsViewModel = myEvsViewModel,
                    navigatedFrom = arguments?.getString(EXTRAS_NAVIGATED_FROM, "") ?: "",
                    onCloseIconClick = {
                        closeIconViewModel?.postCloseIconClicked() ?: dialog?.dismiss()
                    },
                    onAddUpdateVehicleButtonClick = { isAddEV ->
                        if (isAddEV) {
                            waysToChargeViewModel.addVehicleBtnClicked()
                        } else {
                            waysToChargeViewModel.updateVehicleBtnClicked()
                        }
                    }
                )
            }
            // Runs inside the content block each time it composes, keeping outside taps from
            // dismissing the sheet.
            dialog?.setCanceledOnTouchOutside(false)
        }
        return view
    }

    override fun shouldSetDialogHeight(): Boolean {
        return true
    }

    override fun setDialogHeight(height: Int) {
        // Ignores the height it is given and always passes 100 to the base implementation.
        super.setDialogHeight(100)
    }

    override fun setPropertiesOnBottomSheetBehavior(bottomSheetBehavior: BottomSheetBehavior<FrameLayout>) {
        // With collapsing skipped, dragging the sheet down hides it instead of stopping at the
        // collapsed state.
        bottomSheetBehavior.setSkipCollapsed(true)
    }
}

/*
 * Shows a charging station's connector details in a bottom sheet, with a Compose screen hosted
 * inside an inflated layout. newInstance stores the connector and station data as Parceler-wrapped
 * arguments. onCreateView then calls ensureConnectorsDetailsViewModel, which unwraps those
 * arguments, fills a fragment-scoped ConnectorsDetailsViewModel and gets a StationDetailViewModel
 * from the library utility using the activity. Both view models go to CPConnectorsDetailsScreen.
 * Events from the connector view model then start a charge, open the QR scanner or login, or show
 * NACS or info content while tracking analytics.
 */
package com.lannevel.components.ui

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import com.dradaza.baseandroidcomponents.ExpandedBottomSheetDialogFragment
import com.dradaza.core.analytics.AnalyticsWrapper
import com.dradaza.core.data.map.StationDetails
import com.dradaza.core.log.Log
import com.dradaza.network.CPNetwork
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.lannevel.StationDetailLibNew
import com.lannevel.components.R
import com.lannevel.components.ui.screenComposables.CPConnectorsDetailsScreen
import com.lannevel.components.viewModel.ConnectorsDetailsViewModel
import com.lannevel.components.viewModel.StationDetailViewModel
import org.parceler.Parcels
import unnamed.CPTheme

// Reads a parcelable argument with the API 33 typed lookup when available.
private inline fun <reified T : Parcelable> Bundle.parcelableCompat(key: String): T? =
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        // From API 33 onward the typed overload is used, so the class check happens inside Bundle.
        getParcelable(key, T::class.java)
    } else {
        // On older releases the untyped getter is used, and the safe cast yields null when the
        // stored value is not a T.
        @Suppress("DEPRECATION")
        getParcelable(key) as? T
    }

class ConnectorsDetailBottomSheetDialog : ExpandedBottomSheetDialogFragment() {

    /**
     * Passed as the Long limit argument to preparePricingSection.
     */
    private val pricingLimit: Long = 999

    /**
     * Sent to the base class by setDialogHeight in place of whatever height is requested.
     */
    private val dialogHeight = 100

    /**
     * Both view models are assigned in ensureConnectorsDetailsViewModel, which must run before
     * setContent so that the screen can read them.
     */
    private lateinit var connectorsDetailsViewModel: ConnectorsDetailsViewModel
    private lateinit var stationDetailsViewModel: StationDetailViewModel

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val view: View =
            inflater.inflate(R.layout.bottom_sheet_with_drag_handle, container, false)

        val composeView = view.findViewById<ComposeView>(R.id.compose_view)
        ensureConnectorsDetailsViewModel()

        // The trailing lambda is the close action; it posts to the inherited closeIconViewModel
        // and does nothing when that is null.
        composeView.setContent {
            CPTheme {
                CPConnectorsDetailsScreen(connectorsDetailsViewModel, stationDetailsViewModel) {
                    closeIconViewModel?.postCloseIconClicked()
                }
            }
        }
        return view
    }

    @Suppress("DEPRECATION")
    private fun ensureConnectorsDetailsViewModel() {
        // Setup runs only when the connector details argument is present; the station details are
        // then read from the same arguments.
        arguments?.get(CONNECTORS_DETAILS)?.also {
            Log.d(
                TAG,
                "Inside ensureConnectorsDetailsViewModel connectorsDetailsViewModel is NOT initialized"
            )
            val connectorsDetailsData: ConnectorsDetailsData =
                Parcels.unwrap<Any>(arguments?.parcelableCompat<Parcelable>(CONNECTORS_DETAILS)) as ConnectorsDetailsData
            val stationDetails: StationDetails =
                Parcels.unwrap<Any>(arguments?.parcelableCompat<Parcelable>(STATION_DETAILS)) as StationDetails
            // ViewModelProvider(this) scopes the view model to this fragment, so it survives
            // configuration changes, and the data fields are reassigned each time the view is
            // created.
            connectorsDetailsViewModel =
                ViewModelProvider(this)[ConnectorsDetailsViewModel::class.java].apply {
                    this.stationDetailResponse = stationDetails
                    this.connectorsDetails = connectorsDetailsData
                }
            StationDetailLibNew.INSTANCE?.utility?.also {
                stationDetailsViewModel = it.getStationDetailsViewModel(requireActivity())
            }
            val notifyMeActionViewData =
                stationDetailsViewModel.getNotifyMeActionViewData(stationDetails)
            val connectorsDetailsUIData =
                stationDetailsViewModel.preparePricingSection(stationDetails, pricingLimit, true, false, true)
            // The items list is built only on first creation; a retained view model keeps its
            // existing list when the view is recreated.
            if (connectorsDetailsViewModel.getItemViewsList().isEmpty()) {
                connectorsDetailsViewModel.prepareItemsList(
                    notifyMeActionViewData,
                    connectorsDetailsUIData
                )
            }
            // The fragment is the lifecycle owner. Only an event whose unhandled content is true
            // starts the flow.
            connectorsDetailsViewModel.startChargeClick.observe(this) { event ->
                if (event.getContentIfNotHandled() == true) {
                    // This sheet is closed first, and then any AllPortsBottomSheetDialog found by
                    // its tag in the activity's fragment manager is closed too.
                    dismiss()
                    (requireActivity().supportFragmentManager.findFragmentByTag(
                        AllPortsBottomSheetDialog.TAG
                    ))?.also { allPortBottomSheetDialog ->
                        (allPortBottomSheetDialog as DialogFragment).dismiss()
                    }
                    activity?.also {
                        connectorsDetailsViewModel.connectorsDetails?.additionalConnectors?.size
                        // The adaptor-group flow is used only when the view model enables it and
                        // the station supports it; otherwise the connector value from the
                        // arguments starts the charge.
                        if (connectorsDetailsViewModel.shouldShowZeldaFlow() && stationDetailsViewModel.isZeldaSupportedStation(
                                stationDetails
                            )
                        ) {
                            // If connectorsDetails or its additional connectors are null, or the
                            // first entry has no adaptorGroupId, the value falls back to "1".
                            val adaptorGroupId =
                                connectorsDetailsViewModel.connectorsDetails?.additionalConnectors?.first()?.adaptorGroupId
                                    ?: "1"
                            stationDetailsViewModel.startChargeForZeldaConnector(
                                adaptorGroupId, it
                            )
                        } else {
                            stationDetailsViewModel.startChargeForConnector(
                                connectorsDetailsData.connectorValue, it
                            )
                        }
                    }
                }
            }

            connectorsDetailsViewModel.scanQrChargeLiveData.observe(this) { event ->
                if (event.getContentIfNotHandled() == true) {
                    // After this sheet closes, nothing further happens unless both the library
                    // context and the activity are still available.
                    dismiss()
                    // Show QR Code Scanner
                    StationDetailLibNew.INSTANCE?.CONTEXT
                        ?.also {memContext->
                            activity?.also { activity->
                                if (!CPNetwork.instance.sessionDetails().hasActiveSession()){
                                    // Without an active network session the user is sent to login
                                    // or sign-up; with one, the QR scan session starts.
                                    StationDetailLibNew.INSTANCE?.utility?.loginOrSignUpToStartCharge(activity.supportFragmentManager)
                                } else{
                                    StationDetailLibNew.INSTANCE?.utility?.startQrCodeScanSession()
                                }
                            }
                        }
                }
            }

            // Only true content triggers the NACS handler and its navigation analytics event.
            connectorsDetailsViewModel.nacsLearnMoreClick.observe(this) { event ->
                if (event.getContentIfNotHandled() == true) {
                    stationDetailsViewModel.handleNACSLearnMore()
                    AnalyticsWrapper.mMainInstance.trackNavigatedFromEvent("NACS Compatibility View", "Station Details Connector Dialog");
                }
            }

            // The content is treated as a String. Null or empty content is ignored, so only real
            // info text opens the info view and is tracked.
            connectorsDetailsViewModel.omniBottomSheetInfoClick.observe(this) { event ->
                (event.getContentIfNotHandled() as String?)?.also { data ->
                    if (data.isNotEmpty()) {
                        stationDetailsViewModel.handleZeldaInfo(data)
                        AnalyticsWrapper.mMainInstance.trackNavigatedFromEvent("Omni Port View", "Tool Tip");
                    }
                }
            }
        }
    }

    override fun setDialogHeight(height: Int) {
        // Always passes dialogHeight (100) to the base implementation; the height argument is not
        // used.
        super.setDialogHeight(dialogHeight)
    }

    override fun setPropertiesOnBottomSheetBehavior(bottomSheetBehavior: BottomSheetBehavior<FrameLayout>) {
        // skipCollapsed makes a downward drag hide the expanded sheet directly instead of stopping
        // at a collapsed state.
        bottomSheetBehavior.skipCollapsed = true
    }

    companion object {
        val TAG: String = "ConnectorsDetailBottomSheetDialog"
        val CONNECTORS_DETAILS: String = "CONNECTORS_DETAILS"
        val STATION_DETAILS: String = "STATION_DETAILS"

        /**
         * Either argument may be null; both are wrapped with Parceler so that non-Parcelable
         * models fit in the Bundle and are unwrapped again in ensureConnectorsDetailsViewModel.
         */
        @JvmStatic
        fun newInstance(
            connectorsDetails: ConnectorsDetailsData?,
            stationDetailsResponse: StationDetails?,
        ): ConnectorsDetailBottomSheetDialog = ConnectorsDetailBottomSheetDialog().apply {
            arguments = Bundle().apply {
                putParcelable(CONNECTORS_DETAILS, Parcels.wrap(connectorsDetails))
                putParcelable(STATION_DETAILS, Parcels.wrap(stationDetailsResponse))
            }
        }
    }
}

/*
 * Shows a bottom sheet that lists connectors for a station and lets the user pick one to start a
 * charging session. newInstance packs the station details, the connector list and an optional EV
 * list into the arguments with Parceler. onAttach unpacks them into the three nullable fields.
 * onCreateView hosts a Compose sheet that reads those fields and sends the user's choice to
 * StationDetailViewModel. Collapsing is skipped, and touching outside the sheet does not cancel
 * it.
 */
package com.lannevel.components.ui

import android.content.Context
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.compose.ui.platform.ComposeView
import com.dradaza.baseandroidcomponents.ExpandedBottomSheetDialogFragment
import com.dradaza.core.data.map.StationDetails
import com.dradaza.core.log.Log
import com.dradaza.core.prefs.SharedPrefs
import com.dradaza.stationdetailuicomponents.molecule.ZeldaConnectorData
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.lannevel.StationDetailLibNew
import com.lannevel.components.R
import com.lannevel.components.ui.screenComposables.CPZeldaConnectorBottomSheet
import com.lannevel.components.viewModel.StationDetailViewModel
import unnamed.CPTheme

class ZeldaSelectConnectorBottomSheetDialog : ExpandedBottomSheetDialogFragment() {

    /**
     * These three fields stay null until onAttach finds station details in the arguments. The
     * composable uses empty lists in place of any that are null.
     */
    private var stationDetails: StationDetails? = null
    private var zeldaConnectors: List<ZeldaConnectorData>? = null
    private var myEvList: List<String>? = null

    /**
     * Assigned in onCreateView only when StationDetailLibNew.INSTANCE and its utility are
     * non-null, and all three sheet callbacks read it.
     */
    lateinit var stationDetailViewModel: StationDetailViewModel

    companion object {
        const val TAG = "ZeldaSelectConnectorBottomSheetDialog"
        private const val KEY_STATION_DETAILS = "KEY_STATION_DETAILS"
        private const val KEY_ZELDA_CONNECTORS = "KEY_ZELDA_CONNECTORS"
        private const val KEY_MY_EV_LIST = "KEY_MY_EV_LIST"

        @JvmStatic
        fun newInstance(
            omniPortStartChargeConnectorData: OmniPortStartChargeConnectorData,
        ): ZeldaSelectConnectorBottomSheetDialog {
            val dialog = ZeldaSelectConnectorBottomSheetDialog()
            val args = Bundle()

            // Wrapping with Parceler lets model types that are not Parcelable travel in the
            // Bundle. onAttach must unwrap them under the same keys.
            args.putParcelable(
                KEY_STATION_DETAILS,
                org.parceler.Parcels.wrap(omniPortStartChargeConnectorData.stationDetails)
            )
            args.putParcelable(
                KEY_ZELDA_CONNECTORS,
                org.parceler.Parcels.wrap(omniPortStartChargeConnectorData.connectorList)
            )
            // A null or empty EV list leaves this key out, so onAttach finds no entry and falls
            // back to an empty list through its safe cast.
            if (!omniPortStartChargeConnectorData.myEVList.isNullOrEmpty()) {
                args.putParcelable(
                    KEY_MY_EV_LIST,
                    org.parceler.Parcels.wrap(omniPortStartChargeConnectorData.myEVList)
                )
            }
            dialog.arguments = args
            return dialog
        }
    }

    override fun shouldSetDialogHeight(): Boolean {
        return false
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Only the station details entry is checked. Without it, none of the three fields is
        // filled.
        if (arguments?.get(KEY_STATION_DETAILS) != null) {
            stationDetails = org.parceler.Parcels.unwrap(arguments?.parcelable<Parcelable>(KEY_STATION_DETAILS)) as StationDetails

            // This cast is unchecked, so the element type is not verified here.
            zeldaConnectors = org.parceler.Parcels.unwrap(arguments?.parcelable<Parcelable>(KEY_ZELDA_CONNECTORS)) as List<ZeldaConnectorData>

            // The EV list is only stored when it is not empty
            myEvList = (org.parceler.Parcels.unwrap(arguments?.parcelable<Parcelable>(KEY_MY_EV_LIST)) as? List<String>) ?: emptyList()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val ZeldaBottomSheetDialogFrag = inflater.inflate(
            R.layout.zelda_omni_port_bottom_sheet,
            container,
            false
        )
        val zeldaBottomSheetComposeView = ZeldaBottomSheetDialogFrag.findViewById<ComposeView>(R.id.alert_compose_view)
        StationDetailLibNew.INSTANCE
            ?.utility?.let {
                // requireActivity() throws if the fragment is not attached, so this must run while
                // it is attached.
                stationDetailViewModel = it.getStationDetailsViewModel(requireActivity())
            }
        // The flag is set before the content is set, on every view creation.
        SharedPrefs.setZeldaOmniPortBottomSheetVisiblity(true)

        zeldaBottomSheetComposeView.setContent {
            CPTheme {
                // On start, the sheet dismisses itself first, then casts the second element of the
                // pair to ZeldaConnectorData, which throws if it is anything else. It passes that
                // connector's connectorValue together with the stored station details. Back falls
                // to dismiss only when the safe call on closeIconViewModel yields null. The help
                // action passes the whole connector list to the view model.
                CPZeldaConnectorBottomSheet(
                    myEvList = myEvList ?: emptyList(),
                    feedList = zeldaConnectors ?: emptyList(),
                    onStartSession = { data ->
                        dialog?.dismiss()
                        val selectedConnectorData = data.second as ZeldaConnectorData
                        Log.d(TAG, "Final selected connector=>${selectedConnectorData.displayPlugType}")
                        stationDetailViewModel.requestStartSessionFromZeldaBottomSheet(
                            stationDetails = stationDetails,
                            omniConnectorValue = selectedConnectorData.connectorValue
                        )
                    },
                    onBack = {
                        closeIconViewModel?.postCloseIconClicked() ?: dialog?.dismiss()
                    },
                    onEvHelpClick = {
                        stationDetailViewModel.handleMyEVCompatibilityClick(zeldaConnectors)
                    }
                )
            }

            // This runs inside the composable content, so it is applied during composition and not
            // at the moment setContent is called.
            dialog?.setCanceledOnTouchOutside(false)
        }
        return ZeldaBottomSheetDialogFrag
    }

    override fun setPropertiesOnBottomSheetBehavior(bottomSheetBehavior: BottomSheetBehavior<FrameLayout>) {
        // With collapsing skipped, dragging the sheet down from expanded takes it straight to
        // hidden.
        bottomSheetBehavior.skipCollapsed = true
    }
}

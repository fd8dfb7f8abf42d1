/*
 * Shows a bottom sheet, drawn in Compose, that compares EV connector compatibility. newInstance
 * wraps the map of connector lists with Parceler into the arguments, and onAttach unwraps it.
 * onCreateView reads the saved vehicles from FiltersSharedPrefs and asks the activity-scoped
 * StationDetailViewModel for each vehicle's supported connectors. It then settles on the selected
 * vehicle's name and passes everything to CPEVConnectorCompatibilityBottomSheet. The sheet skips
 * its collapsed state.
 */
package com.lannevel.components.ui

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.ViewModelProvider
import com.dradaza.baseandroidcomponents.ExpandedBottomSheetDialogFragment
import com.dradaza.core.analytics.AnalyticsWrapper
import com.dradaza.network.data.filters.FiltersSharedPrefs
import com.dradaza.stationdetailuicomponents.molecule.ZeldaConnectorData
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.lannevel.components.R
import com.lannevel.components.ui.screenComposables.CPEVConnectorCompatibilityBottomSheet
import com.lannevel.components.viewModel.StationDetailViewModel
import org.parceler.Parcels
import unnamed.CPTheme

class EVConnectorCompatibilityBottomSheetDialog : ExpandedBottomSheetDialogFragment() {
    /**
     * Set in onAttach from the arguments and force-unwrapped when the content is composed, so the
     * dialog has to be built through newInstance.
     */
    private var zeldaConnectorsMap: Map<String, List<ZeldaConnectorData>>? = null
    /**
     * Obtained from ViewModelProvider(requireActivity()), so it is the hosting activity's instance
     * rather than one owned by this dialog.
     */
    lateinit var stationDetailViewModel: StationDetailViewModel
    /**
     * Keyed by each vehicle's uniqueMyEVText. Entries are put in onCreateView and never cleared,
     * so a recreated view overwrites existing keys.
     */
    private var connectorsByEv = HashMap<String, List<ZeldaConnectorData>>()

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // Bundles from API 33 on use the type-checked getParcelable, and older versions use the
        // deprecated overload.
        val mapValue = arguments?.run {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                getParcelable(KEY_EV_ZELDA_CONNECTORS_MAP, Parcelable::class.java)
            } else {
                @Suppress("DEPRECATION")
                getParcelable<Parcelable>(KEY_EV_ZELDA_CONNECTORS_MAP)
            }
        }
        @Suppress("UNCHECKED_CAST")
        zeldaConnectorsMap = Parcels.unwrap<Any>(mapValue) as Map<String, List<ZeldaConnectorData>>
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val view =
            inflater.inflate(
                R.layout.ev_compatibility_zelda_bottom_sheet,
                container,
                false
            )

        val composeView = view.findViewById<ComposeView>(R.id.alert_compose_view)
        val stationActivity = requireActivity()
        stationDetailViewModel =
            ViewModelProvider(stationActivity).get(StationDetailViewModel::class.java)

        val myEVCoreInfos = FiltersSharedPrefs.getDriverVehicleInfo()
        // Prefers the user's chosen EV, then the primary EV display text. The loop below may
        // narrow it to an exact vehicle name.
        var selectedEvString =
            FiltersSharedPrefs.getUserSelectedEV() ?: FiltersSharedPrefs.getPrimaryEVDisplayForFilters() ?: ""

        // Throws if no driver vehicle info is stored or a vehicle's uniqueMyEVText is null.
        // Matching ignores case, and a later match is tested against the already narrowed name.
        // For example, "2022 Model X Long Range" becomes "Model X" when that name is listed.
        myEVCoreInfos!!.forEach {
            val uniqueMyEVText = it.uniqueMyEVText
            connectorsByEv[uniqueMyEVText!!] =
                stationDetailViewModel.allSuppportedConnectorsForEV(uniqueMyEVText)

            // Use the exact EV name when the stored selection contains it
            if (selectedEvString.contains(uniqueMyEVText, true)) {
                selectedEvString = uniqueMyEVText
            }
        }

        composeView.setContent {
            CPTheme {
                // Closing goes through closeIconViewModel when one is set and otherwise dismisses
                // the dialog. Learn more is handled by the view model and also logs a navigation
                // event.
                CPEVConnectorCompatibilityBottomSheet(
                    evCompatibleConnectorsMap = zeldaConnectorsMap!!,
                    allEvCompatibleConnectors = connectorsByEv,
                    isDcFast = stationDetailViewModel.isDCFastStation(),
                    selectedVehicle = selectedEvString,
                    onCloseClick = {
                        closeIconViewModel?.postCloseIconClicked() ?: dialog?.dismiss()
                    },
                    onLearnMoreClick = {
                        stationDetailViewModel.handleNACSLearnMore()
                        AnalyticsWrapper.mMainInstance.trackNavigatedFromEvent(
                            "NACS Compatibility View",
                            "My EV Compatibility View"
                        )
                    },
                )

            }
            // Runs when the content block runs, so tapping outside the sheet does not dismiss it.
            dialog?.setCanceledOnTouchOutside(false)
        }
        return view

    }

    override fun setPropertiesOnBottomSheetBehavior(bottomSheetBehavior: BottomSheetBehavior<FrameLayout>) {
        // Lets the sheet go straight from expanded to hidden without stopping at the collapsed
        // height.
        bottomSheetBehavior.skipCollapsed = true
    }

    override fun shouldSetDialogHeight(): Boolean {
        return false
    }

    companion object {
        const val TAG = "EVConnectorCompatibilityBottomSheetDialog"
        const val KEY_EV_ZELDA_CONNECTORS_MAP = "KEY_EV_ZELDA_CONNECTORS_MAP"
        @JvmStatic
        fun newInstance(evZeldaConnectorDataListMap: Map<String, List<ZeldaConnectorData>>) =
            EVConnectorCompatibilityBottomSheetDialog().apply {
                arguments =
                    Bundle().apply {
                        // A Map is not Parcelable by itself, so Parceler wraps it. onAttach reads
                        // it back under the same key.
                        putParcelable(KEY_EV_ZELDA_CONNECTORS_MAP, Parcels.wrap(evZeldaConnectorDataListMap))
                    }
            }

    }
}

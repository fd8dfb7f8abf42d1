/*
 * Shows a station's details in a bottom sheet dialog whose content is drawn with Compose.
 * newInstance stores the device id in the fragment arguments. onCreateView inflates the layout,
 * sets up the view model and its observers, starts the detail fetch for that id, and then hands
 * the screen to Compose. The Compose content watches the view model's selected station name and
 * passes that view model on to StationDetailScreen. The sheet always opens at a fixed height and
 * never stops in a collapsed state.
 */
package com.lannevel.components.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.ViewModelProvider
import com.dradaza.baseandroidcomponents.ExpandedBottomSheetDialogFragment
import com.google.android.gms.maps.MapsInitializer
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.lannevel.StationDetailLibNew
import com.lannevel.components.R
import com.lannevel.components.ui.screenComposables.StationDetailScreen
import com.lannevel.components.ui.screenComposables.composeadapters.StationDetailsViewModelObservers
import com.lannevel.components.viewModel.StationDetailViewModel
import unnamed.CPTheme

class StationDetailsBottomSheetDialog : ExpandedBottomSheetDialogFragment()
{
    /**
     * Fixed height sent to the base class in place of any requested height; its unit is defined by
     * the base class.
     */
    private val dialogHeight5 = 100

    lateinit var stationDetailsViewModel: StationDetailViewModel
    lateinit var stationDetailsViewModelObservers: StationDetailsViewModelObservers

    /**
     * Lets callers check the lateinit view model before reading it, since reading it before
     * onCreateView has run throws.
     */
    val isStationDetailViewModelInitialized
        get() = this::stationDetailsViewModel.isInitialized


    private fun initializeViewModels()
    {
        stationDetailsViewModel = ViewModelProvider(this)[StationDetailViewModel::class.java]

        // Observers are created only when the fragment is attached to an activity; otherwise this
        // property stays uninitialized.
        activity?.apply {stationDetailsViewModelObservers = StationDetailsViewModelObservers(this@StationDetailsBottomSheetDialog,
                stationDetailsViewModel,
                supportFragmentManager,
                (getActivity() as AppCompatActivity)
        )
        }

        // With newInstance(42), the bundle holds 42 under DEVICE_ID and this calls
        // fetchStationDetail(42L, false); with no arguments, no fetch starts.
        arguments?.getInt(deviceIdKey)?.let{ deviceId->
            stationDetailsViewModel.fetchStationDetail(deviceId.toLong(), false)
        }
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View
    {
        val view = inflater.inflate(R.layout.station_detail_bottom_sheet, container, false)

        val composeView = view.findViewById<ComposeView>(R.id.compose_content)
        // Must run before setContent, because StationDetailContent reads the lateinit view model.
        initializeViewModels()
        composeView.setContent {
            CPTheme {
                StationDetailContent()
            }
        }
        return view
    }


    // The requested height is ignored; the dialog always uses its fixed height.
    override fun setDialogHeight(height: Int) {
        super.setDialogHeight(dialogHeight5)
    }

    override fun setPropertiesOnBottomSheetBehavior(bottomSheetBehavior: BottomSheetBehavior<FrameLayout>) {
        // Skipping the collapsed state means a downward drag hides the sheet instead of leaving it
        // at a peek height.
        bottomSheetBehavior.skipCollapsed = true
    }

    @Composable
    private fun StationDetailContent()
    {

        // observeAsState recomposes this screen each time the selected station name changes.
        val stationName = stationDetailsViewModel.selectedStationName.observeAsState()

        StationDetailScreen(
                fragmentManager = childFragmentManager,
                title = unwrapStationName(stationName) ?: "",
                stationDetailViewModel = stationDetailsViewModel,
                showProgressWithTopPadding = true,
                onBackClick = {
                    closeIconViewModel?.postCloseIconClicked()
                },
                openPhotosGallery = {
                    StationDetailLibNew.INSTANCE?.CONTEXT?.let { MapsInitializer.initialize(it) }
                            ?: MapsInitializer.initialize(requireActivity())
                },
        )
    }

    private fun unwrapStationName(stationName: State<String?>) = stationName.value

    companion object {
        val TAG = "StationDetailsBottomSheetDialog"
        val deviceIdKey = "DEVICE_ID"

        @JvmStatic
        fun newInstance(deviceId: Int): StationDetailsBottomSheetDialog {
            // The device id is kept in the arguments so it survives fragment recreation and is
            // read back in initializeViewModels.
            val args = Bundle().apply { putInt(deviceIdKey, deviceId) }
            return StationDetailsBottomSheetDialog().apply {
                arguments = args
            }
        }
    }
}

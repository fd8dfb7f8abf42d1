/*
 * Shows a station's full port list in an expanded bottom sheet by hosting a Compose screen inside
 * an inflated drag-handle layout. Port data comes from a StationDetailViewModel shared with a
 * parent StationDetailsBottomSheetDialog, or with the activity otherwise; with no data the sheet
 * dismisses itself.
 */
package com.lannevel.components.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.ViewModelProvider
import com.dradaza.baseandroidcomponents.ExpandedBottomSheetDialogFragment
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.lannevel.components.R
import com.lannevel.components.ui.screenComposables.CPAllPortsScreen
import com.lannevel.components.viewModel.StationDetailViewModel
import unnamed.CPTheme

class AllPortsBottomSheetDialog : ExpandedBottomSheetDialogFragment() {

    /**
     * Height handed to the base class whatever height is requested.
     */
    private val dialogHeight3: Int = 85
    private lateinit var stationDetailsViewModel: StationDetailViewModel

    private fun initViewModel() {
        // Scoping to the parent fragment gives the same ViewModel instance the station details
        // sheet already filled.
        if (parentFragment != null && parentFragment is StationDetailsBottomSheetDialog) {
            stationDetailsViewModel =
                ViewModelProvider(requireParentFragment())[StationDetailViewModel::class.java]
        } else {
            stationDetailsViewModel =
                ViewModelProvider(requireActivity())[StationDetailViewModel::class.java]
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view =
            inflater.inflate(R.layout.bottom_sheet_with_drag_handle, container, false)
        val composeView = view.findViewById<ComposeView>(R.id.compose_view)
        // Must run before setContent, since the composition reads this lateinit property.
        initViewModel()
        composeView.setContent {
            CPTheme {
                val portsViewData = stationDetailsViewModel.getPortsViewData()
                if (portsViewData != null) {
                    CPAllPortsScreen(stationPortsViewData = portsViewData, onBackClick = { closeIconViewModel?.postCloseIconClicked() })
                } else {
                    // Dismissing inside an effect keyed on Unit runs it once, not on every
                    // recomposition.
                    LaunchedEffect(key1 = Unit) {
                        dismiss()
                    }
                }
            }
        }
        return view
    }

    override fun setDialogHeight(height: Int) {
        // The height argument is ignored.
        super.setDialogHeight(dialogHeight3)
    }

    override fun setPropertiesOnBottomSheetBehavior(bottomSheetBehavior: BottomSheetBehavior<FrameLayout>) {
        // A downward drag from expanded hides the sheet instead of stopping at a collapsed state.
        bottomSheetBehavior.skipCollapsed = true
    }

    companion object {
        val TAG: String = "AllPortsBottomSheetDialog"
    }
}

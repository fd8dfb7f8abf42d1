package com.lannevel.components.ui.screenComposables.composeadapters

import android.view.View
import android.widget.RelativeLayout

import androidx.appcompat.app.AppCompatActivity
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner

import com.dradaza.core.data.map.StationDetails
import com.dradaza.core.log.Log
import com.google.android.gms.maps.MapsInitializer
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.lannevel.StationDetailLibNew
import com.lannevel.components.ui.screenComposables.StationDetailScreen
import com.lannevel.components.viewModel.StationDetailViewModel

import unnamed.CPTheme

/**
 * Adapter class to use if StationDetailsCompose is used on an old xml screen
 */
class StationDetailComposeAdapter(
  private val bottomSheetLayout: RelativeLayout,
  private val composeView: ComposeView,
  private val viewModel: StationDetailViewModel,
  private val mapActivityAccess: MapActivityAccess
) {
  val TAG: String? = StationDetailComposeAdapter::class.simpleName
  /**
   * Assigned in init. BottomSheetBehavior.from throws if the layout has no BottomSheetBehavior.
   */
  var stationDetailsBottomSheetBehavior: BottomSheetBehavior<RelativeLayout>?

  var stationDetailsViewModelObservers = StationDetailsViewModelObservers(bottomSheetLayout.context as LifecycleOwner, viewModel,
    (bottomSheetLayout.context as FragmentActivity).supportFragmentManager, bottomSheetLayout.context as AppCompatActivity, object : BottomSheetStatesAccess {
      override fun setStationDetailsBottomSheetState(state: Int) {
        this@StationDetailComposeAdapter.setBottomSheetState(state)
      }
  })
  init{
    stationDetailsBottomSheetBehavior = BottomSheetBehavior.from(bottomSheetLayout)
    addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
      override fun onStateChanged(bottomSheet: View, newState: Int) {
        when (newState) {
          // With a peek height of 0, collapsed shows nothing, so it is treated like hidden and
          // clears the selection.
          BottomSheetBehavior.STATE_COLLAPSED, BottomSheetBehavior.STATE_HIDDEN -> {
            this@StationDetailComposeAdapter.resetStationDetail()
          }
        }
      }

      override fun onSlide(bottomSheet: View, slideOffset: Float) {
      }

    })
  }
  /**
   * Display Station Details Bottom sheet and update to visible and selected state
   *
   * @param deviceId -> Parameter used to call API and apply validation to the fetch, to avoid showing station details not
   * intended for example
   */
  fun setBottomSheetContent(deviceId: Long, stationName: String) {
    // Defaults to half-expanded, which also sets the screen's half-expanded flag below.
    setBottomSheetContent(BottomSheetBehavior.STATE_HALF_EXPANDED, deviceId, stationName)
  }

  /**
   * Display Station Details Bottom sheet and update to visible and selected state
   */
  fun setBottomSheetContent(state: Int, deviceId: Long, stationName: String) {
    viewModel.fetchStationDetail(deviceId, false)
    // postValue applies later, so the observed name can briefly be null and falls back to "".
    viewModel.selectedStationName.postValue(stationName)
    setBottomSheetState(state)
    // Zero peek keeps a collapsed sheet fully off screen.
    stationDetailsBottomSheetBehavior?.peekHeight = 0
    composeView.apply {
      setContent {
        CPTheme {
          val selectedStationName by viewModel.selectedStationName.observeAsState()
          // The flag is fixed when content is set. Later drags do not change it until this method
          // runs again.
          StationDetailScreen(state == BottomSheetBehavior.STATE_HALF_EXPANDED,
            (bottomSheetLayout.context as AppCompatActivity).supportFragmentManager, selectedStationName ?: "", viewModel, openPhotosGallery = {
              var instance = StationDetailLibNew.INSTANCE
              MapsInitializer.initialize(instance?.CONTEXT ?: bottomSheetLayout.context as AppCompatActivity)
            })
        }
      }
    }
  }

  fun addBottomSheetCallback(callback: BottomSheetBehavior.BottomSheetCallback) {
    stationDetailsBottomSheetBehavior?.addBottomSheetCallback(callback)
  }

  fun clearStationSelection() {
    // Hiding fires the callback above, which resets the selection and view model.
    setBottomSheetState(BottomSheetBehavior.STATE_HIDDEN)
  }


  /**
   * Reset StationStop  when the StationStop Bottom Sheet Dialog is dismissed
   */
  fun resetStationDetail() {
    Log.d(TAG, "Resetting Station Detail")
    mapActivityAccess.setSelectedStation(null)
    viewModel.resetStationDetails()
  }

  /**
   * Returns the device id of the current station detail, or null if there is none.
   */
  fun getCurrentStationDeviceId(): String? {
     return  (viewModel.stationDetailLiveData.value as StationDetails?)?.deviceId
  }


  /**
   * Change bottom sheet state
   */
  fun setBottomSheetState(state: Int) {
    stationDetailsBottomSheetBehavior?.state = state
  }


  /**
   * Hide Bottom sheet
   */
  fun hideBottomSheet() {
    // Changes only visibility, so no state callback fires and the selection is kept.
    bottomSheetLayout.visibility = View.GONE
  }

  fun refresh() = viewModel.refreshStationDetail()
}

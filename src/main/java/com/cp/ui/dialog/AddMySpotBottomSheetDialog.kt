/*
 * Bottom sheet dialog for adding or editing a MySpot, with a Compose screen hosted inside an XML
 * layout. Its state lives in a BottomSheetViewModel scoped to the host activity, so it outlives
 * the dialog and is shared with the activity. newInstance packs an optional spot and a flag into
 * arguments, onAttach unpacks them, and onCreateView builds the request data before showing the
 * content. Picking an address opens LocationSearchActivity, and the chosen place returns through
 * onActivityResult to rebuild the request data. The mySpotAddressDialogOpen flag stops onPause
 * from dismissing the sheet while that search screen is in front.
 */
package com.cp.ui.dialog

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.FrameLayout
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.ViewModelProvider
import com.dradaza.baseandroidcomponents.ExpandedBottomSheetDialogFragment
import com.dradaza.network.data.myspots.MySpot
import com.dradaza.network.googleplaces.GooglePlaceDetailsResponse
import com.coulombtech.R
import com.cp.ui.activity.search.LocationSearchActivity
import com.cp.ui.screenComposables.bottomsheet.AddMySpotBottomSheetContent
import com.cp.util.Constants
import com.cp.viewmodels.BottomSheetViewModel
import com.google.android.material.bottomsheet.BottomSheetBehavior
import org.parceler.Parcels
import unnamed.CPTheme

class AddMySpotBottomSheetDialog : ExpandedBottomSheetDialogFragment() {
  
  /**
   * Set only in onAttach from the edit arguments, and stays null when none were passed.
   */
  private var mySpot: MySpot? = null
  private var addSpotFromOutside: Boolean = false
  
  private fun hideKeyboard() {
    val inputMethodManager =
      requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    inputMethodManager.hideSoftInputFromWindow(requireView().windowToken, 0)
  }
  
  private fun initViewModel() {
    // Scoped to the activity, so the instance outlives this dialog; clearing its live data drops
    // values left over from an earlier showing.
    bottomSheetViewModel =
      ViewModelProvider(requireActivity()).get(BottomSheetViewModel::class.java)
    bottomSheetViewModel.clearLiveDataValues()
  }
  
  lateinit var bottomSheetViewModel: BottomSheetViewModel
  override fun hideKeyBoardOnSwipeDown() {
    hideKeyboard()
  }
  
  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {
    val rootView = inflater.inflate(R.layout.add_myspot_dialog, container, false)
    val composeView: ComposeView = rootView.findViewById(R.id.compose_view)
    initViewModel()
    // Must follow initViewModel because createMySpot uses the lateinit view model; null means no
    // place has been picked yet.
    createMySpot(null)
    composeView.setContent {
      CPTheme {
        AddMySpotBottomSheetContent(
          addSpotFromOutside,
          bottomSheetViewModel,
          mySpot,
          { dialog?.dismiss() },
        ) { _, _ ->
          bottomSheetViewModel.mySpotAddressDialogOpen = true
          // The flag set just before this matters because opening the search screen pauses this
          // fragment, and onPause would otherwise dismiss the sheet.
          startActivityForResult(Intent(requireContext(), LocationSearchActivity::class.java), Constants.AUTOCOMPLETE_REQUEST_CODE)
        }
      }
      dialog?.setCanceledOnTouchOutside(false)
    }
    return rootView
  }
  
  fun createMySpot(place:GooglePlaceDetailsResponse?) {
    bottomSheetViewModel.createMySpotRequestData(mySpot,place)
  }
  
  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    // Cleared for any result from the search, including a cancel, so later pauses dismiss the
    // sheet again.
    if (requestCode == Constants.AUTOCOMPLETE_REQUEST_CODE) bottomSheetViewModel.mySpotAddressDialogOpen = false
    if (resultCode == Activity.RESULT_OK && requestCode == Constants.AUTOCOMPLETE_REQUEST_CODE) {
      if (data != null && data.getParcelableExtra<Parcelable>("SEARCHED_CLICKED_ITEM") != null) {
        val response = Parcels.unwrap<Any>(data.getParcelableExtra("SEARCHED_CLICKED_ITEM")) as GooglePlaceDetailsResponse
        // A place is applied only if it has both a non-empty address and coordinates; any other
        // place is ignored without feedback.
        if (!response.address.isNullOrEmpty() && response.latLng != null) {
          response.address?.let {
            bottomSheetViewModel.mySpotAddressAdded(it)
          }
          response?.let{createMySpot(it)}
        }
      }
    }
    super.onActivityResult(requestCode, resultCode, data)
  }
  
  @Suppress("DEPRECATION")
  override fun onAttach(context: Context) {
    super.onAttach(context)
    // Arguments exist only when newInstance received a spot, so without them mySpot stays null and
    // addSpotFromOutside stays false.
    if (arguments?.get(EDIT_MYSPOT_EXTRAS) != null) {
      val editArguments = arguments
      val editParcelable: Parcelable? = if (editArguments == null) {
        null
      } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        editArguments.getParcelable(EDIT_MYSPOT_EXTRAS, Parcelable::class.java)
      } else {
        editArguments.getParcelable(EDIT_MYSPOT_EXTRAS)
      }
      mySpot = Parcels.unwrap<Any>(editParcelable) as MySpot
      val outsideArguments = arguments
      val outsideParcelable: Parcelable? = if (outsideArguments == null) {
        null
      } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        outsideArguments.getParcelable(ADD_MYSPOT_FROM_OUTSIDE_EXTRAS, Parcelable::class.java)
      } else {
        outsideArguments.getParcelable(ADD_MYSPOT_FROM_OUTSIDE_EXTRAS)
      }
      addSpotFromOutside =
        Parcels.unwrap<Any>(outsideParcelable) as Boolean
    }
  }
  
  override fun setPropertiesOnBottomSheetBehavior(bottomSheetBehavior: BottomSheetBehavior<FrameLayout>) {
    // If the sheet is hideable, dragging it down goes straight to hidden instead of stopping at
    // the collapsed height.
    bottomSheetBehavior.skipCollapsed = true
  }
  
  override fun onPause() {
    // Leaving for anything other than the address search dismisses the sheet and hides the
    // keyboard.
    if (!bottomSheetViewModel.mySpotAddressDialogOpen) {
      dialog?.dismiss()
      hideKeyboard()
      bottomSheetViewModel.mySpotAddressDialogOpen = false
    }
    super.onPause()
  }
  
  override fun onDestroyView() {
    // Resets the shared flag, which would otherwise stay set in the activity-scoped view model
    // after this view is gone.
    bottomSheetViewModel.mySpotAddressDialogOpen = false
    super.onDestroyView()
  }
  
  override fun setDialogHeight(height: Int) {
    // Ignores the height passed in and always hands 87 to the base class.
    super.setDialogHeight(87)
  }
  
  companion object {
    const val EDIT_MYSPOT_EXTRAS = "EditMySpot"
    const val ADD_MYSPOT_FROM_OUTSIDE_EXTRAS = "ADD_MYSPOT_FROM_OUTSIDE_EXTRAS"
    
    @JvmStatic
    fun newInstance(mySpot: MySpot? = null,addSpotFromOutside: Boolean = false): AddMySpotBottomSheetDialog {
      val addMySpotDialog = AddMySpotBottomSheetDialog()
      // The outside flag is written only together with a spot, which matches onAttach reading it
      // only when the spot key is present.
      if (mySpot != null) {
        val bundle = Bundle()
        bundle.putParcelable(EDIT_MYSPOT_EXTRAS, Parcels.wrap(mySpot))
        bundle.putParcelable(ADD_MYSPOT_FROM_OUTSIDE_EXTRAS, Parcels.wrap(addSpotFromOutside))
        addMySpotDialog.arguments = bundle
      }
      return addMySpotDialog
    }
  }
}

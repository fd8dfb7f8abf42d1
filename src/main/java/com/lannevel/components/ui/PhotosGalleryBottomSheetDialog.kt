/*
 * Shows a station's photos in a bottom sheet whose content is a Compose gallery screen.
 * newInstance wraps the photo list into the fragment arguments with Parceler, and onAttach unwraps
 * it into photoList. onCreateView then gets the activity-scoped StationDetailViewModel, asks it to
 * fetch photos and renders the gallery. The gallery's photo, add-photo and back clicks go to view
 * models. The sheet skips its collapsed state and is not cancelled by a touch outside it.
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
import androidx.core.view.updateLayoutParams
import androidx.lifecycle.ViewModelProvider
import com.dradaza.baseandroidcomponents.ExpandedBottomSheetDialogFragment
import com.dradaza.stationdetailuicomponents.molecule.StationPhotosItemData
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.lannevel.components.R
import com.lannevel.components.ui.screenComposables.PhotoGalleryScreen
import com.lannevel.components.viewModel.StationDetailViewModel
import org.parceler.Parcels
import unnamed.CPTheme

class PhotosGalleryBottomSheetDialog() : ExpandedBottomSheetDialogFragment() {
    private val marginTop = 56
    /**
     * Stays empty unless onAttach finds the list in the arguments, which happens only when
     * newInstance got a non-empty list.
     */
    var photoList: List<StationPhotosItemData> = ArrayList()

    /**
     * Scoped to the activity, so this dialog shares the instance with the activity's other users;
     * it must be set before the Compose content reads it.
     */
    lateinit var stationDetailViewModel: StationDetailViewModel

    /**
     * Methods
     */
    private fun initViewModelAndFetchPhotos(){
        //Initialize station detail viewmodel as shared viewModel and fetch photos if it is present
        stationDetailViewModel = ViewModelProvider(requireActivity())[StationDetailViewModel::class.java]
        // An empty list means no fetch; otherwise the first photo's deviceID and title identify
        // the station for the request.
        if (photoList.isNotEmpty()){
            stationDetailViewModel.fetchStationPhotos(photoList[0].deviceID, photoList[0].title)
        }
    }

    /**
     * Each default reads the view's current margin, or 0 when the params are not margin params, so
     * a call that passes only top keeps the left, right and bottom margins.
     */
    private fun View.applyMargins(left: Int = (layoutParams as? ViewGroup.MarginLayoutParams)?.leftMargin ?: 0
                          , top: Int = (layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0
                          , right: Int = (layoutParams as? ViewGroup.MarginLayoutParams)?.rightMargin ?: 0
                          , bottom: Int = (layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin ?: 0
    ) {
        this.updateLayoutParams<ViewGroup.MarginLayoutParams> {
            setMargins(left, top, right, bottom)
        }
    }

    /**
     * Callbacks
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The key is absent when newInstance got an empty list, and photoList then stays empty.
        if (arguments?.get(ADD_PHOTOS_EXTRAS) != null) {
            // API 33 and above use the typed getParcelable overload; older versions use the
            // untyped one. Parcels.unwrap turns the stored Parceler wrapper back into the list.
            photoList = Parcels.unwrap(if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) arguments?.getParcelable(ADD_PHOTOS_EXTRAS,
                Parcelable::class.java) else arguments?.getParcelable(ADD_PHOTOS_EXTRAS)) as ArrayList<StationPhotosItemData>
        }
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Load layout and root view
        val view = inflater.inflate(R.layout.bottom_sheet_with_drag_handle, container, false)
        val composeView = view.findViewById<ComposeView>(R.id.compose_view)!!

        //Apply top margin
        composeView.applyMargins(top = marginTop)

        // Must run before setContent, because the composable below reads the lateinit
        // stationDetailViewModel and would fail if it were still unset.
        initViewModelAndFetchPhotos()
        composeView.setContent {
            CPTheme {
                val titlePhotos = getString(R.string.photos)
                PhotoGalleryScreen(
                    title = titlePhotos,
                    stationDetailViewModel = stationDetailViewModel,
                    stationPhotosListData = photoList,
                    onBackClick = { this.closeIconViewModel?.postCloseIconClicked() },
                    onPhotoClick = { stationPhotosItemData, stationPhotos ->
                        stationDetailViewModel.handlePhotoClick(stationPhotosItemData, stationPhotos)
                    },
                    onAddPhotoClick = { stationPhotosItemData ->
                        stationDetailViewModel.handleAddPhotoClick(stationPhotosItemData)
                    }
                )
            }
            // Prevent Dismiss Dialog by click Outside of Dialog
            dialog?.setCanceledOnTouchOutside(false)
        }
        return view
    }

    override fun setDialogHeight(height: Int) {
        super.setDialogHeight(100)
    }
    // Skip the collapsed state of the bottom sheet
    override fun setPropertiesOnBottomSheetBehavior(bottomSheetBehavior: BottomSheetBehavior<FrameLayout>) {
        // With skipCollapsed set, hiding the sheet goes straight from expanded to hidden.
        bottomSheetBehavior.skipCollapsed = true
    }

    companion object  {
        /**
         * Tag string for showing this dialog and finding it again.
         */
        const val GALLERY_DIALOG_TAG = "gallery Dialog"
        const val ADD_PHOTOS_EXTRAS = "Add_Photos"
        /**
         * factory method to create a new instance of this PhotosGalleryBottomSheetDialog using the provided parameters.
         *
         * @return A new instance of fragment PhotosGalleryBottomSheetDialog.
         */
        @JvmStatic
        fun newInstance(photoList: List<StationPhotosItemData>): PhotosGalleryBottomSheetDialog {
            val addPhotoDialog = PhotosGalleryBottomSheetDialog()
            // For an empty list no Bundle is attached, so arguments stays null.
            if (photoList.isNotEmpty()) {
                val args = Bundle()
                args.putParcelable(ADD_PHOTOS_EXTRAS, Parcels.wrap(photoList))
                addPhotoDialog.arguments = args
            }
            return addPhotoDialog
        }
    }
}

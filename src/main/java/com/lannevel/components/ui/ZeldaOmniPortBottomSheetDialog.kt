/*
 * Shows a bottom sheet with a Compose list of charging connectors, and its primary action swaps
 * this sheet for a connector-selection sheet. newInstance wraps the station details, connector
 * list, optional EV list and a start-charge flag with Parceler into the fragment arguments.
 * onAttach unwraps them into the fields, and onCreateView reads those fields when it renders the
 * content and builds the next sheet. The arguments must therefore be set before the fragment
 * attaches, because the fields are read only in onAttach.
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
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.dradaza.baseandroidcomponents.ExpandedBottomSheetDialogFragment
import com.dradaza.core.data.map.StationDetails
import com.dradaza.core.prefs.SharedPrefs
import com.dradaza.stationdetailuicomponents.molecule.ZeldaConnectorData
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.lannevel.components.R
import org.parceler.Parcels
import unnamed.CPTheme

class ZeldaOmniPortBottomSheetDialog : ExpandedBottomSheetDialogFragment() {

    /**
     * These four fields stay at their defaults (nulls and true) unless the arguments hold station
     * details, since all unwrapping happens inside that one branch.
     */
    private var stationDetails: StationDetails? = null
    private var connectorList: List<ZeldaConnectorData>? = null
    private var myEVList: List<String>? = null
    private var showStartChargeButton = true

    override fun onAttach(context: Context) {
        super.onAttach(context)

        arguments?.let {
            // Station details gate the whole block, so arguments without them leave every field
            // untouched, not just this one.
            if (it[KEY_STATION_DETAILS] != null) {
                stationDetails = Parcels.unwrap<Any?>(
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        it.getParcelable(KEY_STATION_DETAILS, Parcelable::class.java)
                    } else {
                        @Suppress("DEPRECATION")
                        it.getParcelable(KEY_STATION_DETAILS)
                    }
                ) as StationDetails
                @Suppress("UNCHECKED_CAST")
                connectorList = Parcels.unwrap<Any?>(
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        it.getParcelable(KEY_ZELDA_CONNECTORS, Parcelable::class.java)
                    } else {
                        @Suppress("DEPRECATION")
                        it.getParcelable(KEY_ZELDA_CONNECTORS)
                    }
                ) as List<ZeldaConnectorData>
                // The as? cast with an empty-list fallback lets this key be absent, as newInstance
                // leaves it out for a null or empty list. Once this branch runs, myEVList is
                // therefore never null.
                @Suppress("UNCHECKED_CAST")
                myEVList = Parcels.unwrap<Any?>(
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        it.getParcelable(KEY_MY_EV_LIST, Parcelable::class.java)
                    } else {
                        @Suppress("DEPRECATION")
                        it.getParcelable(KEY_MY_EV_LIST)
                    }
                ) as? List<String> ?: emptyList()
                // This is a hard cast, so the key must hold a wrapped Boolean; newInstance always
                // puts it.
                showStartChargeButton = Parcels.unwrap<Any?>(
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        it.getParcelable(KEY_SHOW_START_CHARGE_BUTTON, Parcelable::class.java)
                    } else {
                        @Suppress("DEPRECATION")
                        it.getParcelable(KEY_SHOW_START_CHARGE_BUTTON)
                    }
                ) as Boolean
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val view = inflater.inflate(R.layout.zelda_omni_port_bottom_sheet,
                container,
                false)

        val composeView = view.findViewById<ComposeView>(R.id.alert_compose_view)
        // Records in shared preferences that the sheet is showing, every time its view is built.
        SharedPrefs.setZeldaOmniPortBottomSheetVisiblity(true)
        composeView.setContent {
            CPTheme {
                // This shadows the field with a non-null list, and the same list goes to both the
                // content and the next sheet.
                val connectorList = connectorList ?: emptyList()
                OmniPortBottomSheetContent(
                        connectors = connectorList,
                        primaryAction = {
                            dialog?.dismiss()
                            if (stationDetails != null) {
                                // A non-null stationDetails means the onAttach branch ran, and
                                // that branch always assigns myEVList, which is what the !! below
                                // relies on.
                                val fragment = ZeldaSelectConnectorBottomSheetDialog.newInstance(
                                    OmniPortStartChargeConnectorData(
                                        stationDetails = stationDetails!!,
                                        connectorList = connectorList,
                                        myEVList = myEVList!!
                                    )
                                )
                                val supportFragmentManager: FragmentManager = requireActivity().supportFragmentManager
                                // Looks up a selection sheet shown earlier under the same tag, so
                                // that only one of them sits in the activity's fragment manager at
                                // a time.
                                val shownSheet: Fragment? =
                                    supportFragmentManager.findFragmentByTag(ZeldaSelectConnectorBottomSheetDialog::class.java.simpleName)
                                // dismissAllowingStateLoss closes the older sheet without throwing
                                // even if the activity's state has already been saved.
                                if (shownSheet != null) {
                                    (shownSheet as ZeldaSelectConnectorBottomSheetDialog?)!!.dismissAllowingStateLoss()
                                }
                                fragment.show(supportFragmentManager, ZeldaSelectConnectorBottomSheetDialog::class.java.simpleName)
                            }
                        },
                        secondaryAction = {
                            closeIconViewModel?.postCloseIconClicked() ?: dialog?.dismiss()
                        },
                        showStartChargeButton = showStartChargeButton
                )
            }
            // This runs inside the composition lambda, so it is applied on every composition. It
            // stops a tap outside the sheet from closing it.
            dialog?.setCanceledOnTouchOutside(false)
        }
        return view
    }

    /**
     * Returning false asks the base class to leave the dialog height alone.
     */
    override fun shouldSetDialogHeight(): Boolean {
        return false
    }

    override fun setPropertiesOnBottomSheetBehavior(bottomSheetBehavior: BottomSheetBehavior<FrameLayout>) {
        // With skipCollapsed set, dragging the expanded sheet down hides it at once instead of
        // stopping at the collapsed height.
        bottomSheetBehavior.skipCollapsed = true
    }

    companion object {
        const val TAG: String = "ZeldaOmniPortBottomSheetDialog"
        const val KEY_STATION_DETAILS: String = "KEY_STATION_DETAILS"
        const val KEY_ZELDA_CONNECTORS: String = "KEY_ZELDA_CONNECTORS"
        const val KEY_MY_EV_LIST: String = "KEY_MY_EV_LIST"
        const val KEY_SHOW_START_CHARGE_BUTTON: String = "KEY_SHOW_START_CHARGE_BUTTON"

        @JvmStatic
        fun newInstance(omniPortStartChargeConnectorData: OmniPortStartChargeConnectorData, showStartChargeButton: Boolean = true): ZeldaOmniPortBottomSheetDialog {
            val fragment = ZeldaOmniPortBottomSheetDialog()
            val args = Bundle().apply {
                putParcelable(KEY_STATION_DETAILS, Parcels.wrap(omniPortStartChargeConnectorData.stationDetails))
                putParcelable(KEY_ZELDA_CONNECTORS, Parcels.wrap(omniPortStartChargeConnectorData.connectorList))
                if (omniPortStartChargeConnectorData.myEVList.isNullOrEmpty().not()) {
                    putParcelable(KEY_MY_EV_LIST, Parcels.wrap(omniPortStartChargeConnectorData.myEVList))
                }
                putParcelable(KEY_SHOW_START_CHARGE_BUTTON, Parcels.wrap(showStartChargeButton))
            }
            fragment.arguments = args
            return fragment
        }
    }

}

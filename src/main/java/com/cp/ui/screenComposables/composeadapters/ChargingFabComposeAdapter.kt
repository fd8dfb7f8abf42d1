/*
 * Keeps a ComposeView charging FAB in step with ActiveChargingViewModel LiveData, with observers
 * tied to the given lifecycle owner. When charging is in progress, the FAB content is set from the
 * view model's status, info and delay values. When it is not, the content is replaced with an
 * empty composable. Miles added, kWh and state of charge are each formatted into a display string.
 * Each string is passed back to the view model through postAdditionalChargingInfo.
 */
package com.cp.ui.screenComposables.composeadapters

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.compose.ui.platform.ComposeView
import com.dradaza.core.util.ChargingActivityUtil
import com.dradaza.cpuicomponents.molecule.CPChargingFAB
import com.coulombtech.R
import com.cp.viewmodels.chargingsession.ActiveChargingViewModel
import unnamed.CPTheme

/**
 * This is a compose adapter class that has the ActiveChargingViewModel passed to it and updates
 * different subviews of the compose ui compose
 */
class ChargingFabComposeAdapter(private val chargingFab: ComposeView, private val activeChargingViewModel: ActiveChargingViewModel,
                                private val lifecycleOwner: LifecycleOwner) {

    /**
     * Observers register during construction, so the view model and lifecycle owner must already
     * be usable when the adapter is created.
     */
    init {
        setObservers(lifecycleOwner)
    }

    private fun setObservers(lifecycleOwner: LifecycleOwner) {
        activeChargingViewModel.isChargingInProgress
            .observe(lifecycleOwner, Observer {
                if (it) {
                    chargingFab.setContent {
                        CPTheme {
                            CPChargingFAB(
                                chargingStatus = activeChargingViewModel.chargingStatus,
                                additionalInfo = activeChargingViewModel.additionalChargingInfo,
                                chargingDelayed = activeChargingViewModel.chargingDelayedString,
                                onChargingFabClick = {
                                    activeChargingViewModel.onChargingFabClick()
                                }
                            )
                        }
                    }
                } else {
                    chargingFab.setContent {

                    }
                }
            })

        // All three sources post to the same additional info, so whichever emits last decides what
        // is shown.
        activeChargingViewModel.milesAdded.observe(lifecycleOwner, Observer {
            activeChargingViewModel.postAdditionalChargingInfo(
                ChargingActivityUtil.getEstimatedDistanceAddedWithUnit(
                    chargingFab.context.resources,
                    it
                )
            )
        })

        activeChargingViewModel.kwhDisplay.observe(lifecycleOwner, Observer {
            activeChargingViewModel.postAdditionalChargingInfo(
                ChargingActivityUtil.getKwhAddedValue(
                    chargingFab.context,
                    it
                )
            )
        })

        // The value is asserted non-null and then rounded, so a state of charge of 79.6 becomes 80
        // in the percent string.
        activeChargingViewModel.soc.observe(lifecycleOwner, Observer {
            activeChargingViewModel.postAdditionalChargingInfo(
                chargingFab.context.getString(
                    R.string.x_percent_full,
                    java.lang.Math.round(it!!)
                )
            )
        })
    }
}

package com.cp.ui.screenComposables.composeadapters

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.compose.ui.platform.ComposeView
import com.dradaza.core.data.waitlist.State
import com.dradaza.cpuicomponents.molecule.CPWaitlistFAB
import com.cp.viewmodels.WaitlistViewModel
import unnamed.CPTheme

/**
 * The FAB stays blank until wlState holds a value while lifecycleOwner is at least started.
 */
class WaitlistFabComposeAdapter(private val waitlistFab:ComposeView,
                                private val waitlistViewModel:WaitlistViewModel,
                                private val lifecycleOwner: LifecycleOwner,
                                private val onClickListener : () -> Unit = {} ) {
    init {
        setObservers(lifecycleOwner)
    }

    private fun setObservers(lifecycleOwner: LifecycleOwner) {
        // Each wlState change calls setContent again and rebuilds the whole FAB. The FAB gets the
        // LiveData objects themselves, not their current values: the old composition goes first,
        // or the compiler's strong skipping would skip the FAB, whose arguments are the same objects.
        waitlistViewModel.wlState.observe(lifecycleOwner, Observer {
            waitlistFab.disposeComposition()
            waitlistFab.setContent {
                CPTheme {
                    CPWaitlistFAB(waitlistViewModel.wlState as MutableLiveData<State>,waitlistViewModel.wlStatusTitle as MutableLiveData<String>,waitlistViewModel.timerInfo as LiveData<String>,onClickListener)
                }
            }
        })

        waitlistViewModel.timerInfo.observe(lifecycleOwner, Observer {

        })




    }
}

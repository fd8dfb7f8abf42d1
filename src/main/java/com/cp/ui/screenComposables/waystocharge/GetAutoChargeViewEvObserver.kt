/*
 * Defines an auto-charge EV callback that ignores the EV, null included.
 */
package com.cp.ui.screenComposables.waystocharge

import com.dradaza.core.data.myev.MyEv

private object GetAutoChargeViewEvObserver: (MyEv?) -> Unit {
    override fun invoke(ev: MyEv?) {
    }
}

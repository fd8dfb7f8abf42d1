/*
 * Wraps one flag so it can travel through an Android Parcel. The constructor reads the same single
 * byte that writeToParcel writes, and CREATOR uses it to rebuild instances.
 */
package com.cp.ui.activity.autocharge.enrollment

import android.os.Parcel
import android.os.Parcelable

/**
 * Holder class to hold whether the vehicle edit is done.
 */
data class AutoChargeUpdateVehicleState(val isEditVehicleDone: Boolean) : Parcelable {

    /**
     * Any nonzero byte reads as true, matching the 1 or 0 written below.
     */
    constructor(parcel: Parcel) : this(parcel.readByte() != 0.toByte())

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeByte(if (isEditVehicleDone) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<AutoChargeUpdateVehicleState> {
        override fun createFromParcel(parcel: Parcel): AutoChargeUpdateVehicleState {
            return AutoChargeUpdateVehicleState(parcel)
        }

        override fun newArray(size: Int): Array<AutoChargeUpdateVehicleState?> {
            return arrayOfNulls(size)
        }
    }
}

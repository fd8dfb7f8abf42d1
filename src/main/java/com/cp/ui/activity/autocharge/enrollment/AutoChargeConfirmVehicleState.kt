/*
 * Holds one flag, whether the vehicle-match confirmation is done. It is Parcelable, so the flag is
 * written to a Parcel as a single byte and rebuilt from it.
 */
package com.cp.ui.activity.autocharge.enrollment

import android.os.Parcel
import android.os.Parcelable

data class AutoChargeConfirmVehicleState(val isConfirmVehicleMatchDone: Boolean) : Parcelable {
    /**
     * Reads back the byte that writeToParcel wrote, and any nonzero value counts as true.
     */
    constructor(parcel: Parcel) : this(
        parcel.readByte() != 0.toByte()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeByte(if (isConfirmVehicleMatchDone) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<AutoChargeConfirmVehicleState> {
        override fun createFromParcel(parcel: Parcel): AutoChargeConfirmVehicleState {
            return AutoChargeConfirmVehicleState(parcel)
        }

        override fun newArray(size: Int): Array<AutoChargeConfirmVehicleState?> {
            return arrayOfNulls(size)
        }
    }
}

/*
 * Holds the enrollment VIN, the MAC address and whether the VIN lookup is done. It is Parcelable:
 * the two strings and then a flag byte are written and read back in the same order.
 */
package com.cp.ui.activity.autocharge.enrollment

import android.os.Parcel
import android.os.Parcelable

data class AutoChargeEnrollmentState(
    val vinNumber: String = "",
    val macAddress: String = "",
    val isVinLookupDone: Boolean
) : Parcelable {
    /**
     * Null strings read from the parcel fall back to empty, matching the defaults, and the read
     * order must match writeToParcel.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readByte() != 0.toByte()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.apply {
            writeString(vinNumber)
            writeString(macAddress)
            writeByte(if (isVinLookupDone) 1 else 0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<AutoChargeEnrollmentState> {
        override fun createFromParcel(parcel: Parcel): AutoChargeEnrollmentState {
            return AutoChargeEnrollmentState(parcel)
        }

        override fun newArray(size: Int): Array<AutoChargeEnrollmentState?> {
            return arrayOfNulls(size)
        }
    }
}

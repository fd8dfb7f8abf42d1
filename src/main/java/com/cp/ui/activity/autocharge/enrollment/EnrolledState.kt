/*
 * Carries the isAddEVDone flag across a Parcel as one byte, written by writeToParcel and read back
 * by the Parcel constructor. The framework reaches that constructor through CREATOR.
 */
package com.cp.ui.activity.autocharge.enrollment

import android.os.Parcel
import android.os.Parcelable

/**
 * Holder class to hold the enrolled state.
 */
data class EnrolledState(val isAddEVDone: Boolean) : Parcelable {

    /**
     * A nonzero byte becomes true and zero becomes false.
     */
    constructor(parcel: Parcel) : this(parcel.readByte() != 0.toByte())

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeByte(if (isAddEVDone) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<EnrolledState> {
        override fun createFromParcel(parcel: Parcel): EnrolledState {
            return EnrolledState(parcel)
        }

        override fun newArray(size: Int): Array<EnrolledState?> {
            return arrayOfNulls(size)
        }
    }
}

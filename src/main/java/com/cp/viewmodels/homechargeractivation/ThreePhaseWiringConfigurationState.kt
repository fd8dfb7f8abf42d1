/*
 * Parcelable holder for three wiring answers, all kept as strings. The write order in
 * writeToParcel must match the read order in the Parcel constructor, which turns a null string
 * into an empty one.
 */
package com.cp.viewmodels.homechargeractivation

import android.os.Parcel
import android.os.Parcelable

data class ThreePhaseWiringConfigurationState(
    val noOfPhasesInPanel: String,
    val noOfInputCables: String,
    val inputCablePhases: String
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readString() ?: ""
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(noOfPhasesInPanel)
        parcel.writeString(noOfInputCables)
        parcel.writeString(inputCablePhases)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Named CREATOR because Android looks up a static field with that name when unparcelling; a
     * companion object named this way supplies it.
     */
    companion object CREATOR : Parcelable.Creator<ThreePhaseWiringConfigurationState> {
        override fun createFromParcel(parcel: Parcel): ThreePhaseWiringConfigurationState {
            return ThreePhaseWiringConfigurationState(parcel)
        }

        override fun newArray(size: Int): Array<ThreePhaseWiringConfigurationState?> {
            return arrayOfNulls(size)
        }
    }
}

/*
 * Carries a title and message for an informational prompt, parcelable through @Parcelize.
 */
package com.dradaza.ptr.components.ui

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class PTRUIInfoMessage(
	val title: String,
	val message: String,
) : Parcelable

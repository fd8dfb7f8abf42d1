/*
 * Holds the title, message, button labels and callbacks for a confirmation prompt, where the
 * dismiss action may be absent.
 */
package com.dradaza.ptr.components.ui

import org.parceler.Parcel

@Parcel
data class PTRUIConfirmationMessage(
	val title: String,
	val message: String,
	val confirmButtonText: String,
	val confirmButtonAction: () -> Unit,
	val dismissButtonText: String,
	val dismissButtonAction: (() -> Unit)? = null,
)

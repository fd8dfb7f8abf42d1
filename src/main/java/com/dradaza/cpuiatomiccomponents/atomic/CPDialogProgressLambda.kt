/*
 * Draws a blocking progress box with a spinner in its centre. The box is square at the theme's
 * dialog size, uses the screen background colour and has large rounded corners.
 */
package com.dradaza.cpuiatomiccomponents.atomic

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

import unnamed.CPTheme

object CPDialogProgressLambda {
	@Composable
	operator fun invoke() {
		Box(
			Modifier
				.size(CPTheme.dimensions.blockingProgressBarDialog)
				.background(
					CPTheme.colors.screenBackground,
					RoundedCornerShape(CPTheme.dimensions.cornersLarge)
				),
			contentAlignment = Alignment.Center
		) {
			// No progress value is passed, so the spinner animates with no end.
			CircularProgressIndicator(
				color = CPTheme.colors.progressBarTint,
			)
		}
	}
}

/*
 * Row content that shows a fixed welcome label in the theme's primary text colour.
 */
package com.dradaza.cpuiatomiccomponents.atomic

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

import unnamed.CPTheme

public object TestBaseThemeWelcomeTextLambda {
	@Composable
	operator fun RowScope.invoke() {
		Text("Welcome Theme", color = CPTheme.colors.textPrimary)
	}
}

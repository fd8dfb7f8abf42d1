/*
 * Row content for a test button that shows a fixed label in the inherited text colour.
 */
package com.dradaza.cpuiatomiccomponents.atomic

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

internal object TestBaseThemeElevatedButtonTextLambda {
	@Composable
	operator fun RowScope.invoke() {
		Text("Button with elevation")
	}
}

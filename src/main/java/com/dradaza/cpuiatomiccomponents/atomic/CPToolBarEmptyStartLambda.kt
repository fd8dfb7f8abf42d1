/*
 * Empty start slot for a toolbar row, drawing nothing.
 */
package com.dradaza.cpuiatomiccomponents.atomic

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

object CPToolBarEmptyStartLambda {
	@Composable
	operator fun RowScope.invoke() {
	}
}

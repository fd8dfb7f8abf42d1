/*
 * Shows the default Material check icon with a null content description, so accessibility services
 * treat it as decorative.
 */
package com.dradaza.cpuiatomiccomponents.atomic

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable

object CPFilterItemCheckIconLambda {
	@Composable
	operator fun invoke() {
		Icon(Icons.Default.Check, null)
	}
}

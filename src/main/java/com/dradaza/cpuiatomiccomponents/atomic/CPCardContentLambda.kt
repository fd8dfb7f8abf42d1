/*
 * Draws a card body as a full-width column with a bold large title line above a regular medium
 * address line, both fixed sample strings.
 */
package com.dradaza.cpuiatomiccomponents.atomic

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal object CPCardContentLambda {

	@Composable
	operator fun ColumnScope.invoke() {
		// Height follows the two text lines plus 16 dp of padding on every side, and the width
		// fills whatever the caller gives.
		Column(
			modifier = Modifier
				.wrapContentHeight()
				.fillMaxWidth()
				.padding(16.dp),
			verticalArrangement = Arrangement.Center,
			horizontalAlignment = Alignment.Start,
		) {
			CPBoldLargePrimaryText(text = "Station Name")

			CPRegularMediumPrimaryText(text = "100 Main Street")
		}
	}
}

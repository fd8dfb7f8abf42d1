/*
 * Holds one call-to-action button's label, button style, action kind and click handler.
 */
package com.dradaza.cpuicomponents.molecule.chargingsession

import com.dradaza.cpuiatomiccomponents.atomic.BUTTON_TYPE

data class CTAViewData(
  val label: String,
  val buttonType: BUTTON_TYPE,
  val ctaType: CTA_TYPE,
  val onClick: () -> Unit,
)

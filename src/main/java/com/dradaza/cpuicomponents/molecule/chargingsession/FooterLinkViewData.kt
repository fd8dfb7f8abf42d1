/*
 * Holds a footer link's text, type and click callback; showFooterLink starts true.
 */
package com.dradaza.cpuicomponents.molecule.chargingsession

data class FooterLinkViewData(
    val text: String,
    val footerType: String,
    var showFooterLink: Boolean = true,
    val onClick: () -> Unit
)

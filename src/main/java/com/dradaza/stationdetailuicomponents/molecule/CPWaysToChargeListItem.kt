/*
 * One ways-to-charge entry: its text, a link flag, and the click handler used when it is shown as
 * a link.
 */
package com.dradaza.stationdetailuicomponents.molecule

data class CPWaysToChargeListItem(
    val waysToChargeText: String,
    val showAsLink: Boolean = false,
    val onLinkClicked: () -> Unit = {}
)

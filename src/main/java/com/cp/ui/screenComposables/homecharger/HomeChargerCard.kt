/*
 * Holds one card's optional image URL, title, body and two buttons, with every field null by
 * default.
 */
package com.cp.ui.screenComposables.homecharger

data class HomeChargerCard(
    var imageURL: String? = null,
    var title: String? = null,
    var body: String? = null,
    var primaryButton: HomeChargerButton? = null,
    var secondaryButton: HomeChargerButton? = null
)

/*
 * Holds an optional, mutable title and url for a home charger button.
 */
package com.cp.ui.screenComposables.homecharger

data class HomeChargerButton(var title: String? = null, var url: String? = null)

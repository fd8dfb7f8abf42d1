/*
 * Immutable value grouping four vehicle fields, each stored as a String.
 */
package com.cp.ui.activity.autocharge.enrollment.screenComposables

data class ConfirmVehicleInfo(
    val make: String,
    val model: String,
    val year: String,
    val vinNumber: String
)

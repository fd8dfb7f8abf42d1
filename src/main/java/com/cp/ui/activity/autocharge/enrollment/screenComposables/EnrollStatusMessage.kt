/*
 * Immutable value pairing an Int drawable field with three display strings.
 */
package com.cp.ui.activity.autocharge.enrollment.screenComposables

data class EnrollStatusMessage(
    val drawable: Int,
    val title: String,
    val body: String,
    val buttonText: String
)

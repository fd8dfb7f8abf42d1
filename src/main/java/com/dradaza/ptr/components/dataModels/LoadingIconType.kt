/*
 * Enum that pairs each icon type, CHECK or CROSS, with a drawable resource id.
 */
package com.dradaza.ptr.components.dataModels

import com.dradaza.ptr.R

enum class LoadingIconType(
    val drawableRes: Int,
) {
    CHECK(R.drawable.ic_check_circle),
    CROSS(R.drawable.ic_cross_circle),
}

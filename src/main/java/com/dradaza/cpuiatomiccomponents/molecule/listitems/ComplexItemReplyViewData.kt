/*
 * Holds display data for one reply row, where the left drawable defaults to resource id 0 and the
 * background colour to null.
 */
package com.dradaza.cpuiatomiccomponents.molecule.listitems

open class ComplexItemReplyViewData(
    open val uniqueItemId: Int,
    open val drawableLeftDrawable: Int = 0,
    open val drawableLeftContentDescription: String = "",
    open val title1: String,
    open val title2: String,
    open val description: String,
    open val backgroundColor: String? = null
)

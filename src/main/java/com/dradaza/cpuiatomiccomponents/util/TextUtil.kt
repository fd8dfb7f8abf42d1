/*
 * Compose text helpers: a sp size that undoes the user's font scale, and whitespace collapsing.
 */
package com.dradaza.cpuiatomiccomponents.util

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp

val TextUnit.nonScaledSp
    @Composable
    get() = (value / LocalDensity.current.fontScale).sp

/**
 * Runs of two or more whitespace characters become one space, while a lone tab or newline stays.
 */
fun removeExtraSpace(text: String) = text.replace("\\s{2,}".toRegex(), " ")

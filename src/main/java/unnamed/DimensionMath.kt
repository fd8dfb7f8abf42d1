package unnamed

import androidx.compose.ui.unit.Dp

/**
 * Comparisons of dimensions that Kotlin's own minOf does not take.
 */
object DimensionMath {
    fun minOf(a: Dp, b: Dp): Dp = if (a <= b) a else b
}

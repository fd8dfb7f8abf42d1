package unnamed

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.runtime.remember

import com.dradaza.cpuiatomiccomponents.cpuitheme.AppColors
import com.dradaza.cpuiatomiccomponents.cpuitheme.LocalColors
import com.dradaza.cpuiatomiccomponents.cpuitheme.darkColors
import com.dradaza.cpuiatomiccomponents.cpuitheme.lightColors

@Composable
fun CPTheme(
    typography: AppTypography = CPTheme.typography,
    dimensions: AppDimensions = CPTheme.dimensions,
    content: @Composable () -> Unit
) {
    // Dark mode is read again on every recomposition, so a system theme switch picks the other
    // palette here.
    val colors: AppColors = if (isSystemInDarkTheme()) darkColors() else lightColors()
    val frozenColors = remember {
        colors.setUpIntialColors()
        // Created once per composition; later changes are copied in through updateColorsFrom
    }
    // This runs on every recomposition, not only the first, so the remembered instance keeps
    // tracking the current palette while LocalColors keeps providing the same object.
    frozenColors.updateColorsFrom(colors)

   /* *
    * Provide the updating (non-frozen) color tokens along with the dimensions and typography.
    * */

    CompositionLocalProvider(
        LocalColors provides frozenColors,
        LocalDimensions provides dimensions,
        LocalTypography provides typography,
    ) {
        content()
    }
}

@Composable
fun MercedesTheme(
    colors: AppColors = CPTheme.colors,
    typography: AppTypography = CPTheme.typography,
    dimensions: AppDimensions = CPTheme.dimensions,
    content: @Composable () -> Unit
) {

    // The remember call has no key, so passing a different colors argument later does not rebuild
    // this instance. Only the update below brings the new values in.
    val frozenColors = remember {
         colors.setUpIntialColors()
        // Created once per composition; later changes are copied in through updateColorsFrom
    }
    frozenColors.updateColorsFrom(colors)

    /* *
     * Provide the updating (non-frozen) color tokens along with the dimensions and typography.
     * */

    CompositionLocalProvider(
        LocalColors provides frozenColors,
        LocalDimensions provides dimensions,
        LocalTypography provides typography,
    ) {
        content()
    }
}

/**
 * The current theme values, as provided by the nearest CPTheme (or the light defaults).
 */
object CPTheme {
    val colors: AppColors
        @Composable
        @ReadOnlyComposable
        get() = LocalColors.current

    val dimensions: AppDimensions
        @Composable
        @ReadOnlyComposable
        get() = LocalDimensions.current

    val typography: AppTypography
        @Composable
        @ReadOnlyComposable
        get() = LocalTypography.current
}

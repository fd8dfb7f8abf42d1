/*
 * Holds the app's text styles in one value and exposes it to composables through a composition
 * local. Many styles are built by copying earlier parameters, so overriding a base style such as
 * regular or medium also changes the derived defaults unless those are passed too.
 */
package unnamed

import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.text.PlatformTextStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp

/**
 * A default may use only earlier parameters, so each derived style must come after its bases. For
 * example, semiBoldMediumLarge copies h1SemiBold (SemiBold, 20.sp) with mediumLarge's size, giving
 * SemiBold at 15.sp. mediumFontSize is a separate 13.sp that does not follow medium.
 */
data class AppTypography(
    val h1: TextStyle = TextStyle(fontWeight = FontWeight.Bold, fontSize = 20.sp),
    val h1SemiBold: TextStyle = h1.copy(fontWeight = FontWeight.SemiBold),
    val regular: TextStyle = TextStyle(fontWeight = FontWeight.Normal),
    val bold: TextStyle = TextStyle(fontWeight = FontWeight.Bold),
    val semiBold: TextStyle = TextStyle(fontWeight = FontWeight.SemiBold),
    val extraLarge: TextStyle = TextStyle(fontSize = 20.sp),
    val large: TextStyle = TextStyle(fontSize = 17.sp),
    val mediumLarge: TextStyle = TextStyle(fontSize = 15.sp),
    val medium: TextStyle = TextStyle(fontSize = 13.sp),
    val small: TextStyle = TextStyle(fontSize = 10.sp),
    val regularLarge: TextStyle = regular.copy(fontSize = large.fontSize),
    val semiBoldMediumLarge: TextStyle = h1SemiBold.copy(fontSize = mediumLarge.fontSize),
    val regularMedium: TextStyle = regular.copy(fontSize = medium.fontSize),
    val semiBoldMedium: TextStyle = semiBold.copy(fontSize = medium.fontSize),
    val regularSmall: TextStyle = regular.copy(fontSize = small.fontSize),
    val regularMediumLarge: TextStyle = regular.copy(fontSize = mediumLarge.fontSize),
    val boldLarge: TextStyle = bold.copy(fontSize = large.fontSize),
    val boldMedium: TextStyle = bold.copy(fontSize = medium.fontSize),
    val boldExtraLarge: TextStyle = bold.copy(fontSize = extraLarge.fontSize),
    val boldExtraLargeWithoutFontPadding: TextStyle = boldExtraLarge.copy(
        platformStyle = PlatformTextStyle(includeFontPadding = false)
    ),
    val subtitle: TextStyle = TextStyle(fontWeight = FontWeight.Normal, fontSize = 16.sp),
    val body: TextStyle = TextStyle(fontWeight = FontWeight.Normal, fontSize = 16.sp),
    val caption: TextStyle = TextStyle(fontWeight = FontWeight.Normal, fontSize = 12.sp),
    val semiBold42: TextStyle = TextStyle(fontWeight = FontWeight.SemiBold, fontSize = 42.sp),
    val mediumFontSize: TextUnit = 13.sp,
)

/**
 * Readers with no provider above them get a default AppTypography(). Because the local is static,
 * providing a new value recomposes the whole subtree under it.
 */
val LocalTypography = staticCompositionLocalOf { AppTypography() }

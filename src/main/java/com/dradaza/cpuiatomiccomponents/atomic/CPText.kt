/*
 * Supplies the library's themed text building blocks, each wrapping a Compose `Text` or
 * `ClickableText` with a typography style and colour from `CPTheme`, plus a few helpers. Most
 * wrappers just forward their arguments, while the expandable, multi-style and link composables
 * build state or an `AnnotatedString` first. The link path runs through annotations: `appendLink`
 * or `addStringAnnotation` marks a character range, and the click callback maps a tapped offset
 * back to that range before calling the caller's handler. `setRoundedPillBackground` supplies the
 * shape, border and inner padding for `CPPillTextView`.
 */
package com.dradaza.cpuiatomiccomponents.atomic

import android.text.TextUtils
import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CornerSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.ClickableText
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTagsAsResourceId
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.TextUnit
import com.dradaza.cpuiatomiccomponents.R
import com.dradaza.cpuiatomiccomponents.util.getColor
import unnamed.CPTheme

@Composable
fun CPBoldExtraLargePrimaryText(
    modifier: Modifier = Modifier, text: String, align: TextAlign? = null,
    color: Color = CPTheme.colors.textPrimary,
) {
    Text(
        text = text,
        modifier = modifier,
        style = CPTheme.typography.boldExtraLarge,
        textAlign = align,
        color = color,
    )
}

/**
 * Same as CPBoldExtraLargePrimaryText except that it uses the typography variant without font
 * padding and fixes the colour to the theme's primary text colour.
 */
@Composable
fun CPBoldExtraLargePrimaryTextWithoutFontPadding(
    modifier: Modifier = Modifier, text: String, align: TextAlign? = null,
) {
    Text(
        text = text,
        modifier = modifier,
        style = CPTheme.typography.boldExtraLargeWithoutFontPadding,
        textAlign = align,
        color = CPTheme.colors.textPrimary,
    )
}

@Composable
fun CPBoldHeadingText(
    modifier: Modifier = Modifier, text: String,
) {
    Text(
        text = text,
        modifier = modifier,
        style = CPTheme.typography.h1,
        color = CPTheme.colors.textPrimary,
    )
}

/**
 * Callers can pass textAlign as null, which leaves alignment to `Text`'s own default.
 */
@Composable
fun CPBoldLargePrimaryText(
    modifier: Modifier = Modifier, textAlign: TextAlign? = null, text: String,
    color: Color = CPTheme.colors.textPrimary,
) {
    Text(
        text = text,
        modifier = modifier,
        style = CPTheme.typography.boldLarge,
        textAlign = textAlign,
        color = color,
    )
}

@Composable
fun CPBoldMediumPrimaryText(
    modifier: Modifier = Modifier, text: String,
    color: Color = CPTheme.colors.textPrimary,
) {
    Text(
        text = text,
        modifier = modifier,
        style = CPTheme.typography.boldMedium,
        color = color,
    )
}

/**
 * A composable that displays a text with an optional "Read more" or "Read less" toggle.
 *
 * @param text The text to be displayed.
 * @param modifier The modifier to apply to the Column.
 * @param maxLines The maximum number of lines for the initial state.
 */
@Composable
fun CPExpandableText(
    text: String,
    modifier: Modifier = Modifier,
    maxLines: Int = 3,
) {
    // Holds the latest layout, written by onTextLayout on every layout pass. It is null on the
    // first composition, so no toggle shows until the first layout reports back and triggers a
    // recomposition.
    var textLayoutResult by remember { mutableStateOf<TextLayoutResult?>(null) }
    // True only while the collapsed text is cut off by maxLines. After expanding, maxLines becomes
    // Int.MAX_VALUE and this falls back to false.
    val textOverflowing by remember {
        derivedStateOf { textLayoutResult?.didOverflowHeight ?: false }
    }
    var expanded by remember { mutableStateOf(false) }
    // The `|| expanded` term keeps "Read less" visible once expanded, even though the text no
    // longer overflows; without it the toggle would disappear and the text could not be collapsed
    // again. Example with maxLines 3 and five lines of text: collapsed, the text overflows and
    // "Read more" shows; expanded, all five lines show, overflow is false, and "Read less" still
    // shows. Text that fits in three lines never gets a toggle.
    val showToggle by remember {
        derivedStateOf { textOverflowing || expanded }
    }

    Column(modifier = modifier) {
        Text(
            text = text,
            color = CPTheme.colors.textPrimary,
            style = CPTheme.typography.regularMedium,
            overflow = TextOverflow.Ellipsis,
            maxLines = if (expanded) Int.MAX_VALUE else maxLines,
            onTextLayout = { textLayoutResult = it },
            modifier = Modifier.animateContentSize(),
        )

        if (showToggle) {
            val buttonTextResId = if (expanded) R.string.read_less else R.string.read_more
            Text(
                text = stringResource(buttonTextResId),
                color = CPTheme.colors.linkTextColor,
                style = CPTheme.typography.regularMedium,
                textDecoration = TextDecoration.Underline,
                modifier = Modifier.clickable { expanded = !expanded },
            )
        }
    }
}

@Composable
fun CPMultiStyleString(
    text1: String, color1: Color, fontWeight1: FontWeight, textSize1: TextUnit,
    text2: String, color2: Color, fontWeight2: FontWeight, textSize2: TextUnit,
): AnnotatedString {
    val spanStyle1 =
        SpanStyle(color = color1, fontSize = textSize1, fontWeight = fontWeight1)
    val spanStyle2 =
        SpanStyle(color = color2, fontSize = textSize2, fontWeight = fontWeight2)

    return buildAnnotatedString {
        withStyle(style = spanStyle1) {
            append(text1)
        }
        // text1 is always appended, but text2 and its style are added only when it is not blank.
        // For example, "  " is skipped, while " 5 " is appended untrimmed with its spaces.
        if (!TextUtils.isEmpty(text2.trim())) {
            withStyle(style = spanStyle2) {
                append(text2)
            }
        }
    }
}

@Composable
fun CPPillTextView(
    modifier: Modifier = Modifier,
    text: String,
    backgroundColor: Color = Color.Transparent,
    borderColor: Color = Color.Transparent,
    textColor: Color = CPTheme.colors.textPrimary,
    maxLines: Int = Int.MAX_VALUE,
    overflow: TextOverflow = TextOverflow.Ellipsis,
) {
    // Modifier order matters. The caller's modifier is applied outside the pill, so any size or
    // padding it sets wraps around the background and border.
    val modifiedModifier = modifier
        .setRoundedPillBackground(backgroundColor, borderColor)
    Text(
        text = text,
        modifier = modifiedModifier,
        style = CPTheme.typography.regularMediumLarge,
        color = textColor,
        overflow = overflow,
        maxLines = maxLines,
    )
}

@Composable
fun CPRegularLargePrimaryText(
    modifier: Modifier = Modifier, align: TextAlign? = null, text: String,
    color: Color = CPTheme.colors.textPrimary,
) {
    Text(
        text = text,
        modifier = modifier,
        style = CPTheme.typography.regularLarge,
        textAlign = align,
        color = color,
    )
}

/**
 * The opt-in is needed for testTagsAsResourceId, which is an experimental Compose UI API.
 */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun CPRegularMediumLargeLinkText(
    modifier: Modifier = Modifier, text: String,
    color: Color = CPTheme.colors.linkTextColor, align: TextAlign? = null,
    decoration: TextDecoration? = TextDecoration.Underline,
    linkTag: String = "",
    onLinkClick: () -> Unit,
) {
    // The whole text is the click target, not just part of it. testTagsAsResourceId makes the
    // linkTag test tag visible as a resource id to view-based UI automation.
    Text(
        text = text,
        modifier = modifier
            .semantics { testTagsAsResourceId = true }
            .testTag(linkTag)
            .clickable { onLinkClick() },
        style = CPTheme.typography.regularMediumLarge,
        textAlign = align,
        color = color,
        textDecoration = decoration,
    )
}

@Composable
fun CPRegularMediumLargePrimaryText(
    text: String, modifier: Modifier = Modifier,
    color: Color = CPTheme.colors.textPrimary,
    textAlign: TextAlign? = null,
    maxLines: Int = Int.MAX_VALUE,
    style: TextStyle = CPTheme.typography.regularMediumLarge,
    minLines: Int = 1,
) {

    // minLines reserves height for at least that many lines even when the text is shorter. style
    // replaces the regularMediumLarge default entirely rather than merging with it.
    Text(
        text = text,
        modifier = modifier,
        style = style,
        textAlign = textAlign,
        color = color,
        maxLines = maxLines,
        minLines = minLines
    )
}

/**
 * Same pattern as CPRegularMediumLargeLinkText, except the style and decoration can be overridden.
 * The callback is named onClick here.
 */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun CPRegularMediumLinkText(
    modifier: Modifier = Modifier, text: String,
    color: Color = CPTheme.colors.linkTextColor, align: TextAlign? = null,
    linkTag: String = "",
    style: TextStyle = CPTheme.typography.regularMedium,
    textDecoration: TextDecoration? = TextDecoration.Underline,
    onClick: () -> Unit,
) {
    Text(
        text = text,
        modifier = modifier
            .semantics { testTagsAsResourceId = true }
            .testTag(linkTag)
            .clickable { onClick() },
        style = style,
        textAlign = align,
        color = color,
        textDecoration = textDecoration,
    )
}

@Composable
fun CPRegularMediumPrimaryText(
    modifier: Modifier = Modifier, textAlign: TextAlign? = null, text: String,
    color: Color = CPTheme.colors.textPrimary,
) {
    Text(
        text = text,
        modifier = modifier,
        style = CPTheme.typography.regularMedium,
        textAlign = textAlign,
        color = color,
    )
}

/**
 * Overload of the function above that adds maxLines and overflow. Overflow has an effect only when
 * maxLines cuts the text.
 */
@Composable
fun CPRegularMediumPrimaryText(
    modifier: Modifier = Modifier, text: String,
    color: Color = CPTheme.colors.textPrimary,
    maxLines: Int = Int.MAX_VALUE,
    textAlign: TextAlign? = null,
    overflow: TextOverflow = TextOverflow.Ellipsis,
) {
    Text(
        text = text,
        modifier = modifier,
        style = CPTheme.typography.regularMedium,
        textAlign = textAlign,
        color = color,
        overflow = overflow,
        maxLines = maxLines,
    )
}

@Composable
fun CPRegularSmallItalicText(
    modifier: Modifier = Modifier,
    align: TextAlign? = null,
    text: String,
    color: Color = CPTheme.colors.textPrimary,
) {
    // Everything except font size and font style comes from regularMedium. Only the size is taken
    // from regularSmall, and italic is forced on top.
    Text(
        text = text,
        modifier = modifier,
        style = CPTheme.typography.regularMedium.copy(
            fontSize = CPTheme.typography.regularSmall.fontSize,
            fontStyle = FontStyle.Italic,
        ),
        textAlign = align,
        color = color,
    )
}

@Composable
fun CPSemiBold42Text(
    text: String, modifier: Modifier = Modifier, color: Color = CPTheme.colors.textPrimary,
    align: TextAlign? = null,
) {
    Text(
        text = text,
        modifier = modifier,
        style = CPTheme.typography.semiBold42,
        textAlign = align,
        color = color,
    )
}

@Composable
fun CPSemiBoldHeadingText(
    modifier: Modifier = Modifier, text: String,
) {
    // The heading is capped at two lines, and any further text is cut with an ellipsis.
    Text(
        text = text,
        modifier = modifier,
        style = CPTheme.typography.h1SemiBold,
        color = CPTheme.colors.textPrimary,
        maxLines = 2,
        overflow = TextOverflow.Ellipsis,
    )
}

@Composable
fun CPSemiBoldMediumLargeText(
    modifier: Modifier = Modifier, text: String,
) {
    Text(
        text = text,
        modifier = modifier,
        style = CPTheme.typography.semiBoldMediumLarge,
        color = CPTheme.colors.textPrimary,
    )
}

@Composable
fun CPSemiBoldMediumPrimaryText(
    modifier: Modifier = Modifier, textAlign: TextAlign? = null, text: String,
    textColor: Color = CPTheme.colors.textPrimary,
) {
    Text(
        text = text,
        modifier = modifier,
        style = CPTheme.typography.semiBoldMedium,
        textAlign = textAlign,
        color = textColor,
    )
}

@Composable
fun TextWithClickableLink(
    modifier: Modifier = Modifier, text: String,
    style: TextStyle = TextStyle(
        color = CPTheme.colors.textFade,
        fontSize = CPTheme.typography.mediumFontSize,
        fontWeight = FontWeight.Normal,
    ),
    linkText: String, linkUrl: String = "",
    spanStyle: SpanStyle = SpanStyle(
        color = CPTheme.colors.linkTextColor,
        fontSize = CPTheme.typography.mediumFontSize,
        textDecoration = TextDecoration.Underline,
    ),
    onLinkClick: (String) -> Unit,
) {
    // `text` is appended with no separator, and appendLink inserts one space before the link. So
    // "Read our" plus "terms" renders as "Read our terms", and the space is part of the clickable
    // range.
    val annotatedString = buildAnnotatedString {
        append(text)
        withStyle(spanStyle) {
            appendLink(linkText, linkUrl)
        }
    }

    // Remember the click callback for the current text and handler
    val clickCallback = remember(annotatedString, onLinkClick) {
        { offset: Int ->
            annotatedString.onLinkClick(offset) { onLinkClick(it) }
        }
    }

    // ClickableText reports the character offset of a tap. clickCallback turns that offset into
    // the annotation's URL, so taps outside the annotated range do nothing.
    ClickableText(
        modifier = modifier,
        text = annotatedString,
        style = style,
        onClick = clickCallback,
    )
}

/**
 * A composable that displays text with a clickable link contained within the main text.
 *
 * The clickable text is inserted into the placeholder of [fullText] with `String.format`
 * and styled as a link. If the clickable text cannot be found, plain text is shown.
 *
 * @param modifier The modifier to be applied to the ClickableText.
 * @param fullText The entire text string, including a placeholder for the clickable text (e.g., "Some text... %1\$s").
 * @param clickableText The clickable portion of the text.
 * @param onLinkClick Lambda to be invoked when the link is clicked.
 * @param style The text style for the entire text.
 */
@Composable
fun TextWithInlineClickableLink(
    modifier: Modifier = Modifier,
    fullText: String,
    clickableText: String,
    onLinkClick: () -> Unit,
    style: TextStyle = TextStyle(
        color = CPTheme.colors.textFade,
        fontSize = CPTheme.typography.mediumFontSize,
        fontWeight = FontWeight.Normal,
    ),
) {
    // Construct the full text by replacing the placeholder.
    val finalText = String.format(fullText, clickableText)

    // Find the start and end indices of the clickable part.
    val clickableKey = "URL"
    // indexOf returns the first match. If clickableText also appears in the fixed part of fullText
    // before the placeholder, that earlier occurrence is the one styled and made clickable.
    // Example: fullText "Read the %1$s now" with clickableText "terms" gives "Read the terms now",
    // startIndex 9, endIndex 14.
    val startIndex = finalText.indexOf(clickableText)

    // This covers a fullText with no placeholder, where format leaves clickableText out of the
    // result. The text is then shown plain with the same style and no click handling.
    if (startIndex == -1) {
        Text(modifier = modifier, text = finalText, style = style)
        return
    }
    val endIndex = startIndex + clickableText.length

    val annotatedString = buildAnnotatedString {
        append(finalText)
        addStyle(
            style = SpanStyle(
                color = CPTheme.colors.linkTextColor,
                textDecoration = TextDecoration.Underline,
            ),
            start = startIndex,
            end = endIndex,
        )
        // This annotation is what the click callback looks for. The range must match the styled
        // range so that only the underlined characters react to taps.
        addStringAnnotation(
            tag = clickableKey,
            annotation = "link",
            start = startIndex,
            end = endIndex,
        )
    }

    // It is rebuilt only when the built string or the handler differs from the previous
    // composition. It queries a zero-width range at the tapped offset, so it matches only
    // annotations covering that exact character.
    val clickCallback: (Int) -> Unit = remember(annotatedString, onLinkClick) {
        { offset: Int ->
            annotatedString.getStringAnnotations(clickableKey, offset, offset)
                .firstOrNull()?.let {
                    onLinkClick()
                }
        }
    }

    ClickableText(
        modifier = modifier,
        text = annotatedString,
        style = style,
        onClick = clickCallback,
    )
}

/**
 * Pushes an annotation whose tag and item are both linkUrl, appends a leading space and then
 * linkText, and pops. The space and the link text therefore share one annotation, and any style
 * active around the call covers both.
 */
fun AnnotatedString.Builder.appendLink(linkText: String, linkUrl: String) {
    pushStringAnnotation(linkUrl, linkUrl)
    append(" ")
    append(linkText)
    pop()
}

/**
 * Matches annotations of any tag at the offset, not only ones made by appendLink, and passes the
 * first one's item (the URL for appendLink) to onClick. When nothing covers the offset, onClick is
 * not called.
 */
fun AnnotatedString.onLinkClick(offset: Int, onClick: (String) -> Unit) {
    getStringAnnotations(offset, offset).firstOrNull()?.let {
        onClick(it.item)
    }
}

/**
 * Renders a sample of several of the composables above on a white background. It is a plain
 * composable that must be called from other UI to be seen.
 */
@Composable
fun PreviewTexts() {
    Column(modifier = Modifier.background(Color.White)) {
        CPBoldLargePrimaryText(text = "TextView Bold Large")
        CPBoldMediumPrimaryText(text = "TextView Bold Medium")
        CPRegularLargePrimaryText(text = "TextView Regular Large")
        CPRegularMediumPrimaryText(text = "TextView Regular Medium")
        CPPillTextView(
            text = "Available",
            backgroundColor = getColor("3C8300"),
            borderColor = getColor("D9D9D9"),
            textColor = CPTheme.colors.textSecondary,
        )
        CPRegularMediumLinkText(text = "Learn More", onClick = {})
        CPRegularSmallItalicText(text = "Italic Small Text", color = CPTheme.colors.textFade)
    }
}

/**
 * composed gives the block a composition context, so the CPTheme dimensions are read when the
 * modifier is applied.
 */
fun Modifier.setRoundedPillBackground(
    backgroundColor: Color = Color.Transparent,
    borderColor: Color = Color.Transparent,
) = composed {
    val shape = RoundedCornerShape(CornerSize(CPTheme.dimensions.pillShapeCornerRoundedNess))
    // Background is drawn first and the border on top of it, both in the same pill shape. Padding
    // comes last, so the text is inset inside the border. Moving padding before background would
    // shrink the painted pill instead of spacing the text. With both colours left transparent, the
    // pill is invisible but the padding remains.
    this
        .background(backgroundColor, shape)
        .border(
            width = CPTheme.dimensions.borderWidthThin,
            color = borderColor,
            shape = shape,
        )
        .padding(
            start = CPTheme.dimensions.leftPaddingRoundedPill,
            top = CPTheme.dimensions.topPaddingRoundedPill,
            end = CPTheme.dimensions.rightPaddingRoundedPill,
            bottom = CPTheme.dimensions.bottomPaddingRoundedPill,
        )
}

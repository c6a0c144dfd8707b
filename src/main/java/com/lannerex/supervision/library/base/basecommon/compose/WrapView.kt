/*
 * Holds shared building blocks for pages and sheets: a title bar, gradient buttons and a set of
 * fixed text styles. The text helpers differ in colour token, size, weight and line limit. Several
 * title helpers go through one private TitleText, so they share colour, weight and single-line
 * ellipsis. verticalAnchor turns a guideline fraction into a ConstraintLayout guideline counted
 * from the end, which matches how the setting rows give the fraction to their trailing side.
 */
package com.lannerex.supervision.library.base.basecommon.compose

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.Column
import androidx.constraintlayout.compose.ConstraintLayoutBaseScope
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import app.theme.ColorPalette
import app.theme.SizeTokens

/**
 * A page's title bar: the back arrow at the start, the title in the middle and an optional icon
 * at the end.
 */
@Composable
fun CommonTitleBar(
    title: String,
    modifier: Modifier = Modifier,
    backIcVisible: Boolean = true,
    @DrawableRes rightIcon: Int = 0,
    onRightClick: () -> Unit = {},
    onBackClick: () -> Unit = {},
) {
    // The bar has a fixed 56 dp height. Children are aligned inside the Box rather than laid out
    // in a row, so the title stays centred whether or not either icon is present.
    Box(modifier = modifier.fillMaxWidth().height(56.dp)) {
        if (backIcVisible) {
            // Padding comes before size and clickable, so the tap area is just the 28 dp icon and
            // not its 16 dp inset.
            Icon(
                imageVector = Icons.AutoMirrored.Filled.ArrowBack,
                contentDescription = title,
                tint = Color.White,
                modifier = Modifier.align(Alignment.CenterStart).padding(start = 16.dp).size(28.dp)
                    .clickable { onBackClick() },
            )
        }
        // The 56 dp horizontal padding keeps the title clear of each icon, which ends 16 + 28 = 44
        // dp from its edge.
        Text(
            text = title,
            color = Color.White,
            fontSize = 17.sp,
            fontWeight = FontWeight.Medium,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
            modifier = Modifier.align(Alignment.Center).padding(horizontal = 56.dp),
        )
        // A rightIcon of 0 means no icon, since 0 is never a valid Android resource ID.
        if (rightIcon != 0) {
            Image(
                painter = painterResource(id = rightIcon),
                contentDescription = null,
                modifier = Modifier.align(Alignment.CenterEnd).padding(end = 16.dp).size(28.dp)
                    .clickable { onRightClick() },
            )
        }
    }
}

/**
 * The wide rounded confirm button: a gradient of [enableColors], or of [disableColors] and no
 * clicks while not enabled.
 */
@Composable
fun SubmitButton(
    text: String,
    modifier: Modifier = Modifier,
    enable: Boolean = true,
    textColor: Color = Color.White,
    enableColors: List<Color> = listOf(Color(0xFF3AE1D2), Color(0xFF3FD4FF)),
    disableColors: List<Color> = listOf(Color(0x4D3AE1D2), Color(0x4D3FD4FF)),
    borderGradient: List<Color>? = null,
    onClick: () -> Unit = {},
) {
    // Clip comes first so the border, background and ripple stay inside the rounded shape, and a
    // 25 dp radius on a 50 dp height gives fully round ends. The border is added only when
    // borderGradient is given. While enable is false, the disable colours are drawn and clicks are
    // ignored.
    Box(
        modifier = modifier
            .height(50.dp)
            .clip(RoundedCornerShape(25.dp))
            .then(if (borderGradient != null) Modifier.border(1.dp, Brush.horizontalGradient(borderGradient), RoundedCornerShape(25.dp)) else Modifier)
            .background(Brush.horizontalGradient(if (enable) enableColors else disableColors))
            .clickable(enabled = enable) { onClick() },
        contentAlignment = Alignment.Center,
    ) {
        // The label keeps textColor in both states, so only the background shows the disabled
        // look.
        Text(text = text, color = textColor, fontSize = 16.sp, fontWeight = FontWeight.Medium)
    }
}

/** One-line white title, 16 sp medium with a 21 sp line. */
@Composable
fun titleTextSp16(text: String, modifier: Modifier) = TitleText(text, modifier, SizeTokens.fontSize16, SizeTokens.fontSize21)

@Composable
fun titleTextSp16W500(text: String, modifier: Modifier) = TitleText(text, modifier, SizeTokens.fontSize16)

@Composable
fun titleTextSp17W500(text: String, modifier: Modifier) = TitleText(text, modifier, SizeTokens.fontSize17)

/**
 * This is shared by the title helpers above. The line height defaults to Unspecified, so of those
 * helpers only titleTextSp16 sets one.
 */
@Composable
private fun TitleText(text: String, modifier: Modifier, fontSize: androidx.compose.ui.unit.TextUnit, lineHeight: androidx.compose.ui.unit.TextUnit = androidx.compose.ui.unit.TextUnit.Unspecified) {
    Text(
        text = text,
        modifier = modifier,
        overflow = TextOverflow.Ellipsis,
        maxLines = 1,
        style = TextStyle(color = ColorPalette.palette19, fontSize = fontSize, fontWeight = FontWeight.W500, lineHeight = lineHeight),
    )
}

/** Description under a title: white at 60%, 13 sp, up to 12 lines. */
@Composable
fun TextWhite60Sp13(text: String, modifier: Modifier) {
    Text(
        text = text,
        modifier = modifier,
        style = TextStyle(color = ColorPalette.palette27, fontSize = SizeTokens.fontSize13),
        overflow = TextOverflow.Ellipsis,
        maxLines = 12,
    )
}

@Composable
fun TextWhiteSp14(text: String, modifier: Modifier) {
    // Uses the same 12-line limit as TextWhite60Sp13, in the full white token at 14 sp.
    Text(
        text = text,
        modifier = modifier,
        style = TextStyle(color = ColorPalette.palette19, fontSize = SizeTokens.fontSize14),
        overflow = TextOverflow.Ellipsis,
        maxLines = 12,
    )
}

@Composable
fun TextWhiteSp16(text: String, modifier: Modifier) {
    // There is no maxLines here, so the text wraps over as many lines as the space allows, and the
    // ellipsis applies only when the height is limited.
    Text(
        text = text,
        modifier = modifier,
        style = TextStyle(color = ColorPalette.palette19, fontSize = SizeTokens.fontSize16),
        overflow = TextOverflow.Ellipsis,
    )
}

/** The 80 dp delete button: red label, dimmed while not enabled. */
@Composable
fun SubmitRedButton(
    subTitle: String,
    modifier: Modifier,
    height: Dp = SizeTokens.dpSize50,
    enable: Boolean = false,
    enableColors: List<Color> = listOf(ColorPalette.palette54, ColorPalette.palette35),
    disableColors: List<Color> = listOf(ColorPalette.palette52, ColorPalette.palette55),
    onClick: () -> Unit,
) {
    // The width is fixed rather than filling the parent. Because enable defaults to false, a
    // caller must pass true for the button to take clicks. Clip precedes background and clickable,
    // so both follow the rounded corners.
    Box(
        modifier = modifier
            .width(SizeTokens.dpSize80)
            .height(height)
            .clip(RoundedCornerShape(SizeTokens.dpSize16))
            .background(Brush.horizontalGradient(if (enable) enableColors else disableColors))
            .clickable(enabled = enable) { onClick() },
        contentAlignment = Alignment.Center,
    ) {
        // The label colour switches with enable, alongside the background gradient.
        Text(
            text = subTitle,
            style = TextStyle(
                color = if (enable) ColorPalette.palette01 else ColorPalette.palette50,
                fontSize = SizeTokens.fontSize16,
                fontWeight = FontWeight.W500,
                textAlign = TextAlign.Center,
            ),
        )
    }
}

/** A sheet's centred title with its description below, each left out when null or empty. */
@Composable
fun titleDes(modifier: Modifier, title: String?, des: String?) {
    // The gap is added only with a description, so a title alone leaves no trailing space. The
    // title is held to one line through titleTextSp17W500.
    Column(modifier = modifier, horizontalAlignment = Alignment.CenterHorizontally) {
        if (!title.isNullOrEmpty()) titleTextSp17W500(title, Modifier)
        if (!des.isNullOrEmpty()) {
            Spacer(modifier = Modifier.height(SizeTokens.dpSize12))
            TextWhite60Sp13(des, Modifier)
        }
    }
}

/** Secondary text under a title: white at 50%, 13 sp, up to 12 lines. */
@Composable
fun descriptionText(text: String, modifier: Modifier) {
    // The line height uses the fontSize17 token, which gives wrapped lines more room than the 13
    // sp text alone.
    Text(
        text = text,
        modifier = modifier,
        style = TextStyle(fontSize = SizeTokens.fontSize13, color = ColorPalette.palette26, lineHeight = SizeTokens.fontSize17),
        overflow = TextOverflow.Ellipsis,
        maxLines = 12,
    )
}

/** A vertical guideline at the given fraction of the width, counted from the end. */
@Composable
fun ConstraintLayoutScope.verticalAnchor(type: GuidelineType): ConstraintLayoutBaseScope.VerticalAnchor =
    createGuidelineFromEnd(type.value)

/** The value shown before a row's arrow: one line, end-aligned, ellipsised. */
@Composable
fun arrowText(text: String, modifier: Modifier) {
    // End alignment keeps short values against the arrow that follows, and longer ones are cut to
    // one line.
    Text(
        text = text,
        modifier = modifier,
        textAlign = TextAlign.End,
        overflow = TextOverflow.Ellipsis,
        maxLines = 1,
        style = TextStyle(fontSize = SizeTokens.fontSize14, color = ColorPalette.palette26),
    )
}

package com.xiaomi.aimiwear_ui.components

import android.view.View
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.foundation.Image
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextOverflow
import androidx.constraintlayout.compose.ConstraintLayout
import com.xiaomi.aimiwear_ui.R
import com.xiaomi.aimiwear_ui.theme.colorWhite
import com.xiaomi.aimiwear_ui.theme.colorWhite40
import com.xiaomi.aimiwear_ui.theme.colorWhite60
import com.xiaomi.aimiwear_ui.theme.dp_14
import com.xiaomi.aimiwear_ui.theme.sp_13
import com.xiaomi.aimiwear_ui.theme.sp_14
import com.xiaomi.aimiwear_ui.theme.sp_16

/**
 * Each read resolves the resource through the view's context and builds a new Color.
 */
val View.colorBlue: Color get() = Color(context.getColor(R.color.colorBlue))
val View.colorRed: Color get() = Color(context.getColor(R.color.colorRed))

val View.colorWhite20: Color get() = Color(context.getColor(R.color.colorWhite20))

/**
 * This extension needs a View receiver, so top-level composables here, such as TextWhite40Sp14,
 * resolve colorWhite40 to the theme import instead.
 */
val View.colorWhite40: Color get() = Color(context.getColor(R.color.colorWhite40))

@Composable
fun TextWhite40Sp14(text: String, modifier: Modifier = Modifier) {
    // softWrap = false keeps this on one line and ellipsizes what doesn't fit.
    Text(
        text = text,
        modifier = modifier,
        style = TextStyle(color = colorWhite40, fontSize = sp_14),
        overflow = TextOverflow.Ellipsis,
        softWrap = false
    )
}

@Composable
fun TextWhite60Sp13(text: String, modifier: Modifier) {
    // Wraps up to 12 lines and ellipsizes after that.
    Text(
        text = text,
        modifier = modifier,
        style = TextStyle(color = colorWhite60, fontSize = sp_13),
        overflow = TextOverflow.Ellipsis,
        maxLines = 12
    )
}

@Composable
fun TextWhiteSp14(text: String, modifier: Modifier) {
    Text(
        text = text,
        modifier = modifier,
        style = TextStyle(color = colorWhite, fontSize = sp_14),
        overflow = TextOverflow.Ellipsis,
        maxLines = 12
    )
}


@Composable
fun TextWhiteSp16(text: String, modifier: Modifier) {
    // Without maxLines, the text wraps with no line cap.
    Text(
        text = text,
        modifier = modifier,
        style = TextStyle(color = colorWhite, fontSize = sp_16),
        overflow = TextOverflow.Ellipsis
    )
}


@Composable
fun TitleArrow(
    modifier: Modifier = Modifier,
    title: String = "",
    arrowDescription: String = "",
    enabled: Boolean = true,
    rounded: Boolean = false,
    needArrow: Boolean = true,
    guidelineType: GuidelineType? = null,
    clickAction: (() -> Unit)? = null
) {
    val mergedModifier = modifier.constrainStyle(rounded, enabled, clickAction)

    ConstraintLayout(modifier = mergedModifier) {
        // iconRef is always created but only placed when needArrow is true. The arrow text links
        // to it only in that case.
        val (titleRef, arrowDesRef, iconRef) = createRefs()

        // Title and arrow text share this anchor, so the title ends where the arrow text starts. A
        // null type falls back to Normal.
        val anchor = verticalAnchor(this, guidelineType ?: GuidelineType.Normal)

        val (titleMargin, arrowMargin) = marginPair(rounded, needArrow)

        TitleTextSp15(
            text = title,
            modifier = Modifier.constrainAs(titleRef) {
                start.linkTo(parent.start, titleMargin)
                end.linkTo(anchor)
                top.linkTo(parent.top)
                bottom.linkTo(parent.bottom)
            }
        )

        ArrowText(
            text = arrowDescription,
            modifier = Modifier.constrainAs(arrowDesRef) {
                start.linkTo(anchor)
                // Without the arrow icon the text ends at the parent's edge
                end.linkTo(if (needArrow) iconRef.start else parent.end)
                top.linkTo(parent.top)
                bottom.linkTo(parent.bottom)
            }
        )

        if (needArrow) {
            // The title doubles as the icon's accessibility label.
            Image(
                painter = painterResource(id = R.drawable.ic_right_arrow),
                contentDescription = title,
                modifier = Modifier
                    .size(dp_14)
                    .constrainAs(iconRef) {
                        end.linkTo(parent.end, arrowMargin)
                        top.linkTo(parent.top)
                        bottom.linkTo(parent.bottom)
                    }
            )
        }
    }
}

enum class GuidelineType {
    Absolute,
    Normal,
}

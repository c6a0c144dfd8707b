/*
 * Renders design-time previews of shared Compose rows, title bars and a two-button bar, filled
 * with string and drawable resources instead of live data. Each function is a parameterless
 * @Composable marked @Preview, so the IDE can call it directly. None holds state or depends on
 * another. Click callbacks only print to standard output.
 */
package com.lannerex.supervision.library.base.basecommon.compose

import androidx.compose.foundation.background
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import app.theme.ColorPalette
import com.lannerex.supervision.library.base.data.model.ButtonConfig
import com.lannerex.supervision.library.base.data.model.ButtonParams
import resources.R

/**
 * stringResource must run inside a composition, so each preview reads its resources in its own
 * body rather than in top-level constants.
 */
@Composable
@Preview
fun CommonTitleBarWithRightIconPre() {
    commonTitleBarWithRightIcon(
        title = stringResource(id = R.string.emptyDefault),
        modifier = Modifier
            .background(color = ColorPalette.palette09)
    )
}

@Composable
@Preview
fun TitleArrowDesPreview() {
    // The string is read once and reused for title, subtitle and description, so every text slot
    // shows the same resource.
    val text = stringResource(id = R.string.emptyDefault)
    TitleArrowDes(
        title = text,
        subTitle = text,
        desc = text,
        showArrow = true,
        clickCall = {
            println("TitleArrowDes")
        }
    )
}

@Composable
@Preview
fun TitleArrowPreview() {
    TitleArrow(
        title = stringResource(id = R.string.emptyDefault)
    )
}

@Composable
@Preview
fun TitleArrowRedDotPreview() {
    val text = stringResource(id = R.string.emptyDefault)
    TitleArrowRedDot(
        title = text,
        subTitle = text
    )
}

@Composable
@Preview
fun TitleDesPre() {
    // TitleDes takes its arguments by position here, so the modifier and the two strings must stay
    // in the order its signature declares.
    TitleDes(
        Modifier.background(ColorPalette.palette09),
        stringResource(id = R.string.provicyTitle),
        stringResource(id = R.string.provicyUpdateTip)
    )
}

@Composable
@Preview
fun TitleSwitchDesBetaPreview() {
    val text = stringResource(id = R.string.emptyDefault)
    TitleSwitchDesBeta(
        iconResId = R.drawable.collect_icon,
        title = text,
        desc = text
    )
}

@Composable
@Preview
fun TitleSwitchDesPreview() {
    val text = stringResource(id = R.string.emptyDefault)
    TitleSwitchDes(
        title = text,
        subtitle = text
    )
}

@Composable
@Preview
fun TitleSwitchPreview() {
    TitleSwitch(
        title = stringResource(id = R.string.emptyDefault)
    )
}

@Composable
@Preview
fun TwoButtonPre() {
    // Each click lambda prints its own tag, so the log shows whether the left or the right button
    // fired.
    TwoButton(
        Modifier.background(ColorPalette.palette09),
        buttons = ButtonConfig.TwoButtonConfig(
            left = ButtonParams(
                text = stringResource(id = R.string.cancel),
                click = {
                    println("click1")
                }
            ), right = ButtonParams(text = stringResource(id = R.string.sure),
                click = {
                    println("click2")
                })
        )
    )
}

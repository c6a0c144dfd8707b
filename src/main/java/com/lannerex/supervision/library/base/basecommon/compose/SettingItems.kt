/*
 * Builds the settings rows the screens use, most of them on one private row layout that splits the
 * width between a text column and a trailing slot. Public wrappers fill that slot with a value and
 * arrow, a red hint dot, a switch or a radio mark. They also decide whether the whole row or only
 * the switch takes taps. titleSwitchDesBeta and titleArrowImage lay out their own rows, and Line
 * draws the divider some wrappers add underneath.
 */
package com.lannerex.supervision.library.base.basecommon.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import app.theme.ColorPalette
import app.theme.SizeTokens

/**
 * Setting rows shared by the settings screens: a title with an optional description on the left
 * (its width set by the guideline), and a value, an arrow or a switch on the right. A disabled row
 * is dimmed and ignores taps.
 */
@Composable
private fun SettingRow(
    title: String,
    desc: String?,
    enable: Boolean,
    verticalPadding: Dp,
    guideLineType: GuidelineType,
    onClick: (() -> Unit)?,
    titleFontSize: TextUnit = SizeTokens.fontSize16,
    end: @Composable () -> Unit,
) {
    // Modifier order matters here. Alpha dims the whole row to 40% when disabled, and clickable
    // comes before padding so the tap and ripple area includes the padding. A null onClick leaves
    // the row itself untappable, which the switch rows rely on so that only the switch reacts.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .alpha(if (enable) 1f else 0.4f)
            .let { if (onClick != null) it.clickable(enabled = enable, onClick = onClick) else it }
            .padding(horizontal = SizeTokens.dpSize28, vertical = verticalPadding),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The text column gets 1 minus the guideline fraction and the trailing slot gets the
        // fraction itself, so 0.3 gives 70% and 30%. The fraction must lie strictly between 0 and
        // 1, since Compose requires a positive weight.
        Column(modifier = Modifier.weight(1f - guideLineType.value)) {
            Text(text = title, color = ColorPalette.palette09, fontSize = titleFontSize)
            // An empty description is treated like null, so no blank line is added under the
            // title.
            if (!desc.isNullOrEmpty()) {
                Text(text = desc, color = ColorPalette.palette30, fontSize = SizeTokens.fontSize13)
            }
        }
        // The trailing slot is end-arranged, so its items sit against the far end of their share
        // of the width.
        Row(
            modifier = Modifier.weight(guideLineType.value),
            horizontalArrangement = androidx.compose.foundation.layout.Arrangement.End,
            verticalAlignment = Alignment.CenterVertically,
        ) { end() }
    }
}

@Composable
fun SwitchItem(
    title: String,
    desc: String? = null,
    checked: Boolean,
    enable: Boolean = true,
    verticalPadding: Dp = SizeTokens.dpSize16,
    guideLineType: GuidelineType = GuidelineType.Switch,
    isAssert: () -> Boolean = { true },
    onCheckChanged: (Boolean) -> Unit,
) {
    // No onClick is passed, so the row takes no taps and only the switch does.
    SettingRow(title, desc, enable, verticalPadding, guideLineType, null) {
        // Each change first asks isAssert. When it returns false, onCheckChanged is not called and
        // the caller's checked value is left as it was. The default gate lets every change
        // through.
        HexaSwitch(
            checked = checked,
            enabled = enable,
            modifier = Modifier,
            onCheckedChange = { if (isAssert()) onCheckChanged(it) },
        )
    }
}

@Composable
fun ContentItem(
    title: String,
    desc: String? = null,
    value: String? = null,
    enable: Boolean = true,
    guideLineType: GuidelineType = GuidelineType.Normal,
    onClick: () -> Unit,
) {
    SettingRow(title, desc, enable, SizeTokens.dpSize16, guideLineType, onClick) {
        // The value text appears only when it is non-empty, while the arrow after it always shows.
        if (!value.isNullOrEmpty()) {
            Text(text = value, color = ColorPalette.palette30, fontSize = SizeTokens.fontSize14)
        }
        Text(text = " >", color = ColorPalette.palette30, fontSize = SizeTokens.fontSize14)
    }
}

@Composable
fun ContentHintItem(
    title: String,
    desc: String? = null,
    showArrow: Boolean = true,
    showHint: Boolean = false,
    enable: Boolean = true,
    onClick: () -> Unit,
) {
    // The Normal guideline is fixed here, unlike ContentItem, which lets callers choose it.
    SettingRow(title, desc, enable, SizeTokens.dpSize16, GuidelineType.Normal, onClick) {
        // The hint is a small red dot drawn before the arrow. The two flags are independent, so
        // with both false the trailing slot is empty.
        if (showHint) {
            Spacer(
                modifier = Modifier
                    .size(SizeTokens.dpSize8)
                    .background(Color.Red, CircleShape)
            )
        }
        if (showArrow) {
            Text(text = " >", color = ColorPalette.palette30, fontSize = SizeTokens.fontSize14)
        }
    }
}

@Composable
fun TouchableText(
    text: String,
    modifier: Modifier = Modifier,
    withTouch: Boolean = true,
    textColor: Color = ColorPalette.palette09,
    onClick: () -> Unit,
) {
    // With withTouch false, no clickable modifier is added, so the text takes no taps, shows no
    // ripple and never calls onClick.
    Text(
        text = text,
        color = textColor,
        fontSize = SizeTokens.fontSize16,
        textAlign = androidx.compose.ui.text.style.TextAlign.Center,
        modifier = modifier.let { if (withTouch) it.clickable(onClick = onClick) else it },
    )
}

@Composable
fun Line(modifier: Modifier = Modifier, height: Dp = SizeTokens.dpSize1) {
    // Draws a full-width strip of the given height, one size token by default, in the divider
    // colour token.
    Spacer(
        modifier = modifier
            .fillMaxWidth()
            .height(height)
            .background(ColorPalette.palette10)
    )
}

/**
 * A row with a title, an optional description and value, and an arrow; taps go to [onClick].
 */
@Composable
fun titleArrowDes(
    modifier: Modifier = Modifier,
    title: String,
    des: String? = null,
    value: String? = null,
    enabled: Boolean = true,
    showDivider: Boolean = false,
    guideLineType: GuidelineType = GuidelineType.Normal,
    onClick: () -> Unit,
) {
    Column(modifier = modifier) {
        // All row behaviour comes from ContentItem, and the divider is drawn below the row only
        // when showDivider is set.
        ContentItem(title = title, desc = des, value = value, enable = enabled, guideLineType = guideLineType, onClick = onClick)
        if (showDivider) Line()
    }
}

/**
 * A row with a title, an optional description and a switch. A disabled row ignores taps unless
 * [disableItemEnable] still lets the switch report them.
 */
@Composable
fun titleSwitchDes(
    modifier: Modifier = Modifier,
    title: String,
    des: String? = null,
    checked: Boolean,
    enabled: Boolean = true,
    showDivider: Boolean = false,
    fontSize: TextUnit = SizeTokens.fontSize16,
    onCheckedChange: (Boolean) -> Unit,
) {
    Column(modifier = modifier) {
        // Unlike SwitchItem, there is no gate: every switch change goes straight to
        // onCheckedChange. The title size can be changed through fontSize.
        SettingRow(title, des, enabled, SizeTokens.dpSize16, GuidelineType.Switch, null, titleFontSize = fontSize) {
            HexaSwitch(checked = checked, enabled = enabled, modifier = Modifier, onCheckedChange = onCheckedChange)
        }
        if (showDivider) Line()
    }
}

@Composable
fun TitleSwitch(
    modifier: Modifier = Modifier,
    title: String,
    checked: Boolean = false,
    enabled: Boolean = true,
    disableItemEnable: Boolean = false,
    onCheckedChange: (Boolean) -> Unit,
) {
    Column(modifier = modifier) {
        // Row dimming and the switch's enabled state both use enabled || disableItemEnable. With
        // enabled false and disableItemEnable true, the row stays at full opacity and the switch
        // still reports changes.
        SettingRow(title, null, enabled || disableItemEnable, SizeTokens.dpSize16, GuidelineType.Switch, null) {
            HexaSwitch(
                checked = checked,
                enabled = enabled || disableItemEnable,
                modifier = Modifier,
                onCheckedChange = onCheckedChange,
            )
        }
    }
}

/** A switch row whose title carries a small badge icon, with the description [descGap] under it. */
@Composable
fun titleSwitchDesBeta(
    modifier: Modifier?,
    @androidx.annotation.DrawableRes iconId: Int,
    title: String,
    des: String?,
    checked: Boolean,
    showDivider: Boolean = false,
    hideIcon: Boolean = false,
    descGap: Dp = SizeTokens.dpSize8,
    onCheckedChange: (Boolean) -> Unit,
) {
    // A null modifier falls back to a plain Modifier.
    Column(modifier = modifier ?: Modifier) {
        Row(
            modifier = Modifier.fillMaxWidth().padding(horizontal = SizeTokens.dpSize28, vertical = SizeTokens.dpSize16),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // This row does not go through SettingRow. The text column takes weight 1, which is
            // all the width left after the switch is measured, and there is no guideline or
            // disabled state.
            Column(modifier = Modifier.weight(1f)) {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Text(text = title, color = ColorPalette.palette09, fontSize = SizeTokens.fontSize16)
                    if (!hideIcon) {
                        // The badge is drawn only when hideIcon is false, separated from the title
                        // by start padding.
                        androidx.compose.foundation.Image(
                            painter = androidx.compose.ui.res.painterResource(iconId),
                            contentDescription = null,
                            modifier = Modifier.padding(start = SizeTokens.dpSize8),
                        )
                    }
                }
                // descGap is added only together with a non-empty description, so no gap is left
                // when there is none.
                if (!des.isNullOrEmpty()) {
                    Spacer(Modifier.height(descGap))
                    Text(text = des, color = ColorPalette.palette30, fontSize = SizeTokens.fontSize13)
                }
            }
            // The switch is enabled whatever the caller's state.
            HexaSwitch(checked = checked, enabled = true, modifier = Modifier, onCheckedChange = onCheckedChange)
        }
        if (showDivider) Line()
    }
}

/** A single-choice row: the name, and a radio mark showing whether it is the chosen one. */
@Composable
fun titleSelect(
    name: String,
    isSelected: Boolean,
    enabled: Boolean = true,
    onClick: () -> Unit,
) {
    // The whole row is clickable through SettingRow, so tapping the name selects just as tapping
    // the mark does. The Switch guideline sizes the mark's slot.
    SettingRow(name, null, enabled, SizeTokens.dpSize16, GuidelineType.Switch, onClick) {
        androidx.compose.foundation.Image(
            painter = androidx.compose.ui.res.painterResource(
                if (isSelected) com.lannerex.supervision.library.base.AppResources.Drawable2.ic_selected_radio
                else com.lannerex.supervision.library.base.AppResources.Drawable2.ic_unselected_radio
            ),
            contentDescription = null,
        )
    }
}

/**
 * A tappable entry with an image on the left, a title and an arrow; taps go to [onClick].
 */
@Composable
fun titleArrowImage(
    modifier: Modifier = Modifier,
    text: String,
    imageResId: Int,
    onClick: () -> Unit,
) {
    // The whole row takes taps and has no padding of its own, so spacing comes from the caller's
    // modifier. The title takes weight 1, which pushes the arrow to the end.
    Row(
        modifier = modifier.fillMaxWidth().clickable { onClick() },
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Image(painter = painterResource(imageResId), contentDescription = text, modifier = Modifier.size(SizeTokens.dpSize48))
        Text(
            text = text,
            color = ColorPalette.palette19,
            fontSize = SizeTokens.fontSize16,
            modifier = Modifier.weight(1f).padding(horizontal = SizeTokens.dpSize12),
        )
        Text(text = " >", color = ColorPalette.palette30, fontSize = SizeTokens.fontSize14)
    }
}

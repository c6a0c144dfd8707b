/*
 * Shows a device's name, serial number, version and battery level as four stacked label/value
 * rows. DetectionDeviceBasicInfo works out the text for each value and passes it to BasicInfoText,
 * which draws one fixed-height row with the title at the start edge and the value at the end edge.
 * Each row's top is linked to the previous row's bottom, which sets their order.
 */
package com.lannerex.supervision.feature.detection.presentation.home.component

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.constraintlayout.compose.ConstraintLayout
import app.theme.ColorPalette
import app.theme.SizeTokens

@Composable
fun DetectionDeviceBasicInfo(
    deviceName: String?,
    deviceSn: String?,
    deviceVervison: String?,
    deviceBattery: Int,
    hasNewVersion: Boolean
) {
    ConstraintLayout(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = SizeTokens.dpSize8)
    )
    {
        // The four references feed the constraint chain, whose order is name, sn, version, then
        // battery.
        val (name, sn, version, battery) = createRefs()

        BasicInfoText(
            Modifier.constrainAs(name) {
                start.linkTo(parent.start)
                top.linkTo(parent.top)
            },
            titleStr = "\u8bbe\u5907\u540d\u79f0",
            tipStr = deviceName
        )
        BasicInfoText(
            Modifier.constrainAs(sn) {
                start.linkTo(parent.start)
                // Anchoring each row to the one above keeps rows from overlapping; linking to
                // parent.top instead would stack them all at the top.
                top.linkTo(name.bottom)
            },
            titleStr = "SN",
            tipStr = deviceSn
        )

        // A null or empty version becomes "", so BasicInfoText shows its fallback text; the update
        // suffix is added only when a version exists, so "1.2" with hasNewVersion true shows "1.2"
        // plus the escaped suffix.
        val versionText = if (deviceVervison.isNullOrEmpty()) {
            ""
        } else if (hasNewVersion) {
            "$deviceVervison(\u6709\u66f4\u65b0)"
        } else {
            deviceVervison
        }
        BasicInfoText(
            Modifier.constrainAs(version) {
                start.linkTo(parent.start)
                top.linkTo(sn.bottom)
            },
            titleStr = "\u7248\u672c\u53f7",
            tipStr = versionText
        )

        // The battery value is never empty, so this row never shows the fallback; 85 shows "85%",
        // and out-of-range numbers are shown unchanged.
        BasicInfoText(
            Modifier.constrainAs(battery) {
                start.linkTo(parent.start)
                top.linkTo(version.bottom)
            },
            titleStr = "\u7535\u6c60\u7535\u91cf",
            tipStr = "$deviceBattery%"
        )
    }
}

@Composable
fun BasicInfoText(modifier: Modifier, titleStr: String, tipStr: String?) {
    ConstraintLayout(
        modifier
            .fillMaxWidth()
            .height(SizeTokens.dpSize82)
    ) {
        val (title, tip) = createRefs()
        // Linking both top and bottom to the parent centres the title vertically within the fixed
        // row height.
        Text(
            text = titleStr,
            modifier = Modifier.constrainAs(title) {
                start.linkTo(parent.start)
                top.linkTo(parent.top)
                bottom.linkTo(parent.bottom)
            },
            style = TextStyle(
                color = ColorPalette.palette19,
                fontSize = SizeTokens.dpSize251,
                fontWeight = FontWeight.W500
            )
        )
        // A null or empty value is replaced by the escaped fallback literal, so the value side is
        // never blank.
        Text(
            text = if (tipStr.isNullOrEmpty()) "\u83b7\u53d6\u5931\u8d25" else tipStr,
            modifier = Modifier.constrainAs(tip) {
                end.linkTo(parent.end)
                top.linkTo(parent.top)
                bottom.linkTo(parent.bottom)
            },
            style = TextStyle(
                color = ColorPalette.palette26,
                fontSize = SizeTokens.fontSize13,
                fontWeight = FontWeight.W400
            )
        )
    }
}

/*
 * Draws a status row inside an existing ConstraintLayout: a red dot, a time label and a Wi-Fi
 * icon, linked left to right. The constructor takes the layout scope and a time in milliseconds.
 * invoke must run during composition inside that scope, because it creates the constraint
 * references there. The dot uses the shared StatusRowStartConstraint. The label sits between the
 * dot and the icon, and the icon is tied to the parent's end.
 */
package com.lannerex.supervision.feature.livestream.presentation.view.onLiving

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.Dimension
import com.lannerex.supervision.feature.livestream.LivestreamResourceIds
import com.lannerex.supervision.library.base.basecommon.extension.TimeUtils2
import app.theme.ColorPalette
import app.theme.SizeTokens

class StatusRowContent(
    private val scope: ConstraintLayoutScope,
    timeMillis: Long,
) {
    /**
     * The time is fixed at construction, so showing a new time needs a new instance to be
     * recomposed.
     */
    private val timeMillis: Long = timeMillis

    @Composable
    operator fun invoke() {
        with(scope) {
        // All three references exist before any constrainAs block runs, which lets the label link
        // to wifiIcon before the icon is declared.
        val (redDot, timerText, wifiIcon) = scope.createRefs()
        Image(
            painter = painterResource(id = LivestreamResourceIds.drawable.ic_record_tip_red_dot),
            contentDescription = null,
            modifier = Modifier.size(SizeTokens.dpSize16).constrainAs(redDot, StatusRowStartConstraint)
        )
        Text(
            text = TimeUtils2.formatHms(timeMillis),
            modifier = Modifier.constrainAs(timerText) {
                start.linkTo(redDot.end, margin = SizeTokens.dpSize40)
                end.linkTo(wifiIcon.start, margin = SizeTokens.dpSize8)
                top.linkTo(parent.top, margin = SizeTokens.dpSize8)
                bottom.linkTo(parent.bottom, margin = SizeTokens.dpSize8)
                // With both start and end linked, wrapContent keeps the label at its text width.
                // It is centered in the gap between the dot's end plus dpSize40 and the icon's
                // start minus dpSize8, rather than stretched across it.
                width = Dimension.wrapContent
            },
            color = ColorPalette.palette30,
            fontSize = SizeTokens.fontSize20
        )

        Image(
            painter = painterResource(id = LivestreamResourceIds.drawable.ic_wifi_logo),
            contentDescription = null,
            modifier = Modifier
                .size(SizeTokens.dpSize28).constrainAs(wifiIcon) {
                    // With links on both sides, the icon is centered in the space between the
                    // label's end and the parent's end.
                    start.linkTo(timerText.end)
                    end.linkTo(parent.end)
                    top.linkTo(parent.top, margin = SizeTokens.dpSize8)
                    // The bottom margin token differs from the top one, so the icon's vertical
                    // position can differ from the label's.
                    bottom.linkTo(parent.bottom, margin = SizeTokens.dpSize7)
                }
        )
        }
    }
}

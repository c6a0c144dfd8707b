/*
 * Draws a fixed-height home title bar with an account icon pinned bottom-left and a devices icon
 * pinned bottom-right, each handling taps through clickDebounce with the same 1000 argument. When
 * its flag is set, a CircleDot badge is drawn on the top-end corner of its icon. Each dot is
 * constrained only to its own icon, so moving an icon moves its dot too.
 */
package com.lannerex.supervision.library.base.basecommon.compose

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.constraintlayout.compose.ConstraintLayout
import com.lannerex.supervision.library.base.basecommon.extension.clickDebounce
import app.theme.SizeTokens.dpSize10 as DpSize10
import app.theme.SizeTokens.dpSize14 as DpSize14
import app.theme.SizeTokens.dpSize20 as DpSize20
import app.theme.SizeTokens.dpSize28 as DpSize28
import app.theme.SizeTokens.dpSize752 as DpSize752

/**
 * Both drawable ids default to 0 and are passed straight to painterResource, so callers are
 * expected to supply real drawable ids.
 */
@Composable
fun TitleBarHome(
    modifier: Modifier = Modifier,
    @DrawableRes accountRes: Int = 0,
    @DrawableRes devicesRes: Int = 0,
    showAccountDot: Boolean = false,
    showDevicesDot: Boolean = false,
    onDevicesClick: () -> Unit = {},
    onAccountClick: () -> Unit = {}
) {
    ConstraintLayout(
        modifier = modifier
            .fillMaxWidth()
            .padding(top = DpSize10)
            .height(DpSize752)
    ) {
        // All four references are created up front, but each dot reference is only constrained
        // when its flag is true.
        val (devices, devicesDot, account, accountDot) = createRefs()
        Image(
            painter = painterResource(accountRes), contentDescription = "title",
            modifier = Modifier.constrainAs(account) {
                // Both icons use the same 14 bottom margin and 20 side margin tokens, which keeps
                // them level and mirrored.
                bottom.linkTo(parent.bottom, DpSize14)
                start.linkTo(parent.start, DpSize20)
            }.clickDebounce(1000, onAccountClick)
                .size(DpSize28)
        )
        if (showAccountDot) {
            CircleDot(
                Modifier
                    .constrainAs(accountDot) {
                        // Linking the dot's top and end to the icon's own edges places it over the
                        // icon's top-end corner.
                        top.linkTo(account.top)
                        end.linkTo(account.end)
                    }
            )
        }
        Image(
            painter = painterResource(devicesRes), contentDescription = "title",
            modifier = Modifier.constrainAs(devices) {
                bottom.linkTo(parent.bottom, DpSize14)
                end.linkTo(parent.end, DpSize20)
            }
                .clickDebounce(1000, onDevicesClick)
                .size(DpSize28),
        )
        // The devices badge follows the same rule as the account badge, keyed on showDevicesDot.
        if (showDevicesDot) {
            CircleDot(
                Modifier
                    .constrainAs(devicesDot) {
                        top.linkTo(devices.top)
                        end.linkTo(devices.end)
                    }
            )
        }
    }

}

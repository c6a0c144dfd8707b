/*
 * Draws a full-screen placeholder for an EmptyState in Compose, showing an icon, a bold white
 * message and, for some states, a full-width button that calls action. The icon comes from
 * getImageResoure, and the message and button label come from when-expressions over the same enum.
 * For each state it picks the same drawables and strings as EmptyViewLayout.showEmptyView. The
 * message and icon mappings are when-expressions without an else, so adding a value to EmptyState
 * stops this file from compiling until those mappings cover it.
 */
package com.lannerex.supervision.library.base.customviews

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import app.theme.ColorPalette
import app.theme.SizeTokens
import com.lannerex.supervision.library.base.AppResources
import com.lannerex.supervision.library.base.basecommon.compose.SubmitButton
import com.lannerex.supervision.library.base.customviews.EmptyViewLayout.EmptyState

/**
 * action defaults to a no-op, so callers that only show button-less states can leave it out; it
 * runs only when the button is shown and clicked.
 */
@Composable
fun EmptyComposeView(state: EmptyState, action: () -> Unit = {}) {
    // Content is pinned to the top centre of the available space, so the spacers, not centering,
    // decide how far down the icon and text sit.
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.TopCenter
    ) {
        Column(
            modifier = Modifier.padding(SizeTokens.dpSize16),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // This top spacer sets the icon's distance from the top edge, because the Box aligns
            // its content to the top.
            Spacer(modifier = Modifier.height(SizeTokens.dpSize120))
            // 根据状态显示不同图标
            Image(
                painter = painterResource(id = getImageResoure(state = state)),
                contentDescription = "Error Image",
                modifier = Modifier.size(SizeTokens.dpSize952),
            )

            // Gap between the icon and the message.
            Spacer(modifier = Modifier.height(SizeTokens.dpSize20))

            // 根据状态显示不同文字
            Text(
                text = stringResource(
                    id = when (state) {
                        // This mapping lists every EmptyState value because it has no else branch.
                        // NoNet and NoNetNoButton share a message and differ only in whether a
                        // button follows.
                        EmptyState.Empty -> AppResources.StringIds.emptyDefault
                        EmptyState.NoNet, EmptyState.NoNetNoButton -> AppResources.StringIds.No_Network
                        EmptyState.NoPermission -> AppResources.StringIds.emptyUserIntent
                        EmptyState.ServiceBasy -> AppResources.StringIds.emptyServiceBasy
                        EmptyState.NoPage -> AppResources.StringIds.emptyNoPage
                        EmptyState.NoDevice -> AppResources.StringIds.NoBindDevice
                    }
                ),
                color = Color.White,
                fontSize = SizeTokens.fontSize13,
                fontWeight = FontWeight.Bold
            )

            // Separates the message from the button, and is still laid out when no button follows.
            Spacer(modifier = Modifier.height(SizeTokens.dpSize280))

            // 根据状态显示不同按钮
            if (state == EmptyState.NoNet || state == EmptyState.ServiceBasy || state == EmptyState.NoPage || state == EmptyState.NoPermission) {
                // Only NoNet, ServiceBasy, NoPage and NoPermission reach this button; Empty,
                // NoDevice and NoNetNoButton show only the icon and text.
                SubmitButton(
                    text = stringResource(
                        id = when (state) {
                            // NoNet and ServiceBasy both get the refresh label, NoPermission gets
                            // the settings label and NoPage gets the back label. Only the label
                            // changes, since every state calls the same action.
                            EmptyState.NoNet -> AppResources.StringIds.emptyRefresh
                            EmptyState.ServiceBasy -> AppResources.StringIds.emptyRefresh
                            EmptyState.NoPermission -> AppResources.StringIds.emptySetting
                            EmptyState.NoPage -> AppResources.StringIds.emptyBack
                            else -> AppResources.StringIds.emptyRefresh
                        }
                    ),
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(
                            start = SizeTokens.dpSize28,
                            end = SizeTokens.dpSize28
                        ),
                    enable = true,
                    textColor = ColorPalette.palette19,
                    enableColors = listOf(
                        ColorPalette.palette31,
                        ColorPalette.palette31
                    ),
                    onClick = { action() }
                )
            }
        }
    }
}

/**
 * 获取图片资源ID
 */
@Composable
private fun getImageResoure(state: EmptyState): Int {
    // Maps each state to its drawable. NoNet, NoNetNoButton and ServiceBasy share the
    // service-error icon, so they are told apart only by their text and button.
    return when (state) {
        EmptyState.Empty -> AppResources.Drawable2.ic_empty_folder
        EmptyState.NoNet, EmptyState.NoNetNoButton, EmptyState.ServiceBasy -> AppResources.Drawable2.ic_service_error
        EmptyState.NoPermission -> AppResources.Drawable2.ic_no_file
        EmptyState.NoPage -> AppResources.Drawable2.ic_no_page
        EmptyState.NoDevice -> AppResources.Drawable2.ic_glass_gray
    }
}

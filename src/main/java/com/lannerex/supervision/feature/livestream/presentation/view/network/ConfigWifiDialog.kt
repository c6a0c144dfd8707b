/*
 * Shows the Wi-Fi name and password form as a dimmed full-screen layer holding a white card.
 * WifiFormDialog keeps no state: it shows the ssid and password it is given and reports each edit,
 * focus gain and button press through callbacks, so the caller owns both the text and the closing.
 * ConfigWifiDialog is one such caller, holding the text itself and giving it out only on OK.
 */
package com.lannerex.supervision.feature.livestream.presentation.view.network

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.TextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.PasswordVisualTransformation
import app.theme.SizeTokens
import com.lannerex.supervision.feature.livestream.R

/** The Wi-Fi name and password form, drawn over the screen while [show]. */
@Composable
internal fun WifiFormDialog(
    show: Boolean,
    ssid: String,
    password: String,
    onSsidChange: (String) -> Unit,
    onPasswordChange: (String) -> Unit,
    onEditFocused: () -> Unit,
    onCancel: () -> Unit,
    onOutsideTap: () -> Unit,
    onOk: () -> Unit,
) {
    // A hidden form composes nothing, so there is no scrim to catch taps.
    if (!show) return
    // Black at 0x99 alpha dims the whole screen, and the null indication means a tap there calls
    // onOutsideTap without a ripple.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color(0x99000000))
            .clickable(remember { MutableInteractionSource() }, null, onClick = onOutsideTap),
        contentAlignment = Alignment.Center,
    ) {
        // The empty clickable takes taps on the card, which would otherwise reach the scrim and
        // count as outside taps; padding before the background is outer margin, padding after it
        // is inner spacing.
        Column(
            modifier = Modifier
                .padding(SizeTokens.dpSize20)
                .fillMaxWidth()
                .background(Color.White, RoundedCornerShape(SizeTokens.dpSize16))
                .clickable(remember { MutableInteractionSource() }, null) {}
                .padding(SizeTokens.dpSize20),
        ) {
            Text(stringResource(R.string.wifi_device_config_new_network))
            // Only gaining focus reports onEditFocused; losing focus is ignored.
            TextField(
                value = ssid,
                onValueChange = onSsidChange,
                label = { Text(stringResource(R.string.live2_wifi_name)) },
                singleLine = true,
                modifier = Modifier.fillMaxWidth().onFocusChanged { if (it.isFocused) onEditFocused() },
            )
            // Masking is only on screen; the callback still gets the plain text.
            TextField(
                value = password,
                onValueChange = onPasswordChange,
                label = { Text(stringResource(R.string.live2_wifi_password)) },
                singleLine = true,
                visualTransformation = PasswordVisualTransformation(),
                modifier = Modifier.fillMaxWidth().onFocusChanged { if (it.isFocused) onEditFocused() },
            )
            Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.End) {
                TextButton(onClick = onCancel) { Text(stringResource(R.string.cancel)) }
                TextButton(onClick = onOk) { Text(stringResource(R.string.libs_ok)) }
            }
        }
    }
}

/** The form opened from the view-model's state; its fields start empty on each opening. */
@Composable
internal fun ConfigWifiDialog(
    showConfigWifi: Boolean,
    onCancel: () -> Unit,
    onOk: (ssid: String, password: String) -> Unit,
    onEditFocused: () -> Unit,
) {
    // Keyed on the flag, so the text is dropped whenever the flag flips, on closing as well as on
    // opening.
    var ssid by remember(showConfigWifi) { mutableStateOf("") }
    var password by remember(showConfigWifi) { mutableStateOf("") }
    // onCancel also serves as the outside-tap handler, so tapping the dimmed area acts like
    // Cancel; the form closes only when the caller flips showConfigWifi.
    WifiFormDialog(showConfigWifi, ssid, password, { ssid = it }, { password = it }, onEditFocused, onCancel, onCancel) {
        // Reads both fields at tap time, empty strings included, with no check here.
        onOk(ssid, password)
    }
}

package com.lannerex.supervision.feature.livestream.presentation.view.network

import androidx.compose.runtime.Composable

/** What the user typed into [CustomInputDialog]. */
data class CustomInput(val wlanSsid: String, val wlanPassword: String)

/** The same form with its fields held by the caller, which checks them on OK. */
@Composable
internal fun CustomInputDialog(
    show: Boolean,
    wlanSsid: String,
    wlanPassword: String,
    onCancel: () -> Unit,
    onOk: (CustomInput) -> Unit,
    onFocusedChange: (name: String, pwd: String) -> Unit,
    onForktgetTap: () -> Unit,
) {
    WifiFormDialog(
        show, wlanSsid, wlanPassword,
        onSsidChange = { onFocusedChange(it, wlanPassword) },
        onPasswordChange = { onFocusedChange(wlanSsid, it) },
        onEditFocused = {},
        onCancel = onCancel,
        onOutsideTap = onForktgetTap,
    ) {
        onOk(CustomInput(wlanSsid, wlanPassword))
    }
}

/*
 * Shows a bottom-sheet confirm dialog explaining that a permission was denied, with the title and
 * tip given as string resources. Confirming opens this app's system settings page, and cancelling
 * runs onCancel. The caller's visible state is passed straight through, so the caller controls
 * when the dialog appears.
 */
package com.lannerex.supervision.component

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.annotation.StringRes
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.res.stringResource

@Composable
fun PermissionDenyPop(
    context: Context,
    visible: MutableState<Boolean>,
    @StringRes titleRes: Int,
    @StringRes permissionTipRes: Int,
    onCancel: () -> Unit = {},
) {
    // The settings intent gets FLAG_ACTIVITY_NEW_TASK because the context passed in need not be an
    // Activity, and the package URI selects this app's own details page.
    BottomSheetConfirmWithDescDialog(
        stringResource(id = titleRes),
        stringResource(id = permissionTipRes),
        stringResource(id = R.string.action_go_open),
        visible = visible,
        onConfirm = {
            // Open this app's system settings page so the user can grant the permission
            val intent = Intent()
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
            val uri = Uri.fromParts("package", context.packageName, null)
            intent.data = uri
            context.startActivity(intent)
        },
        onCancel = onCancel
    )
}

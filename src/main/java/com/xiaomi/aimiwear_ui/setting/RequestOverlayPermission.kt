package com.xiaomi.aimiwear_ui.setting

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.activity.result.contract.ActivityResultContract
import com.xiaomi.ai.internal.android.permission.SystemPermission

/** Opens the system page for drawing over other apps; the result is whether the app now may. */
class RequestOverlayPermission(private val context: Context) : ActivityResultContract<Unit, Boolean>() {
    override fun createIntent(context: Context, input: Unit): Intent =
        Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + context.packageName))

    override fun parseResult(resultCode: Int, intent: Intent?): Boolean =
        SystemPermission().hasAlertWindowPermission(context)
}

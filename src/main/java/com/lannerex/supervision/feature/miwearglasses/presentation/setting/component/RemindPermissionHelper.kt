/*
 * Holds no state: each check reads the system again, so a result taken before the user visited
 * settings is stale afterwards. The checks return false when a setting or service is missing. Each
 * of the three openers builds one settings Intent and passes it to start, which turns a launch
 * failure into a log line instead of a crash.
 */
package com.lannerex.supervision.feature.miwearglasses.presentation.setting.component

import android.Manifest
import android.app.Activity
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.PowerManager
import android.provider.Settings
import timber.log.Timber

/**
 * Checks and opens the three permissions the remind feature needs: calendar access, the
 * notification listener (text to speech of notifications) and the battery optimisation exemption.
 */
object RemindPermissionHelper {

    /**
     * Both calendar permissions must be granted; denying either one makes the result false.
     */
    fun hasCalendarPermissions(context: Context): Boolean =
        context.checkSelfPermission(Manifest.permission.READ_CALENDAR) == PackageManager.PERMISSION_GRANTED &&
            context.checkSelfPermission(Manifest.permission.WRITE_CALENDAR) == PackageManager.PERMISSION_GRANTED

    fun isNotificationListenerEnabled(context: Context): Boolean {
        val enabled = Settings.Secure.getString(context.contentResolver, "enabled_notification_listeners") ?: return false
        // The setting holds colon-separated flattened component names. Entries that fail to parse
        // are dropped, and any listener in this package counts. For example, "com.a/.X:pkg/.L"
        // gives true when pkg is this app's package.
        return enabled.split(':').mapNotNull { ComponentName.unflattenFromString(it) }
            .any { it.packageName == context.packageName }
    }

    fun isIgnoringBatteryOptimizations(context: Context): Boolean {
        val powerManager = context.getSystemService(Context.POWER_SERVICE) as? PowerManager ?: return false
        return powerManager.isIgnoringBatteryOptimizations(context.packageName)
    }

    /** Opens this app's page in the system settings, where the calendar permission is granted. */
    fun openPermissionsEditor(activity: Activity) {
        start(activity, Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", activity.packageName, null)))
    }

    fun openNotificationListenerSettings(activity: Activity) {
        start(activity, Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS))
    }

    fun requestIgnoreBatteryOptimizations(activity: Activity) {
        start(activity, Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS, Uri.parse("package:${activity.packageName}")))
    }

    /**
     * Any exception from startActivity, such as no activity handling the intent, is logged and
     * swallowed, so callers get no failure signal.
     */
    private fun start(activity: Activity, intent: Intent) {
        try {
            activity.startActivity(intent)
        } catch (e: Exception) {
            Timber.e(e, "open settings failed")
        }
    }
}

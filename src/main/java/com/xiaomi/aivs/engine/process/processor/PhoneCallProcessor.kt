/*
 * Sends the user to the system permission screen so they can grant a phone or contacts permission.
 * requestConstantPermission checks whether the app is in the foreground. In the foreground it
 * finds a FragmentActivity and, on the main thread, shows a bottom dialog whose confirm action
 * opens the settings. In the background it posts a notification that carries the settings Intent.
 * If no activity is found, or showing the dialog throws, the settings open directly. The companion
 * builds the settings Intent from the device manufacturer and needs no instance.
 */
package com.xiaomi.aivs.engine.process.processor

import android.annotation.SuppressLint
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.lannerex.supervision.library.base.basecommon.tools.CurrentActivityHolder
import com.lannerex.supervision.library.base.basecommon.tools.ProcessUtils
import com.lannerex.supervision.library.base.presentation.dialog.CommonBottomHintDialog
import com.xiaomi.aivs.R
import timber.log.Timber
import java.util.Locale

/**
 * 处理电话权限申请
 */
class PhoneCallProcessor(val context: Context) {

    companion object {
        private const val ACTION_APP_PERM_EDITOR = "miui.intent.action.APP_PERM_EDITOR"

        /**
         * 获取跳转到权限设置页面的Intent，小米设备跳转到权限编辑页，其他设备跳转到应用详情页
         */
        fun getPermissionIntent(context: Context): Intent {
            val brand = Build.MANUFACTURER.lowercase(Locale.ROOT)
            return if (brand.contains("xiaomi")) {
                Intent(ACTION_APP_PERM_EDITOR).apply {
                    putExtra("extra_pkgname", context.packageName)
                    flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    component = ComponentName(
                        "com.miui.securitycenter",
                        "com.miui.permcenter.permissions.PermissionsEditorActivity"
                    )
                }
            } else {
                Intent().apply {
                    action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                    data = Uri.parse("package:" + context.packageName)
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
            }
        }

        @SuppressLint("UseKtx")
        fun openPermissionSettings(context: Context) {
            val brand = Build.MANUFACTURER.lowercase(Locale.ROOT)

            if (brand.contains("xiaomi")) {
                val intent = Intent(ACTION_APP_PERM_EDITOR)
                intent.putExtra("extra_pkgname", context.packageName)
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                intent.setComponent(
                    ComponentName(
                        "com.miui.securitycenter",
                        "com.miui.permcenter.permissions.PermissionsEditorActivity"
                    )
                )
                try {
                    context.startActivity(intent)
                } catch (throwable: Throwable) {
                    Timber.tag("=pc=permission=").e(throwable, "$brand open permission error")
                }
            } else {
                val intent = Intent()
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                intent.setData(Uri.parse("package:" + context.packageName))
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                try {
                    context.startActivity(intent)
                } catch (throwable: Throwable) {
                    Timber.tag("=pc=permission=").e(throwable, "$brand open permission error")
                }
            }
        }
    }

    /**
     * Bound to the main looper, so the dialog is shown on the UI thread whichever thread called
     * requestConstantPermission.
     */
    private val handler = Handler(Looper.getMainLooper())

    /**
     * 尝试获取FragmentActivity用于显示权限弹窗
     * 使用CurrentActivityHolder统一管理当前Activity
     */
    private fun getCurrentActivity(context: Context): FragmentActivity? {
        return try {
            // 首先从CurrentActivityHolder获取当前Activity
            val currentActivity = CurrentActivityHolder.foregroundActivity
            if (currentActivity != null && CurrentActivityHolder.isActivityAlive()) {
                Timber.d("Got current FragmentActivity from ActivityManager: ${currentActivity.javaClass.simpleName}")
                return currentActivity
            }
            
            // 如果上下文本身就是FragmentActivity
            if (context is FragmentActivity) {
                Timber.d("Using context as FragmentActivity: ${context.javaClass.simpleName}")
                return context
            }
            
            Timber.w("Cannot get valid FragmentActivity, context type: ${context.javaClass.simpleName}")
            null
        } catch (e: Exception) {
            Timber.e(e, "Failed to get current activity")
            null
        }
    }

    /**
     * 显示权限申请弹窗
     */
    private fun showPermissionDialog(context: Context) {
        try {
            val currentActivity = getCurrentActivity(context)
            if (currentActivity == null) {
                Timber.e("Cannot get current activity to show permission dialog")
                openPermissionSettings(context)
                return
            }

            // The show is posted rather than run inline, so it runs on the main thread after the
            // current message. The activity reference is captured now.
            handler.post {
                showPermissionDialogFragment(currentActivity)
            }
        } catch (e: Exception) {
            Timber.e(e, "Failed to show permission dialog")
            openPermissionSettings(context)
        }
    }

    /**
     * 显示权限申请对话框Fragment
     */
    private fun showPermissionDialogFragment(currentActivity: FragmentActivity) {
        try {
            // 检查是否已经有权限申请弹窗在显示
            val existingFragment = currentActivity.supportFragmentManager
                .findFragmentByTag("CheckAuthsPermissionDialog")

            // Skips only when a fragment with the dialog tag is both present and visible, so
            // repeated requests don't stack dialogs.
            if (existingFragment != null && existingFragment.isVisible) {
                Timber.d("Permission dialog already showing")
                return
            }

            // The second callback opens the settings from the activity; the first only logs. The
            // dialog strings come from the processor's own context, not the activity.
            val dialog = CommonBottomHintDialog(
                {
                    // 取消按钮点击
                    Timber.d("User cancelled permission request")
                }, {
                    // 确定按钮点击
                    Timber.d("User confirmed permission request")
                    openPermissionSettings(currentActivity)
                })
            dialog.setLayout(R.layout.dialog_permission_phone_call)

            val title = context.getString(R.string.libs_selteto_call_request_permission_title)
            dialog.setTitle(title)
            val desc = context.getString(R.string.libs_selteto_contact_request_permission_title_desc)
            dialog.setDesc(desc)
            val titleDesc = context.getString(R.string.libs_selteto_contact_request_permission_desc)
            dialog.setTitleDesc(titleDesc)
            dialog.setConfirmAndDismissText()

            // This tag must match the one looked up above for the duplicate check.
            dialog.show(currentActivity.supportFragmentManager, "CheckAuthsPermissionDialog")
        } catch (e: Exception) {
            Timber.e(e, "Failed to show permission dialog fragment")
        }
    }

    /**
     * 申请通讯录权限函数
     * 如果是前台APP，弹出申请通讯录权限的dialog
     * 如果是后台APP，显示权限申请通知
     */
    fun requestConstantPermission() {
        // This check only chooses between the dialog and the notification; neither path requests
        // the permission at runtime, both only offer the settings screen.
        val isForeground = ProcessUtils.isAppInForeground(context)
        Timber.d("App in foreground: $isForeground")

        if (isForeground) {
            showPermissionDialog(context)
        } else {
            Timber.d("App in background, showing permission notification")
            PermissionNotificationManager.showContactsPermissionNotification(context, getPermissionIntent(context))
        }
    }
}

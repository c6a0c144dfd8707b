/*
 * Shows two permission reminders: a system notification that carries a caller-supplied intent, and
 * a bottom dialog whose confirm button leads toward the glasses settings screen. On confirm, the
 * dialog looks up the child shown inside the activity's primary navigation fragment. If that child
 * is MiWearSettingFragment, it asks the fragment's view model to show the direction dialog unless
 * the stored flag read by isDirectionDialog is true. Otherwise it navigates to the settings screen
 * with the given device id.
 */
package com.lannerex.supervision.app.presentation

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.lannerex.supervision.feature.miwearglasses.presentation.setting.MiWearSettingEvent
import com.lannerex.supervision.feature.miwearglasses.presentation.setting.MiWearSettingFragment
import com.lannerex.supervision.library.base.presentation.dialog.CommonBottomHintDialog
import com.xiaomi.aimiwear.sdk.base.tools.MMKVUtils
import com.xiaomi.aivs.engine.process.processor.PermissionNotificationManager
import com.xiaomi.aivs.router.MiaivsHexaRouter
import com.xiaomi.mis.R
import kotlinx.coroutines.launch
import timber.log.Timber

object PermissionHelper {

    private const val TAG = "PermissionHelper"

    /**
     * 展示提醒通知栏
     */
    @SuppressLint("ObsoleteSdkInt")
    fun showPushNotification(context: Context, intent: Intent) {
        Timber.tag(TAG).d("展示提醒通知push")
        val statusBarTitle = context.getString(R.string.remind_permission_notification)
        val subTitle = context.getString(R.string.remind_permission_desc)
        // The title and description come from string resources; building the notification and
        // using the intent are left to PermissionNotificationManager.
        PermissionNotificationManager.showPermissionNotification(
            context,
            statusBarTitle,
            subTitle,
            intent
        )
    }

    /**
     * 展示提醒对话框
     */
    @SuppressLint("ResourceAsColor")
    fun showRemindPermissionDialog(activity: FragmentActivity, did : String) {
        try {
            val title = activity.getString(R.string.permission_title)
            val desc = activity.getString(R.string.permission_desc)
            val goToSet = activity.getString(R.string.tip_dialog_button_go_to_set)
            val cancel = activity.getString(R.string.cancel)

            // The cancel and confirm lambdas run only when the user taps a button. The dialog
            // itself is configured and shown right away in the apply block below.
            CommonBottomHintDialog(cancelAction = {
                Timber.tag(TAG).d("User cancelled permission request")
            }, sureAction = {
                Timber.tag(TAG).d("User confirmed permission request")
                val supervisorFragment = activity.supportFragmentManager.primaryNavigationFragment

                val currentFragment = supervisorFragment?.
                childFragmentManager?.primaryNavigationFragment
                if (currentFragment == null) {
                    // If either the top-level or the child primary navigation fragment is missing,
                    // the confirm tap does nothing except log.
                    Timber.tag(TAG).d("currentFragment为空")
                    return@CommonBottomHintDialog
                }
                val isSettingPageActive = currentFragment is MiWearSettingFragment

                Timber.tag(TAG).d("isSettingPageActive  && isDirectionDialog():$isSettingPageActive and ${isDirectionDialog()}")
                if (currentFragment is MiWearSettingFragment) {
                    if (!isDirectionDialog()) {
                        // The event is sent from the settings fragment's lifecycleScope, so the
                        // coroutine is cancelled if that fragment is destroyed first.
                        currentFragment.lifecycleScope.launch {
                            currentFragment
                                .viewModel.sendEvent(MiWearSettingEvent.SyncRemindDirectionDialogVisible(true))
                        }
                    }
                } else {
                    // Navigation starts from the top-level primary navigation fragment, which may
                    // be null here, not from the current child fragment.
                    MiaivsHexaRouter.Selteto.navigateToMiWearSettingFragment(
                        activity.supportFragmentManager.primaryNavigationFragment, did
                    )
                }
            }).apply {
                setTitle(title)
                setTitleDesc(desc)
                setConfirmAndDismissText(cancel, goToSet)
                show(
                    activity.supportFragmentManager,
                    "CheckPermissionDialog"
                )
            }

        } catch (e: Exception) {
            // Any exception while building or showing the dialog is only logged, and the exception
            // object is not passed to the logger.
            Timber.e("Failed to show permission dialog fragment")
        }
    }

    private fun isDirectionDialog(): Boolean {
        // Reads the persisted "remindDirectionDialog" flag; a key that was never written reads as
        // false.
        return MMKVUtils.decodeBoolean(
            "remindDirectionDialog", false
        )
    }
}

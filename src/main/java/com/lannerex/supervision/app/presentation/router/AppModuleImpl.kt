/*
 * Implements IAppModuleApi for the app module and registers it under a router path so other
 * modules can look it up without depending on this class. notifyReminder decides how to prompt the
 * user about the reminder permission. It shows a dialog on the current activity when the app is
 * visibly in front and a bonded device exists; otherwise it posts a notification that opens
 * NavHostActivity. The remaining methods forward to event tracking, reset the host region, or name
 * the fragment class used as the main screen.
 */
package com.lannerex.supervision.app.presentation.router

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.fragment.app.Fragment
import app.host.HostRedirector
import com.alibaba.android.arouter.facade.annotation.Route
import com.lannerex.lib.channel.tools.BlueDeviceDbHelper
import com.lannerex.supervision.NavHostActivity
import com.lannerex.supervision.app.presentation.PermissionHelper
import com.lannerex.supervision.app.presentation.main.MainFragment
import com.lannerex.supervision.library.base.basecommon.config.LibBaseApplication
import com.lannerex.supervision.library.base.basecommon.tools.CurrentActivityHolder
import com.lannerex.supervision.library.base.basecommon.tools.ProcessUtils
import com.lannerex.supervision.library.base.superhexainterfaces.app.IAppModuleApi
import com.xiaomi.aivs.track.EventTrack
import kotlin.reflect.KClass
import timber.log.Timber

/**
 * The path string is the lookup key for ARouter; callers must use exactly this value to obtain the
 * instance.
 */
@Route(path = "/app/AppModuleApi")
class AppModuleImpl : IAppModuleApi {

    override fun flavorName(): String {
        return "app_xiaomi"
    }

    /**
     * Adds nothing beyond the interface's default init.
     */
    override fun init(context: Context?) {
        super.init(context)
    }

    override fun notifyReminder() {
        Timber.tag("AppModuleImpl").d("notifyReminder")
        val activity = CurrentActivityHolder.foregroundActivity
        val device = BlueDeviceDbHelper.getDefaultBondDevice()
        Timber.tag("AppModuleImpl").d("activity : $activity , device : $device")
        // The dialog needs all four checks to pass. An app in the foreground with no bonded device
        // still falls through to the notification branch.
        if (activity != null && device != null && !activity.isFinishing
            && ProcessUtils.isAppInForeground(LibBaseApplication.instance)
        ) {
            Timber.tag("AppModuleImpl").d("showRemindPermissionDialog")
            // The bonded device's sid is passed so the dialog can target that device.
            PermissionHelper.showRemindPermissionDialog(
                activity,
                device.sid
            )
        }else {
            Timber.tag("AppModuleImpl").d("sendRemindPermissionNotification")
            PermissionHelper.showPushNotification(LibBaseApplication.instance,
                Intent(LibBaseApplication.instance, NavHostActivity::class.java)
                    .apply {
                        // The data URI carries the app's own package name as a package-scheme URI.
                        data =
                            Uri.fromParts("package", LibBaseApplication.instance.packageName, null)
                        // NEW_TASK lets the activity be launched from the application context.
                        // CLEAR_TOP brings an existing NavHostActivity forward by clearing the
                        // activities above it.
                        flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
                        // This is the same extra key that Setting.navigateToSettings puts in its
                        // arguments bundle.
                        putExtra("glasses_setting_remind_source", true)
                    })
        }
    }

    override fun handleAppTrackEvent(type: String, mapParams: Map<String, Any>) {
        EventTrack.webPageEvent(type, mapParams)
    }

    override fun updateHost() {
        // A new HostRedirector is created on every call, so no redirector state is kept between
        // calls.
        HostRedirector().resetRegion()
        Timber.tag("AppModuleImpl").d("updateHost")
    }

    override fun getTargetFragment(): KClass<out Fragment> {
        return MainFragment::class
    }
}

/*
 * Implements the profile module API and registers it with ARouter so other modules can reach it by
 * path. autoReportDeviceLog shows AutoReportDeviceLogFragment inside a host fragment, first
 * removing any instance left under the same tag. That fragment's start and finish callbacks toggle
 * a volatile flag, which isLoadingDeviceLog reads. clearDataWhenSignOut runs a fixed sequence of
 * resets against services from Kodein and ServiceLocator, all inside one try block.
 */
package com.lannerex.supervision.feature.profile.presentation.router

import android.content.Context
import androidx.fragment.app.Fragment
import com.alibaba.android.arouter.facade.annotation.Route
import com.lannerex.lib.channel.presentation.DeviceUpdateInteractor
import com.lannerex.lib.channel.presentation.upgrade.UpgradeManager
import com.lannerex.supervision.feature.channel.presentation.newversion.decorator.factory.DeviceDecoratorFactory
import com.lannerex.supervision.feature.profile.presentation.feedback.dialog.AutoReportDeviceLogFragment
import com.lannerex.supervision.library.base.basecommon.config.LibBaseApplication
import com.lannerex.supervision.library.base.basecommon.extension.toStackTraceString
import com.lannerex.supervision.library.base.basecommon.tools.MMKVUtils
import com.lannerex.supervision.library.base.superhexainterfaces.aivs.IAivsModuleProxy
import com.lannerex.supervision.library.base.superhexainterfaces.audioglasses.IAudioGlassesApi
import com.lannerex.supervision.library.base.superhexainterfaces.profile.IProfileModuleApi
import account.AccountManager2
import locator.ServiceLocator
import org.kodein.di.KodeinAware
import org.kodein.di.generic.instance
import timber.log.Timber

@Route(path = "/profile/ProfileModuleApi")
class ProfileModuleImpl : IProfileModuleApi {
    private val tag = "ProfileModuleImpl"
    /**
     * The class simple name serves as the tag for both the lookup and the add, so a later call
     * finds and removes the instance added before it.
     */
    private val fragmentAutoReportDeviceLogTag: String =
        AutoReportDeviceLogFragment::class.java.simpleName
    @Volatile
    var isLoadingLog: Boolean = false
    override fun autoReportDeviceLog(fragment: Fragment) {
        try {
            // The fragment decides when these fire: start sets the flag to true, and
            // finishDownloadLog sets it back to false.
            AutoReportDeviceLogFragment(
                start = { isLoadingLog = true },
                finishDownloadLog = { isLoadingLog = false }).let {
                // The child fragment manager scopes the dialog to the host fragment's lifecycle.
                val fragmentManager = fragment.childFragmentManager
                val autoReportDeviceLogFragment =
                    fragmentManager.findFragmentByTag(fragmentAutoReportDeviceLogTag)
                if (autoReportDeviceLogFragment != null) {
                    // The old instance is removed in its own transaction before the add.
                    // commitAllowingStateLoss still commits after the host's state is saved,
                    // though the change can be lost on restore.
                    fragmentManager.beginTransaction().apply {
                        remove(autoReportDeviceLogFragment)
                    }.commitAllowingStateLoss()
                }
                fragmentManager.beginTransaction().apply { add(it, fragmentAutoReportDeviceLogTag) }
                    .commitAllowingStateLoss()
            }
        } catch (e: Exception) {
            // Failures are only logged at debug level and swallowed; the caller gets no signal.
            Timber.d("autoReportDeviceLog error:$e")
        }
    }

    /**
     * This returns false until a start callback has fired.
     */
    override fun isLoadingDeviceLog(): Boolean = isLoadingLog

    override fun init(context: Context?) {
        super.init(context)
    }

    override fun clearDataWhenSignOut() {
        Timber.tag(tag).d("ProfileModuleImpl.logOut()")
        try {
            val application = LibBaseApplication.instance
            // The application cast runs immediately. The Kodein lookup is a lazy delegate, so a
            // missing binding throws only when it is first used.
            val deviceUpdateInteractor: DeviceUpdateInteractor by (application as KodeinAware).kodein.instance()
            // Every step shares one try block, so an exception at any step skips all later steps,
            // including AccountManager2.clearAccount.
            ServiceLocator[IAudioGlassesApi::class.java].stopNotifyService(
                LibBaseApplication.instance)
            ServiceLocator[IAudioGlassesApi::class.java].cleanPhoneStatusInfo()
            deviceUpdateInteractor.reset()
            UpgradeManager.cancelDownload()
            DeviceDecoratorFactory.clearDecorator()
            AccountManager2.clearAccount()
            MMKVUtils.put("AppPrivicyRecord", true)
            MMKVUtils.put("ProductPlanningFlag", false)
            ServiceLocator[IAivsModuleProxy::class.java].stopAiSpeechService(LibBaseApplication.instance)
        } catch (e: java.lang.Exception) {
            // The full stack trace is logged at error level, and sign-out continues without
            // rethrowing.
            Timber.tag(tag).e(e.toStackTraceString())
        }
    }


}

/*
 * Turns crash reporting on or off from the model of a bonded device, using the stored default
 * device when none is passed. Enabling starts the upgrade manager and crash reporting at most
 * once, and only after the user has agreed to the privacy terms; disabling calls closeBugly.
 */
package app.crashreport

import android.content.Context
import com.lannerex.lib.channel.model.DeviceCodeChecker
import com.lannerex.lib.channel.presentation.upgrade.UpgradeManager
import com.lannerex.lib.channel.tools.BlueDeviceDbHelper
import com.lannerex.supervision.library.base.basecommon.tools.MMKVUtils
import com.lannerex.supervision.library.db.bean.bluedevice.BondDevice
import com.tencent.bugly.CrashModule
import com.tencent.bugly.crashreport.CrashReport
import com.lannerex.supervision.library.base.basecommon.tools.DeviceInfo2
import timber.log.Timber

object BuglyInitializer {

    private fun getAppId(): String {
        return DeviceInfo2.buglyAppId
    }

    fun init(context: Context, device: BondDevice? = null) {
        val dev = device ?: BlueDeviceDbHelper.getDefaultBondDevice()
        Timber.d("init:$dev")
        val model = dev?.model
        // The checks run in order, so a model that passes the upgradable test is disabled even if
        // it would also pass the known or default test. A null or empty model, including the case
        // where no device is found, also disables it, and every other model enables it.
        val enable = when {
            model.isNullOrEmpty() -> false
            DeviceCodeChecker.isUpgradableCodeText(model) -> false
            DeviceCodeChecker.isKnownCodeText(model) -> true
            DeviceCodeChecker.isDefaultCodeText(model) -> true
            else -> true
        }
        setBuglyEnabled(context, enable)
    }

    /**
     * 初始化Bugly升级功能和Crash日志收集
     */
    private fun initBugly(context: Context) {
        val hasAgreePrivicy = MMKVUtils.getBoolean("UserPrivicyAgreement")
        val hasInit = CrashModule.getInstance().hasInitialized()
        Timber.d("initBugly:hasAgreePrivicy=$hasAgreePrivicy,hasInitialized=$hasInit")
        if (hasAgreePrivicy) {//已经同意了隐私协议
            // The initialised check stops repeated enable calls from initialising twice. With no
            // agreement recorded, nothing runs until a later init call finds one.
            if (!hasInit) {//还没初始化

                //升级功能初始化
                UpgradeManager.initialize(context)

                //Crash日志收集初始化
                CrashReport.initCrashReport(context, getAppId(), false)
                CrashReport.setAppChannel(context, "appXiaomi");
                CrashReport.setIsDevelopmentDevice(context, false);
                Timber.d("bugly----initsuccess")
            }
        }
    }

    private fun setBuglyEnabled(context: Context, enable: Boolean) {
        Timber.d("setBuglyEnable:$enable")
        if (enable) {
            initBugly(context)
        } else CrashReport.closeBugly()
    }
}

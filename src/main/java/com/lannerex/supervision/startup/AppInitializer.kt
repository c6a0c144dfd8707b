/*
 * Gathers the app's startup steps into one object whose methods the application calls one at a
 * time, in its own order. Five steps first read the "UserPrivicyAgreement" flag through MMKVUtils
 * and do nothing when it is false: initMiPush, initGetui, initRuidong, initStatistic and
 * startDownloadCloudPictures. Crash reporting, routing, logging and the device-related steps run
 * without that check. The push interactor comes from the application's Kodein container. The cloud
 * picture path passes a repository callback's result into a background coroutine.
 */
package com.lannerex.supervision.startup

import android.app.Application
import android.content.Context
import app.host.HostRedirector
import com.alibaba.android.arouter.launcher.ARouter
import com.lannerex.lib.channel.data.repository.MiWearBindDataRepository
import com.lannerex.lib.channel.data.retrofit.service.MiWearBindService
import com.lannerex.lib.channel.model.DeviceCodeChecker
import com.lannerex.lib.channel.tools.BlueDeviceDbHelper
import com.lannerex.supervision.feature.miwearglasses.cloudpictures.CloudPicturesHelper
import com.lannerex.supervision.feature.miwearglasses.presentation.media.process.VideoTaskQueue
import com.lannerex.supervision.feature.selteto.AiSpeechManager
import com.lannerex.supervision.library.base.basecommon.config.LibBaseApplication
import com.lannerex.supervision.library.base.basecommon.extension.toStackTraceString
import com.lannerex.supervision.library.base.basecommon.tools.MMKVUtils
import com.lannerex.supervision.library.base.log.FileLogTree
import com.lannerex.supervision.library.base.log.ReleaseLogTree
import com.lannerex.supervision.library.gtpush.GtPushInitializer
import com.lannerex.supervision.library.mipush.MiPushInteractor
import com.lannerex.supervision.library.statistic.StatisticTracker
import com.lannerex.supervision.push.PushMessageImp
import com.tencent.mmkv.MMKV
import com.xiaomi.aivs.AiMiWearIntegrator
import com.xiaomi.fit.device.utils.MiWearInializer
import com.xiaomi.fitness.device.manager.net.MiWearRetrofitFactory
import com.xiaomi.mis.manager.MisManager
import timber.log.Timber
import e6.RuidongManager
import account.AccountManager2
import app.crashreport.BuglyInitializer
import com.jeremyliao.liveeventbus.LiveEventBus
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.kodein.di.KodeinAware
import org.kodein.di.generic.instance

object AppInitializer {
    const val TAG = "AppInitializer"

    /**
     * Only turns off LiveEventBus's internal logger; no analytics module is touched here.
     */
    fun disableAnalytics() {
        LiveEventBus.config().enableLogger(false)
    }

    /**
     * Crash reporting sits between the push steps and the remaining gated steps, and it is not
     * gated by the privacy flag in this method.
     */
    fun initAllModules() {
        // mipush
        initMiPush()

        // getui
        initGetui()

        BuglyInitializer.init(LibBaseApplication.instance)

        // ruidong
        initRuidong(LibBaseApplication.instance)

        // statistic
        initStatistic(LibBaseApplication.instance)
    }


    /**
     * The delegate expression runs when this object is first loaded, so the application instance
     * must already be set and implement KodeinAware, or the cast throws; Kodein resolves the
     * interactor itself on first use of the property.
     */
    private val miPushInteractor: MiPushInteractor by (LibBaseApplication.instance as KodeinAware).kodein.instance()

    fun initMiPush() {
        val privacyAgree = MMKVUtils.getBoolean("UserPrivicyAgreement")
        Timber.tag(TAG).d("mipush----hasAgreePrivicy=%s", privacyAgree)
        // Registration and the message listener are both skipped when consent is missing, so no
        // push callbacks arrive until this is called again after agreement.
        if (privacyAgree) {
            miPushInteractor.registerPush(
                LibBaseApplication.instance,
                "YOUR_MI_PUSH_APP_ID",
                "YOUR_MI_PUSH_APP_KEY"
            )
            miPushInteractor.addListener(PushMessageImp())
        }
    }

    /**
     * 初始化格式推送
     */
    fun initGetui() {
        val privacyAgree = MMKVUtils.getBoolean("UserPrivicyAgreement")
        Timber.tag(TAG).d("getui----hasAgreePrivacy=%s", privacyAgree)
        if (privacyAgree) {
            GtPushInitializer.initialize2()
        }
    }

    fun initRuidong(ct: Context) {
        val privacyAgree = MMKVUtils.getBoolean("UserPrivicyAgreement")
        Timber.tag(TAG).d("ruidong----hasAgreePrivicy=%s", privacyAgree)
        if (privacyAgree) {
            RuidongManager.start(ct)
        }
    }

    /**
     * 初始化统计模块
     */
    fun initStatistic(ct: Context) {
        val privacyAgree = MMKVUtils.getBoolean("UserPrivicyAgreement")
        Timber.tag(TAG).d("statistic----hasAgreePrivicy=%s", privacyAgree)
        if (privacyAgree) {
            StatisticTracker.initStatistic(ct)
        }
    }

    /**
     * MMKV
     */
    fun initMmkv(context: Context) {
        // MMKV requires this call before any MMKV instance is opened.
        MMKV.initialize(context)
        Timber.tag(TAG).d("initMMKV")
    }

    fun downloadPicByServer(context: Context) {

    }

    /**
     * 1. 初始化Host环境
     */
    fun initAppHost() {
        HostRedirector().resetRegion()
        Timber.tag(TAG).d(
            "AppHost----initSuccess"
        )
    }

    fun initArouter(context: Context) {
        // The cast needs the Application object itself; passing an Activity or any other Context
        // throws ClassCastException.
        ARouter.init(context as Application)
    }

    fun initTimber() {
        // Every later Timber call goes to both trees; logs issued before planting reach no tree.
        Timber.plant(ReleaseLogTree(), FileLogTree())
        Timber.tag(TAG).d("initTimber")
    }

    fun initMiLite(context: Context) {
        Timber.i("initMiLite")
        val device = BlueDeviceDbHelper.getBondDeviceOfCurrentModel()
        // takeIf gives null when the model text fails the check, so a missing device and an
        // unsupported model both skip speech start. Example: no bonded device, so device is null,
        // item is null and nothing starts.
        val item = device?.takeIf { DeviceCodeChecker.isUpgradableCodeText(it.model) }
        if (item != null) {
            // Login is checked only after a qualifying device has been found.
            if (AccountManager2.isLoggedIn()) {
                AiSpeechManager.startAiSpeech(context)
            }
        }
    }


    fun initMisProxy() {
        Timber.i("initMisProxy")
        MisManager.initMisProxy()
    }

    fun initMiWear(context: Context) {
        Timber.i("initMiWear")

        MiWearInializer.initMiWear(context)
    }


    fun initAiMiWearLogHook() {
        AiMiWearIntegrator.initLogHook()
    }

    suspend fun recoverProcess() {
        Timber.i("recoverProcess")
        // Any Exception from recovery is logged with its stack trace instead of reaching the
        // caller.
        try {
            VideoTaskQueue.recover()
        } catch (e: Exception) {
            Timber.i("recoverProcess,error:" + e.toStackTraceString())
        }
    }

    /**
     * 下载云端图片
     */
    fun startDownloadCloudPictures() {
        // 判断用户是否同意隐私政策
        val privacyAgree = MMKVUtils.getBoolean("UserPrivicyAgreement")
        Timber.tag(TAG)
            .d("startDownloadCloudPictures----hasAgreePrivacy=%s", privacyAgree)

        if (privacyAgree) {
            // A new repository and service are built on every call.
            val data =
                MiWearBindDataRepository(MiWearRetrofitFactory.provideService(MiWearBindService::class.java))
            data.getAgentSupportOrPictures({ pictureUrl ->
                val device = BlueDeviceDbHelper.getDefaultBondDevice()
                // With no bonded device, device?.model is null and toString turns it into the text
                // "null", which both helper calls then receive as the model.
                val url = pictureUrl?.let {
                    CloudPicturesHelper.parsePictureUrl(
                        it,
                        device?.model.toString()
                    )
                }
                // GlobalScope ties the download to no lifecycle, and with no dispatcher it runs on
                // Dispatchers.Default; a null URL launches a coroutine that does nothing.
                GlobalScope.launch {
                    url?.let {
                        CloudPicturesHelper.downloadPicByUrl(
                            device?.model.toString(),
                            it, true
                        )
                    }
                }
            }, {
                // Failures are only logged; nothing is retried.
                Timber.d("download cloud picture error")
            })


        }
    }
}

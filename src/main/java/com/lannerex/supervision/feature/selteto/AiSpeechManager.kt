/*
 * Starts and stops AiSpeechService through a Context, and sets up the speech SDK's tracking
 * configuration from the mock track config, the account's user id and, when a default bonded
 * device exists, a glasses device description.
 */
package com.lannerex.supervision.feature.selteto

import account.AccountManager2
import android.content.Context
import android.content.Intent
import com.lannerex.lib.channel.tools.BlueDeviceDbHelper
import com.lannerex.supervision.feature.selteto.service.AiSpeechService
import com.lannerex.supervision.library.base.basecommon.tools.MMKVUtils
import com.lannerex.supervision.library.base.basecommon.tools.ServiceChecker
import com.xiaomi.ai.aimiwearsdk.SelteToWear
import com.xiaomi.ai.wear.spec.config.DeviceInfo
import com.xiaomi.ai.wear.spec.device.DeviceCategory
import com.xiaomi.aivs.AiMiWearIntegrator
import timber.log.Timber

object AiSpeechManager {

    fun startAiSpeech(context: Context) {
        Timber.d("startAiSpeech")
        // The running check is only logged, and startService is called either way; Android hands
        // the intent to a service that is already running instead of creating a second one.
        val isRunning = ServiceChecker.isServiceRunning(context, AiSpeechService::class.java.name)
        Timber.d("isRunning:$isRunning")
        context.startService(Intent(context, AiSpeechService::class.java))
    }

    fun stopAiSpeech(context: Context) {
        Timber.d("stopAiSpeech")
        context.stopService(Intent(context, AiSpeechService::class.java))
    }

    /**
     * 进行AiSpeech的基础打点配置
     *
     * XiaoAi初始化时，配置一些必要信息
     */
    fun initTrackConfig(){

        val trackConfig = AiMiWearIntegrator.getMockTrackConfig()

        val uid = AccountManager2.getUserId()

        val defaultBondDevice = BlueDeviceDbHelper.getDefaultBondDevice()

        // Without a default bonded device, tracking is set up with the user id and a null device
        // info.
        if (defaultBondDevice == null) {
            SelteToWear.initTrackConfig(trackConfig, uid, null)
        } else {
            // The firmware version falls back to "1" when MMKV returns null for the stored value.
            val deviceInfo = DeviceInfo(
                DeviceCategory.GLASSES, "O95", defaultBondDevice.deviceId.toString(), MMKVUtils.getString("firmwareVersion") ?: "1", defaultBondDevice.miWearModel,
            )
            SelteToWear.initTrackConfig(trackConfig, uid, deviceInfo)
        }

    }

}

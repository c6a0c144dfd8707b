/*
 * Toggles smart-home control through TrainingMiotHelper using the engine's authorization, saves
 * the returned state under "smart_home_control", and reports it to onAction on the main
 * dispatcher. Any exception is instead passed to onAction as false with its message.
 */
package com.xiaomi.ai.internal.config

import com.xiaomi.aimiwear.sdk.aivs.AiSpeechEngine
import com.xiaomi.aimiwear.sdk.aivs.family.TrainingMiotHelper
import com.xiaomi.aimiwear.sdk.base.log.LOG_DEBUG
import com.xiaomi.aimiwear.sdk.base.log.TAG_PREFIX
import com.xiaomi.aimiwear.sdk.base.log.aiLogE
import com.xiaomi.aimiwear.sdk.base.log.mLogHooker
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun CoroutineScope.setSmartHomeControlStateWork(check: Boolean, onAction: (Boolean, String?) -> Unit) {
    try {
        val result =
            TrainingMiotHelper.setToggleStatus(AiSpeechEngine.INSTANCE.authorization, check)
        // The value saved is the helper's result, not the requested check, so the stored state can
        // differ from what was asked for.
        SettingsStateManager.saveSettingState("smart_home_control", result)
        if (LOG_DEBUG) mLogHooker?.d(TAG_PREFIX + this@setSmartHomeControlStateWork.javaClass.simpleName, "设置家庭开关=$result")
        withContext(Dispatchers.Main) {
            smartHomeControlStateNotify(onAction, result)
        }
    } catch (e: Exception) {
        // Here the error is logged, and onAction is told of the failure.
        this@setSmartHomeControlStateWork.aiLogE("smart", e)
        withContext(Dispatchers.Main) {
            onAction(false, e.message)
        }
    }
}

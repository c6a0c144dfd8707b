/*
 * Connects to the control API with up to three bind attempts, after an initial 500 ms wait and 500
 * ms apart. A passed signature check stores the API on impl, registers the play-status and event
 * listeners, and reports success. A missing package reports error code 2, clears the stored
 * authorization and reports failure. callbackInvoked is shared by the connection callback and the
 * loop, so callback fires at most once.
 */
package com.xiaomi.ability.radio.api

import android.content.Context
import android.os.Bundle
import com.xiaomi.ability.radio.helper.RadioAuthHelper
import com.xiaomi.ability.radio.helper.XimalayaHelper
import com.xiaomi.ability.radio.utils.PmUtils
import com.xiaomi.aimiwear.sdk.base.log.LOG_DEBUG
import com.xiaomi.aimiwear.sdk.base.log.TAG_PREFIX
import com.xiaomi.aimiwear.sdk.base.log.aiLogW
import com.xiaomi.aimiwear.sdk.base.log.mLogHooker
import com.ximalaya.ting.android.host.service.xmcontrolapi.IControlConnectionCallBack
import com.ximalaya.ting.android.host.service.xmcontrolapi.IXmControlApi
import com.ximalaya.ting.android.host.service.xmcontrolapi.XmControlUtil
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

internal suspend fun CoroutineScope.doAuthQuestBlock(callbackInvoked: AtomicBoolean, callback: (Boolean) -> Unit, context: Context, impl: XmlyRadioApiImpl) {
    var retryDelay = 500L
    val maxRetries = 3
    var attempt = 0

    delay(retryDelay)

    // Each attempt binds with its own callback that keeps that attempt's number
    fun controlCallback(currentAttempt: Int) = object : IControlConnectionCallBack {
        override fun onControlConnected(controlApi: IXmControlApi?, initResult: Bundle?) {
            // A failed check clears radioApi, so it is not treated as connected.
            if (XimalayaHelper.isSignatureChecked(controlApi, initResult)) {
                if (LOG_DEBUG) mLogHooker?.d(TAG_PREFIX + "XmlyRadioApi", "doAuthQuest:喜马拉雅签名检查通过")
                impl.radioApi = controlApi
                impl.radioApi?.registerPlayStatueChangeListener(impl.xmPlayStatusChangeCallBack)
                impl.radioApi?.registerEventListener(object : ArrayList<String>() {
                    init {
                        add("XM_API_EVENT_PLAY_LIST_CHANGED")
                        add("XM_API_EVENT_PLAY_MODE_CHANGED")
                        add("XM_API_EVENT_PLAY_ERROR")
                        add("XM_API_EVENT_LIKE_STATE_CHANGED")
                    }
                }, impl.xmEventChangeCallback)
                impl.onAuthSuccess()
                // Only the first of the connection callback and the loop's failure paths to finish
                // invokes callback.
                if (callbackInvoked.compareAndSet(false, true)) callback(true)
            } else {
                if (LOG_DEBUG) mLogHooker?.d(TAG_PREFIX + "XmlyRadioApi", "doAuthQuest:喜马拉雅签名检查失败, attempt=${currentAttempt + 1}/$maxRetries")
                impl.radioApi = null
            }
        }

        override fun onControlDisConnected() {
            impl.radioApi = null
        }
    }

    while (attempt < maxRetries) {
        // Checked on every attempt, so a package removed between retries also ends the loop.
        if (!PmUtils.isAppInstalled(context, "com.ximalaya.ting.android")) {
            impl.onError?.invoke("com.ximalaya.ting.android", 2)
            RadioAuthHelper.setRadioCpAuth("com.ximalaya.ting.android", false)
            if (callbackInvoked.compareAndSet(false, true)) callback(false)
            return
        }

        XmControlUtil.getInstance().bindControl(context, controlCallback(attempt))

        // A non-null radioApi ends the loop without calling callback here, because success is
        // reported from onControlConnected.
        if (impl.radioApi != null) return  // 成功，直接返回

        // With maxRetries = 3, attempts 0, 1 and 2 run. After the third, attempt becomes 3 and the
        // loop breaks with no further delay.
        attempt++
        if (attempt >= maxRetries) break
        delay(500L)
    }

    // 所有重试都失败
    if (callbackInvoked.compareAndSet(false, true)) {
        aiLogW("XmlyRadioApi", "doAuthQuest:所有重试均失败")
        callback(false)
    }
}

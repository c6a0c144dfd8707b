/*
 * Subscribes to the page-load flag so that, each time it emits, the standby activity is launched
 * if the flag is true, the owner is currently resumed and the dialog state is 3.
 */
package com.xiaomi.aimiwear_ui.service

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData

import com.xiaomi.ability.common.LibContextHolder
import com.xiaomi.aimiwear.sdk.aivs.AiSpeechEngine
import com.xiaomi.aimiwear.sdk.base.log.LOG_DEBUG
import com.xiaomi.aimiwear.sdk.base.log.TAG_PREFIX
import com.xiaomi.aimiwear.sdk.base.log.mLogHooker

internal fun observePageLoad(isPageLoad: LiveData<Boolean>, lifecycleOwner: LifecycleOwner) {
    isPageLoad.observe(lifecycleOwner) {
        val lifecycleState = lifecycleOwner.lifecycle.currentState
        if (LOG_DEBUG) {
            mLogHooker?.d(TAG_PREFIX + "MiLiteComponent", "isPageLoad:${isPageLoad.value}")
        }
        // Only state 3 launches here, while the resume handler also accepts state 5; the check
        // reads isPageLoad.value rather than the emitted argument.
        if (isPageLoad.value == true && lifecycleState == Lifecycle.State.RESUMED && AiSpeechEngine.INSTANCE.dialogState() == 3) {
            if (LOG_DEBUG) {
                mLogHooker?.d(TAG_PREFIX + "MiLiteComponent", "launchStandbyActivity onPageLoad.")
            }
            MiLiteHelper.launchStandbyActivity(LibContextHolder.context)
        }
    }
}

/*
 * Watches a lifecycle owner and, on each resume, brings up the standby activity when the page-load
 * flag is true and the speech engine reports dialog state 3 or 5; on destroy it unregisters itself
 * from the owner it was given.
 */
package com.xiaomi.aimiwear_ui.service

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData

import com.xiaomi.ability.common.LibContextHolder
import com.xiaomi.aimiwear.sdk.aivs.AiSpeechEngine
import com.xiaomi.aimiwear.sdk.base.log.LOG_DEBUG
import com.xiaomi.aimiwear.sdk.base.log.TAG_PREFIX
import com.xiaomi.aimiwear.sdk.base.log.mLogHooker

class MainActivityLifecycleObserver(private val isPageLoad: LiveData<Boolean>, private val lifecycleOwner: LifecycleOwner) :
    LifecycleEventObserver {

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if (LOG_DEBUG) {
            mLogHooker?.d(TAG_PREFIX + "MiLiteComponent", "MainActivityLifecycle onStateChanged:$event")
        }
        when (event) {
            Lifecycle.Event.ON_RESUME -> {
                // Comparing with true means a null LiveData value counts as not loaded.
                if (true == isPageLoad.value) {
                    // Only dialog states 3 and 5 bring up the standby screen on resume
                    if (AiSpeechEngine.INSTANCE.dialogState() == 3 || AiSpeechEngine.INSTANCE.dialogState() == 5) {
                        if (LOG_DEBUG) {
                            mLogHooker?.d(TAG_PREFIX + "MiLiteComponent", "launchStandbyActivity ON_RESUME.")
                        }
                        MiLiteHelper.launchStandbyActivity(LibContextHolder.context)
                    }
                }
            }

            Lifecycle.Event.ON_DESTROY -> {
                // Removes itself from the constructor's owner rather than from source; if the two
                // differ, the registration on source stays.
                lifecycleOwner.lifecycle.removeObserver(this)
            }

            else -> {}
        }
    }
}

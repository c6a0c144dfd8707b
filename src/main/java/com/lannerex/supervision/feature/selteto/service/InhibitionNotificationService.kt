/*
 * Runs a lifecycle-aware service whose only work is to show the glasses wake-inhibition foreground
 * notification through ForegroundNotificationManager on each start command.
 */
package com.lannerex.supervision.feature.selteto.service

import android.content.Intent
import androidx.lifecycle.LifecycleService
import timber.log.Timber

class InhibitionNotificationService : LifecycleService() {

    override fun onCreate() {
        super.onCreate()
    }

    override fun onDestroy() {
        super.onDestroy()
        Timber.d("onDestroy")
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        Timber.d("onStartCommand")
        ForegroundNotificationManager.startForegroundForGlassesWakeInhibition(this)
        return super.onStartCommand(intent, flags, startId)
    }
}

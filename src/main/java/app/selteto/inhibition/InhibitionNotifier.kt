/*
 * Starts and stops InhibitionNotificationService through explicit intents built from the given
 * context, logging each call with Timber.
 */
package app.selteto.inhibition

import android.content.Context
import android.content.Intent
import com.lannerex.supervision.feature.selteto.service.InhibitionNotificationService
import timber.log.Timber

object InhibitionNotifier {

    fun stopInhibitionNotification(context: Context) {
        Timber.d("cancelInhibitionNotification")
        // Stopping a service that is not running has no effect beyond stopService returning false.
        context.stopService(Intent(context, InhibitionNotificationService::class.java))
    }

    fun startInhibitionNotification(context: Context) {
        Timber.d("startInhibitionNotification")
        context.startService(Intent(context, InhibitionNotificationService::class.java))
    }
}

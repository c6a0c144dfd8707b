/*
 * Suspends for one second, then logs the item and posts an AdjustPriorityEvent for it to the
 * default EventBus; if the coroutine is cancelled during the delay, nothing is posted.
 */
package com.lannerex.supervision.feature.videoeditor.presentation.selector

import com.lannerex.supervision.feature.videoeditor.presentation.selector.events.AdjustPriorityEvent
import com.lannerex.supervision.library.db.bean.MediaBean
import kotlinx.coroutines.delay
import org.greenrobot.eventbus.EventBus
import timber.log.Timber

suspend fun adjustPriorityAfterDelay(curBean: MediaBean) {
    delay(1000)
    Timber.d("AdjustPriorityEvent %s",curBean)
    EventBus.getDefault().post(AdjustPriorityEvent(curBean))
}

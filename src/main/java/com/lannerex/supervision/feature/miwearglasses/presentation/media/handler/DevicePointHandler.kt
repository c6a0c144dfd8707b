/*
 * Pulls device event logs from a host through repeated pointLog calls on the IO dispatcher and
 * reports each event to StatisticTracker. doDevicePoint drives the loop: each 200 response with
 * events is sent. The loop ends on a page shorter than BATCH_SIZE, an empty or null page, a
 * non-200 code, or an inactive coroutine. sendEvents builds a property map for each event and
 * picks the per-app or default tracker call by whether the response carries an appId. Exceptions
 * are logged, not thrown.
 */
package com.lannerex.supervision.feature.miwearglasses.presentation.media.handler

import com.lannerex.supervision.feature.miwearglasses.presentation.space.explorer.O95FileService
import com.lannerex.supervision.library.base.basecommon.extension.toStackTraceString
import com.lannerex.supervision.library.statistic.StatisticTracker
import com.lannerex.supervision.library.statistic.bean.DevicePointResponse
import com.lannerex.supervision.library.statistic.bean.EventEntity
import java.util.LinkedHashMap
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext
import timber.log.Timber

/**
 * Handler responsible for processing device point events and reporting them via StatisticTracker.
 */
class DevicePointHandler(

) {
    companion object {
        private const val TAG = "O95_Device_Event_Tag"
        /**
         * A page with exactly this many events means another request is made, and fewer ends the
         * loop. For example, 100 events fetch again and 99 stop.
         */
        private const val BATCH_SIZE = 100
    }

    /**
     * Processes the event list and forwards them to StatisticTracker.
     */
    private fun sendEvents(
        data: DevicePointResponse,
        eventList: List<EventEntity>
    ) {
        // Each event gets its own map. wearable_model is written first and the event params are
        // put after it, so an event param with that key replaces it.
        eventList.forEach { event ->
            val params = LinkedHashMap<String, Any>()
            params["wearable_model"] = "O95"
            event.eventParams?.let { params.putAll(it) }
            // A null appId becomes an empty string, so both null and blank ids take the default
            // trackEvent path.
            val appId = data.appId ?: ""
            if (appId.isBlank()) {
                StatisticTracker.trackEvent(
                    eventName = event.eventName,
                    properties = params
                )
            } else {
                StatisticTracker.trackEventForApp(
                    appId = appId,
                    eventName = event.eventName,
                    properties = params
                )
            }
        }
        Timber.tag(TAG).d("Processed ${eventList.size} events.")
    }

    /**
     * Returns Unit. Failures are only logged, so the caller gets no signal of whether any events
     * were reported.
     */
    suspend fun doDevicePoint(ip: String, api: O95FileService) =
        withContext(Dispatchers.IO) {
            Timber.tag(TAG).d("doDevicePoint ip %s", ip)
            if (ip.isEmpty()) return@withContext
            try {
                // isActive is checked before every request, so a cancelled coroutine makes no
                // further calls. The same pointLog call, with no page argument, is repeated for
                // each round.
                var response = if (isActive) {
                    api.pointLog(host = ip)
                } else return@withContext

                // A non-200 code, on the first call or any later one, leaves the loop and is
                // logged below.
                while (response.code == 200) {
                    val data = response.data
                    val eventList = data?.eventList

                    if (data != null && !eventList.isNullOrEmpty()) {
                        Timber.tag(TAG).d("eventList is not empty and size: ${eventList.size}")
                        // 1. Report events if list is not empty
                        sendEvents(
                            data = data, eventList = eventList,
                        )
                        // 2. Check for the exit condition
                        if (eventList.size < BATCH_SIZE) {
                            Timber.tag(TAG).i("Event list size < $BATCH_SIZE. Finished processing.")
                            return@withContext
                        } else {
                            Timber.tag(TAG).d("More events available, continuing...")
                        }
                    } else {
                        // 3. Exit and print error if eventList is empty or data is null
                        Timber.tag(TAG).w("eventList is empty or data is null, stopping iteration.")
                        return@withContext
                    }
                    // 4. Continue to next page
                    response = if (isActive) {
                        api.pointLog(host = ip)
                    } else return@withContext
                }
                Timber.tag(TAG).w("Response code is not OK: ${response.code}")
            } catch (cancellationException: CancellationException) {
                Timber.tag(TAG).i("doDevicePoint was cancelled.")
            } catch (e: Exception) {
                // Any other failure, whether from pointLog or the tracker, ends the loop. Events
                // already sent in earlier rounds are not sent again.
                Timber.tag(TAG).e("Unexpected exception: ${e.toStackTraceString()}")
            }
        }

}

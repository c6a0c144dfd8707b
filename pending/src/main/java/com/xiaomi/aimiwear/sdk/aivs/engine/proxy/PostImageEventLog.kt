/*
 * Posts an event to the image engine, then logs the fetch-device-info flag, the payload as JSON
 * and the post result.
 */
package com.xiaomi.aimiwear.sdk.aivs.engine.proxy

import com.xiaomi.ability.music.utils.LiteJsonUtils.toJson

import com.xiaomi.ai.api.common.Event
import com.xiaomi.ai.api.common.EventPayload
import com.xiaomi.aimiwear.sdk.base.log.aiLogd
import kotlinx.coroutines.CoroutineScope

internal fun CoroutineScope.postImageEventLog(
    impl: SpeechEngineProxyImpl,
    event: Event,
    isFetchDeviceInfo: Boolean,
    payload: EventPayload
) {
    // The result is null, not false, when imageEngine is null, so the log shows "null" in that
    // case.
    val success = impl.imageEngine?.postEvent(event)
    aiLogd("postImageEvent:$isFetchDeviceInfo,${payload.toJson()},$success")
}

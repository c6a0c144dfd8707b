/*
 * Describes each live-streaming request as one variant of a sealed event. Every variant names a
 * target platform and carries a data string, and may carry a callback through which the handler
 * reports its result. This lets a handler match exhaustively on the type.
 */
package com.lannerex.supervision.feature.livestream.data.model

import android.content.Context
import androidx.annotation.Keep

/**
 * 直播事件
 */
@Keep
sealed class LiveEvent {

    /**
     * Every variant overrides this, so a dispatcher can route any event by platform before
     * matching on its type.
     */
    abstract val platform: LivePlatform

    /**
     * This is the only variant holding a Context; its data defaults to "{}" and its callback to
     * null.
     */
    data class InitSDK(
        override val platform: LivePlatform,
        val context: Context,
        val data: String = "{}",
        val callback: ((success: Boolean, msg: String) -> Unit)? = null
    ) : LiveEvent()

    data class GetLiveAuthInfo(
        override val platform: LivePlatform,
        val data: String,
        val callback: ((success: Boolean, authInfo: LiveAuthInfo?) -> Unit)? = null
    ) : LiveEvent()

    data class QueryGrantResult(
        override val platform: LivePlatform,
        val data: String,
        val callback: ((msg: String) -> Unit)? = null
    ) : LiveEvent()

    data class GetLiveGrantUrl(
        override val platform: LivePlatform,
        val data: String,
        val callback: ((data: String?) -> Unit)? = null
    ) : LiveEvent()

    data class GetLiveRoomInfo(
        override val platform: LivePlatform,
        val data: String,
        val callback: ((resultData: String?) -> Unit)? = null
    ) : LiveEvent()

    /**
     * This is the only variant that adds a stream type; start and stop both report back through a
     * LiveStreamSession callback.
     */
    data class StartLive(
        override val platform: LivePlatform,
        val type: LiveStreamType,
        val data: String,
        val callback: ((info: LiveStreamSession) -> Unit)? = null
    ) : LiveEvent()

    data class StopLive(
        override val platform: LivePlatform,
        val data: String,
        val callback: ((info: LiveStreamSession) -> Unit)? = null
    ) : LiveEvent()
}

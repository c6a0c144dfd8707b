/*
 * Parameter key strings and the default tip value that trackFeedBackLogEvent uses to build its
 * feedback log event map.
 */
package com.xiaomi.aivs.track

object FeedBackLogEventParams {
    const val EVENT_KEY_TIP = "tip"
    const val EVENT_FEED_BAK_LOG_TIP = "1634.6.1.1.45309"
    const val EVENT_FEED_BAK_LOG_ACTIVITY_TYPE = "activity_type"
    const val EVENT_FEED_BAK_LOG_REQUEST_ID = "request_id"
    const val EVENT_FEED_BAK_LOG_START_TIME = "start_time"
    const val EVENT_FEED_BAK_LOG_FROM = "from"
}

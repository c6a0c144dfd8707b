package com.lannerex.supervision.library.base.domain.model

import androidx.annotation.Keep

/**
 * Each entry carries its string code in state, "0" through "3".
 */
@Keep
enum class AliveStatus(val state: String) {
    /**
     * Not streaming
     */
    AliveIdle("0"),

    /**
     * Stream starting
     */
    AliveStart("1"),

    /**
     * Streaming
     */
    Aliving("2"),

    /**
     * Stream ended
     */
    AliveEnd("3"),
    ;
}

package com.xiaomi.ai.wear.spec.conversation

/**
 * What happens to paused media when speech stops.
 */
enum class PlayMediaOptions {
    NO_ACTION,
    RESUME
}

package com.lannerex.supervision.feature.audioglasses.presentation.recording

/**
 * No-op callback for the placeholder tab.
 */
internal object PlaceholderTabAction : () -> Unit {
    /**
     * This is a stateless object, so one instance serves every caller.
     */
    override fun invoke() = Unit
}

package com.lannerex.supervision.feature.miwear.speechhub.presentation.recording

/**
 * Returns null for any lazy item.
 *
 * @param item Item value.
 */
private fun NoItemKey(item: Any?): Nothing? = null

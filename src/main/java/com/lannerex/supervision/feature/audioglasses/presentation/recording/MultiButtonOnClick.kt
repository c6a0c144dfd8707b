/*
 * Wraps a click lambda in a function object that forwards each call.
 */
package com.lannerex.supervision.feature.audioglasses.presentation.recording

internal class MultiButtonOnClick(private val onClick: () -> Unit) : () -> Unit {
    override fun invoke() {
        onClick()
    }
}

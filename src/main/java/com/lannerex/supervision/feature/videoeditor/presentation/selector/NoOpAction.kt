/*
 * Shared zero-argument callback that does nothing, used where an API requires a callback.
 */
package com.lannerex.supervision.feature.videoeditor.presentation.selector

internal object NoOpAction : Function0<Unit> {
    override fun invoke() {}
}

package com.lannerex.supervision.feature.miwearglasses.presentation.home

/**
 * Runs the deferred [action].
 */
internal class JointReadyAction(private val action: () -> Unit): () -> Unit {
    /**
     * Each invocation runs action again; no state is kept here.
     */
    override fun invoke() = action()
}

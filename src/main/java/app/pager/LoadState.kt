/*
 * Flags whether loading is idle, forward-only, or both forward and backward.
 */
package app.pager

sealed class LoadState(val forward: Boolean = false, val backward: Boolean = false) {
    object IdleLoad : LoadState()
    object ForwardLoad : LoadState(forward = true)
    object BidirectionalLoad : LoadState(forward = true, backward = true)
}

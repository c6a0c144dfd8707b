/*
 * Keeps two empty composable lambdas as shared single instances, reachable as fields or through
 * getters.
 */
package com.lannerex.supervision.feature.alive.presentation.alive

import androidx.compose.runtime.Composable

// Shared empty composable content used by AliveTimingFragment.
internal object ComposableSingletonsAliveTimingFragmentKt {
    @JvmField
    val lambda1: @Composable () -> Unit = {}

    @JvmField
    val lambda2: @Composable () -> Unit = {}

    /**
     * Returns the stored field, so callers reuse one object.
     */
    fun getLambda1(): @Composable () -> Unit {
        return lambda1
    }

    fun getLambda2(): @Composable () -> Unit {
        return lambda2
    }
}

/*
 * Single stateless action whose invocation does nothing.
 */
package com.lannerex.supervision.feature.calorie.presentation.foodlibrary

internal object SearchResultsNoOp : () -> Unit {
    override fun invoke() {
    }
}

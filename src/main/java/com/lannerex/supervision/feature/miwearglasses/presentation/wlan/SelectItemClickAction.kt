/*
 * Stateless no-argument click callback that only prints "click" to standard output.
 */
package com.lannerex.supervision.feature.miwearglasses.presentation.wlan

internal object SelectItemClickAction : () -> Unit {
    override fun invoke() {
        println("click")
    }
}

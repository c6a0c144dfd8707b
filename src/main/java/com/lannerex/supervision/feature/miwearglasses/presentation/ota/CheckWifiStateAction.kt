/*
 * Wraps the fragment's checkWifiState call as a reusable () -> Unit callback bound to one
 * fragment.
 */
package com.lannerex.supervision.feature.miwearglasses.presentation.ota

internal class CheckWifiStateAction(private val fragment: MiWearOTAFragment) : () -> Unit {
    override fun invoke() {
        fragment.checkWifiState()
    }
}

package com.lannerex.supervision.feature.miwearglasses.presentation.home

import com.lannerex.supervision.feature.miwearglasses.presentation.router.HexaRouter
import com.xiaomi.wear.protobuf.nano.SystemProtos

/**
 * Positive action of the OTA alert dialog: notifies the view model and opens the OTA screen.
 */
internal class OtaDialogAction(
    private val alertStatus: SystemProtos.AlertStatus?,
    private val homeFragment: MiWearHomeFragmentOld
) : () -> Unit {
    override fun invoke() {
        // When the alert status or its ota field is null, status defaults to 1. The confirm event
        // is sent before navigating.
        val status = alertStatus?.ota?.status ?: 1
        homeFragment.viewModel.sendEvent(MiWearHomeEvent.OtaAlertConfirmed)
        HexaRouter.AudioGlasses.navigateToOta(homeFragment, status)
    }
}

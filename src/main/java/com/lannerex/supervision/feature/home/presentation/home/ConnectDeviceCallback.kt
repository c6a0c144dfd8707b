/*
 * Defers a connect: invoking it passes the stored connect action to the view model's action
 * handler.
 */
package com.lannerex.supervision.feature.home.presentation.home

/** Wrapper that forwards the stored [HomeAction.Connect]. */
internal class ConnectDeviceCallback(
    private val model: HomeViewModel,
    private val connectAction: HomeAction.Connect,
) : Function0<Unit> {

    override fun invoke() {
        model.handleAction(connectAction)
    }
}

/*
 * Logs the given action, wraps it in a SelfCheckingRequest and passes it to the model's decorator
 * through sendMiWearCommand; no model state is changed here.
 */
package com.lannerex.supervision.feature.detection.presentation.detection

import com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.command.o95.SelfCheckingRequest
import timber.log.Timber

internal class SwitchSelfCheckingStateBlock(
    private val request: SelfCheckingRequest.Action,
    private val model: DetectionItemsViewModel
) {
    suspend operator fun invoke() {
        Timber.tag("Detection_Test").d("switchSelfCheckingState--- request:$request")
        model.decorator.sendMiWearCommand(SelfCheckingRequest(request))
    }
}

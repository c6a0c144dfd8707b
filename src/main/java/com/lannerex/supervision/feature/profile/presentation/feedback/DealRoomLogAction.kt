/*
 * Routes a commit-feedback action by its product id. A device that is not ready yields the
 * no-connect state. Known and upgradable device codes each start their own log download. Any other
 * id triggers a reconnect that prepares the feedback afterwards.
 */
package com.lannerex.supervision.feature.profile.presentation.feedback

import com.lannerex.lib.channel.model.DeviceCodeChecker
import com.lannerex.supervision.library.base.basecommon.extension.updateStateOnMain
import timber.log.Timber

internal fun dealRoomLogAction(
    action: FeedbackAction.CommitFeedback,
    model: QuestionFeedbackViewModel
) {
    Timber.d("dealRoomLogAction $action")
    // Branches are tried top to bottom, so readiness is checked first, and an id that is both
    // known and upgradable takes the known-code path.
    when {
        !model.isDeviceReady(action.productId) -> model.statesLiveData.updateStateOnMain(NoConnectState)
        DeviceCodeChecker.isKnownCodeText(action.productId) -> {
            model.downloadSSRoomLog(PrepareFeedBackAction(model, action))
            return
        }

        DeviceCodeChecker.isUpgradableCodeText(action.productId) -> {
            model.downloadO95RoomLogAndGetMiPhoneLog(action.fragment, action)
            return
        }

        else -> model.reConnectDevice(
            action.productId,
            action.fragment,
            ReconnectPrepareFeedBackAction(model, action)
        )
    }
}

/*
 * Decides how a feedback submit goes on, based on the room-log checkbox, the selected device model
 * and whether a car is connected.
 */
package com.lannerex.supervision.feature.profile.presentation.feedback

import com.lannerex.supervision.feature.profile.ProfileResources
import com.lannerex.supervision.library.base.basecommon.extension.launchToast

import com.xiaomi.mis.manager.MisManager

internal fun QuestionFeedbackFragment.submitOrChooseLog(){
    // When a room log is requested, the selected model must equal the bonded device's model. A
    // missing bonded device gives null and fails this check unless currentDeviceModel is also
    // null.
    if (viewBinding.checkBoxRoomLog.isChecked && currentDeviceModel != getBondDevice()?.model) {
        launchToast(
            fragment = this, msg = String.format(
                getString(ProfileResources.StringResources.feedBackDeviceNoConnect),
                getDeviceName()
            )
        )
    } else {
        if (viewBinding.checkBoxRoomLog.isChecked) {
            // With a car connected, the submit pauses on the link-device tip, and
            // ChooseLogConfirmCallback later continues or drops it.
            if (MisManager.isCarConnected()) {
                viewModel.showLinkDeviceTip.postValue(true)
            } else {
                dealSubmitActionWithChooseLog()
            }
        } else {
            submitAction()
        }
    }
}

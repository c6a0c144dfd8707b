package com.lannerex.supervision.feature.profile.presentation.feedback

import com.lannerex.supervision.feature.profile.ProfileResources
import com.lannerex.supervision.library.base.basecommon.extension.launchToast

import com.xiaomi.mis.manager.MisManager

internal fun QuestionFeedbackFragment.submitOrChooseLog(){
    // A null bondDevice counts as a mismatch unless currentDeviceModel is also null.
    if (viewBinding.checkBoxRoomLog.isChecked && currentDeviceModel != bondDevice?.model) {
        launchToast(
            fragment = this, message = String.format(
                getString(ProfileResources.StringResources.feedBackDeviceNoConnect),
                deviceName
            )
        )
    } else {
        if (viewBinding.checkBoxRoomLog.isChecked) {
            if (MisManager.isCarConnected()) {
                // Posting true defers log choice; ChooseLogConfirmCallback later clears the flag
                // and may continue.
                viewModel.flagState.postValue(true)
            } else {
                dealSubmitActionWithChooseLog()
            }
        } else {
            submitAction()
        }
    }
}

/*
 * Models the feedback screen's inputs as one sealed hierarchy, so a when over FeedbackAction
 * covers a closed set of cases. Each case is a data class whose equality compares all its
 * properties, including any Fragment or FragmentManager reference it holds.
 */
package com.lannerex.supervision.feature.profile.presentation.feedback

import androidx.annotation.Keep
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

@Keep
sealed class FeedbackAction {
    data class ChooseDefaultQuestionType(val questionType: Int) : FeedbackAction()
    /**
     * Callers that omit the optional arguments get media type 0, a photo count of 3 and the camera
     * option turned on.
     */
    data class ChoosePhoto(
        val manager: FragmentManager,
        val mediaType: Int = 0,
        val photoCount: Int = 3,
        val isShowCamera: Boolean = true
    ) : FeedbackAction()

    data class ReceivedCatchDoneBroadcast(
        val logPath: String?,
        val result: String
    ) : FeedbackAction()

    /**
     * Because productId has no default but follows the defaulted contact, a caller that skips
     * contact must pass productId by name.
     */
    data class CommitFeedback(
        val fragment: Fragment,
        val questionDesc: String,
        val contact: String? = null,
        val productId: String,
        val selectedRoomLog: Boolean = false,
        val selectedSelteToAndSystemLog: Boolean = false
    ) : FeedbackAction()

    data class RetryConnectAndFeedback(
        val fragment: Fragment,
        val questionDesc: String,
        val contact: String? = null,
        val productId: String
    ) : FeedbackAction()

    /**
     * Unlike CommitFeedback, this carries no Fragment and no selectedSelteToAndSystemLog flag.
     */
    data class NetErrorFeedback(
        val questionDesc: String,
        val contact: String? = null,
        val productId: String,
        val selectedRoomLog: Boolean = false
    ) : FeedbackAction()


    data class RemovePhoto(val photoUrl: String) : FeedbackAction()
    data class SwitchQuestion(val fragment: Fragment, val deviceModel: String) : FeedbackAction()
}

/*
 * Navigates from the question feedback screen to the my-feedback screen through HexaRouter's
 * profile routes.
 */
package com.lannerex.supervision.feature.profile.presentation.feedback

import com.lannerex.supervision.feature.profile.presentation.router.HexaRouter

internal fun QuestionFeedbackFragment.openMyFeedback(){
    HexaRouter.Profile.navigateToMyFeedBackFragment(fragment = this)
}

/*
 * Handles feedback button clicks by checking the live-streaming state. If streaming is on, it
 * shows a toast; otherwise it navigates to the question feedback screen for the bonded device's
 * model.
 */
package com.lannerex.supervision.feature.miwearglasses.presentation.home

import androidx.compose.runtime.State
import com.lannerex.supervision.feature.miwearglasses.AppResources
import com.lannerex.supervision.feature.miwearglasses.presentation.router.HexaRouter
import com.lannerex.supervision.library.base.basecommon.extension.launchToast
import timber.log.Timber

/**
 * 处理反馈按钮点击事件
 */
internal class FeedbackAction(
    private val isLiveStreaming: State<Boolean>,
    private val fragment: MiWearHomeFragment
) : () -> Unit {
    
    override fun invoke() {
        showFeedback()
    }

    /**
     * 显示问题反馈界面
     */
    private fun showFeedback() {
        // The state is read on each click rather than captured at construction, so the check
        // follows the current streaming value.
        if (isLiveStreaming.value) {
            Timber.d("在直播中，无法使用问题反馈功能")
            fragment.launchToast(
                fragment.getString(AppResources.StringIds.deviceALiving)
            )
        } else {
            HexaRouter.Profile.navigateToQuestionFeedback(
                fragment,
                fragment.bondDevice?.model ?: "23169"
            )
        }
    }
}

/*
 * Receives the result of Bilibili OAuth and turns it into one of three outcomes. If authorization
 * succeeded but openId is null or empty, it shows a no-real-name toast and hides loading. On any
 * other success, it asks the view model for the user's Bilibili details. On failure, it clears the
 * stored authorization info, shows a failure toast and pops the back stack.
 */
package com.lannerex.supervision.feature.livestream.presentation.view.setting

import androidx.navigation.fragment.findNavController
import com.lannerex.supervision.feature.livestream.LivestreamResourceIds
import com.lannerex.supervision.feature.livestream.data.model.BiliAuthInfo
import com.lannerex.supervision.feature.livestream.data.model.LivePlatform
import com.lannerex.supervision.feature.livestream.presentation.view.BiliOAuthFragment
import com.lannerex.supervision.library.base.basecommon.extension.launchToast
import timber.log.Timber

/** B站授权回调处理类 */
internal class BiliAuthResultHandler(
    private val biliOAuth: BiliOAuthFragment.Companion,
    private val fragment: BaseLiveSettingFragment
) : BiliOAuthFragment.BiliAuthCallback {
    override fun onAuthResult(success: Boolean, errorMsg: String, info: BiliAuthInfo?) {
        // The callback is cleared first, so every result, including the early-return case,
        // unregisters this handler and a second result is not delivered here.
        biliOAuth.clearCallback()
        // A null info also counts here, because info?.openId yields null; success with no info is
        // therefore treated as unverified, and the screen stays open with only the loading hidden.
        if (success && info?.openId.isNullOrEmpty()) {
            // 授权成功但未实名认证
            fragment.requireContext().launchToast(
                fragment.requireContext().getString(LivestreamResourceIds.StringResourceIds.live_error_toast_no_realname_verified)
            )
            fragment.handleEffect(BaseLiveSettingEffect.HideLoading)
            return
        }
        if (success) {
            Timber.d("B站授权成功")
            fragment.viewModel.sendEvent(BaseLiveSettingEvent.GetUserDetailInfo(LivePlatform.BILIBILI))
        } else if (!success) {
            // Authorization info is cleared before the toast and navigation, so the stream manager
            // drops stale credentials even if popBackStack finds nothing to pop.
            fragment.viewModel.streamManager.sendAuthInfoClearedEvent()
            fragment.requireContext().launchToast(
                fragment.requireContext().getString(LivestreamResourceIds.StringResourceIds.live_error_toast_failure_authorization)
            )
            val popBackStack = fragment.findNavController().popBackStack()
            Timber.tag("NavController").d("pop() $popBackStack")
        }
    }
}

/*
 * Handles the OAuth result for LiveInterfaceTestFragment: it detaches the registered callback,
 * then checks that a successful result carries an openId. A success with missing info or an empty
 * openId shows a toast asking the user to authorize. No other outcome triggers any action.
 */
package com.lannerex.supervision.feature.livestream.presentation.view

import com.lannerex.supervision.feature.livestream.LivestreamResourceIds
import com.lannerex.supervision.feature.livestream.data.model.BiliAuthInfo
import com.lannerex.supervision.library.base.basecommon.extension.launchToast

class LiveAuthCallback(
    private val companion: BiliOAuthFragment.Companion,
    private val fragment: LiveInterfaceTestFragment
) : BiliOAuthFragment.BiliAuthCallback {
    override fun onAuthResult(success: Boolean, errorMsg: String, info: BiliAuthInfo?) {
        // Clearing comes before any branch, so it runs on every outcome, including the early
        // return below.
        this.companion.clearCallback()
        if (success) {
            val openId: CharSequence?
            if (info != null) {
                openId = info.openId
            } else {
                openId = null
            }
            // A null info and an empty openId are treated alike, since both leave openId null or
            // empty.
            if (openId == null || openId.length == 0) {
                this.fragment.requireContext().launchToast(this.fragment.getString(LivestreamResourceIds.StringResourceIds.libs_toast_tip_cant_live_cause_not_auth))
                return
            }
        }
        // A failed authorization is not acted upon here.
        if (!success && info != null) {
            Unit
        }
    }
}

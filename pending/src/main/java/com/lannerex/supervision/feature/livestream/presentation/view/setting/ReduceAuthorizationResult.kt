/*
 * Publishes a non-empty authorization response to authLiveData; an empty one sends a failure toast
 * and then calls setLoading(true).
 */
package com.lannerex.supervision.feature.livestream.presentation.view.setting

import com.lannerex.supervision.feature.livestream.R
import com.xiaomi.wearable.context

private suspend fun BaseLiveSettingViewModel.reduceAuthorizationResult(jsonString: String) {
    // Only an empty string counts as failure; any non-empty text is stored unchanged.
    if (jsonString.isNotEmpty()) {
        authLiveData.value = jsonString
    } else {
        //授权失败，toast提示
        toastChannel.send(
            BaseLiveSettingUIEvent.ShowToast(context.getString(R.string.live_error_toast_failure_authorization))
        )
        //授权失败时，界面要再setLoading为true
        setLoading(true)
    }
}

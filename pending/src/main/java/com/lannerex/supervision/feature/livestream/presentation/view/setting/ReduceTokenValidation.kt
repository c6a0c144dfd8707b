/*
 * Routes a token-validation response: empty text gives an expired-token toast, and any other text
 * reaches tokenLiveData unless it is "1" while currentSession is not running.
 */
package com.lannerex.supervision.feature.livestream.presentation.view.setting

import com.lannerex.supervision.feature.livestream.R
import com.xiaomi.wearable.context

/**
 * Both toast paths send through toastChannel before setLoading(true) and leave tokenLiveData
 * untouched.
 */
private suspend fun BaseLiveSettingViewModel.reduceTokenValidation(jsonString: String) {
    if (jsonString.isNotEmpty()) {
        //token验证通过时
        if (jsonString == "1" && !currentSession.isRunning()) {
            //token验证通过时，如果当前直播间不是运行中，给出toast提示
            toastChannel.send(
                BaseLiveSettingUIEvent.ShowToast(
                    context.getString(R.string.live_error_toast_liveroom_running)
                )
            )
            //token验证通过但出现了toast信息，界面要再setLoading为true
            setLoading(true)
        } else {
            // For example, "1" with a running session, or any other non-empty string, is stored
            // here.
            tokenLiveData.value = jsonString
        }

    } else {
        //token校验失败，toast提示
        toastChannel.send(
            BaseLiveSettingUIEvent.ShowToast(context.getString(R.string.live_error_toast_token_expired))
        )
        //token校验失败但出现了toast信息，界面要再setLoading为true
        setLoading(true)
    }
}

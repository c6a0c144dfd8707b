/*
 * Defines the scenes a live-stream config fetch can start from. The data-class cases carry an
 * AliveConfig and stand for a submit or close. The objects stand for entering one platform's
 * settings and carry nothing. AliveConfigFragment.dispatchResult picks its next step by which case
 * it was shown with.
 */
package com.lannerex.supervision.feature.alive.presentation.config

import androidx.annotation.Keep
import java.io.Serializable

/**
 * Description: AliveConfigAction  :直播配置页面的操作
 * 所有的rtmp，facebook，微信，都由这里中转
 * AliveConfigFragment 为中转器
 *
 */

@Keep
sealed class AliveConfigAction {
    data class CloseAlive(var config: AliveConfig) : AliveConfigAction(), Serializable // 关闭直播
    data class SubmitAlivingConfig(var config: AliveConfig) : AliveConfigAction(), Serializable // 点击开启直播
    data class SubmitFaceBookConfig(var config: AliveConfig) : AliveConfigAction(), Serializable // 点击开启直播,facebook
    data class SubmitRTMPConfig(var config: AliveConfig) : AliveConfigAction(), Serializable // 点击开启直播,RTMP
    data class SubmitWechatConfig(var config: AliveConfig) : AliveConfigAction(), Serializable //点击开启直播,微信
    data class AlivingConfigInitialtion(var config: AliveConfig) : AliveConfigAction(), Serializable // 继续进入直播设置
    object FaceBookInitialtion : AliveConfigAction(), Serializable  // 进入facebook 设置
    object RTMPInitialtion : AliveConfigAction(), Serializable  // 进入RTMP设置
    object WeChatInitialtion : AliveConfigAction(), Serializable  // 进入微信视频号设置
}

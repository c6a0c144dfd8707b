/*
 * Holds tracking settings: a mutable enable flag that defaults to true, plus app ids and
 * per-feature tip strings.
 */
package com.xiaomi.ai.wear.spec.config

data class TrackConfig(
    var enable: Boolean = true,
    val selteToAppId: String? = null,
    val wearableAppId: String? = null,
    val performanceTip: String? = null, // 功能使用指标--性能使用指标
    val uploadImageTip: String? = null, // 功能使用指标--图片上传
    val crossDeviceTip: String? = null, // 功能使用指标--跨端能力指标
    val feedbackLogTip: String? = null,
    val recordTip: String? = null,//录音
    val summaryTip: String? = null, // 功能使用指标--摘要
    val translateTip: String? = null,//翻译
    val imageQATip: String? = null,
    val imageCropTip: String? = null, // 功能使用指标--功能使用相关指标
    val playResultTip: String? = null,
    val favouriteTip: String? = null,
    val historyStopTip: String = "",//语音结果停播
    val remindNotificationTip: String = "",//提醒打开通知
    val instructionProcessorResultTip:String?=null
)

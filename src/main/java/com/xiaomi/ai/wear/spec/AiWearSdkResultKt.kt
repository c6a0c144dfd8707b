/*
 * Maps the five translation error codes to Chinese descriptions, and every other code gets an
 * empty string; MSG_SUCCESS holds the text "OK".
 */
package com.xiaomi.ai.wear.spec

const val MSG_SUCCESS = "OK"

fun AiWearSdkResultCode.getMsg(): String {
    return when (this) {
        AiWearSdkResultCode.TRANSLATION_INIT_ERROR -> "初始化失败"
        AiWearSdkResultCode.TRANSLATION_CONFIG_NOT_FIND -> "配置文件未找到"
        AiWearSdkResultCode.TRANSLATION_CONFIG_ERROR -> "翻译配置错误"
        AiWearSdkResultCode.TRANSLATION_START_FAILED -> "翻译启动失败"
        AiWearSdkResultCode.TRANSLATION_SDK_ERROR -> "翻译SDK错误"
        else -> ""
    }
}

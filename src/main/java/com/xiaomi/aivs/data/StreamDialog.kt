package com.xiaomi.aivs.data

/**
 * 描述：流类型-子对话类型
 */
object StreamDialog {
    /**
     * 待机状态
     */
    const val STANDBY = "standby"
}

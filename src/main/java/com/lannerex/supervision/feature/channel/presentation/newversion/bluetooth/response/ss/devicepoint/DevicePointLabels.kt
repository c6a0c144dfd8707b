/*
 * Turns numeric codes from device event data into readable labels. A hex parameter code is looked
 * up through EventParam, and an integer event code through EventType with its name lowercased.
 * Each lookup is logged, and a code with no match gives an empty string.
 */
package com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.response.ss.devicepoint

import java.util.Locale
import timber.log.Timber

/**
 * 事件工具类
 * 提供参数码到参数名称、事件码到事件名称的转换功能
 */
object DevicePointLabels {

    /**
     * 根据参数码查找参数名称
     * @param paramCode 参数码（例如：0102）
     */
    fun findParamName(paramCode: String): String {
        val param = EventParam.fromCode(paramCode)
        val result = param?.paramName ?: ""
        Timber.d("deviceEventPoints---paramCode=%s, paramName=%s", paramCode, result)
        return result
    }


    /**
     * 根据事件码查找事件名称
     * @param eventCode 事件码
     */
    fun findEventName(eventCode: Int): String {
        val result = EventType.fromCode(eventCode)?.name?.lowercase(Locale.ROOT) ?: ""
        Timber.d("deviceEventPoints---eventCode=%s, eventName=%s", eventCode, result)
        return result
    }
}

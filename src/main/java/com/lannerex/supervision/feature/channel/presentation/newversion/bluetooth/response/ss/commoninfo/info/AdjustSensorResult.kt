/*
 * Decodes a sensor-calibration status reply into a state, reading only the first byte after
 * logging the raw bytes.
 */
package com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.response.ss.commoninfo.info

import com.lannerex.supervision.feature.channel.presentation.newversion.extension.toHexStringWithSeparator
import timber.log.Timber

class AdjustSensorResult {
    enum class AdjustSensor {
        Invalid,
        Adjusting,
        Finish,
        Failed,
    }

    /**
     * Default Adjusting stays when the payload is empty.
     */
    var adjustSensor: AdjustSensor = AdjustSensor.Adjusting

    fun parseData(byteArray: ByteArray) {
        Timber.d("查询传感器校准状态 %s", byteArray.toHexStringWithSeparator())

        if (byteArray.isNotEmpty()) {
            // Any byte other than 0x00 to 0x02, including negative signed bytes such as 0x80, maps
            // to Failed.
            adjustSensor = when (byteArray.first().toInt()) {
                0x00 -> AdjustSensor.Invalid
                0x01 -> AdjustSensor.Adjusting
                0x02 -> AdjustSensor.Finish
                else -> AdjustSensor.Failed
            }
        }


    }
}

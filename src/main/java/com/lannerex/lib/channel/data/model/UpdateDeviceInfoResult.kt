/*
 * Wraps a single Boolean result for a device info update.
 */
package com.lannerex.lib.channel.data.model

import androidx.annotation.Keep

@Keep
data class UpdateDeviceInfoResult(val ret : Boolean)

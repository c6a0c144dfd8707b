/*
 * Field-less event whose type alone signals the device information request.
 */
package com.lannerex.supervision.feature.miwearglasses.presentation.space.events

import androidx.annotation.Keep

@Keep
class O95DeviceQueryEvent {//获取设备信息
}

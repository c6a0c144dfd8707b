/*
 * Declares an IntDef annotation for device-side commands numbered 1 to 6. Lint flags any other int
 * where @DeviceEvent is expected, and SOURCE retention leaves no runtime trace.
 */
package com.xiaomi.aimiwear.sdk.aivs.engine.event

import androidx.annotation.IntDef

@IntDef(DeviceEvent.VOICE_STOP_CAPTURE,DeviceEvent.IMAGE_CAPTURE_AND_TRANS,DeviceEvent.IMAGE_TRANS_STOP,
    DeviceEvent.LARGE_IMAGE_TRANS_START,DeviceEvent.LARGE_IMAGE_TRANS_STOP,DeviceEvent.WAKE_UP_DEVICE)
@Retention(AnnotationRetention.SOURCE)
annotation class DeviceEvent {
    companion object{
        //停止录音
        const val VOICE_STOP_CAPTURE = 1
        //拍照触发图片传输压缩
        const val IMAGE_CAPTURE_AND_TRANS = 2
        //停止设备传输图片
        const val IMAGE_TRANS_STOP = 3
        //开始传输大图
        const val LARGE_IMAGE_TRANS_START = 4
        //停止传输大图
        const val LARGE_IMAGE_TRANS_STOP = 5
        //唤醒手表
        const val WAKE_UP_DEVICE = 6
    }
}

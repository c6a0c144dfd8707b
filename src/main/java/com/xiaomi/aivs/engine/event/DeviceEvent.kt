/*
 * Lists the only integer codes that Android lint accepts where @DeviceEvent marks an Int; the
 * constants sit in the annotation's companion and are imported so the IntDef list can name them.
 */
package com.xiaomi.aivs.engine.event

import androidx.annotation.IntDef
import com.xiaomi.aivs.engine.event.DeviceEvent.Companion.IMAGE_CAPTURE_AND_TRANS
import com.xiaomi.aivs.engine.event.DeviceEvent.Companion.IMAGE_TRANS_STOP
import com.xiaomi.aivs.engine.event.DeviceEvent.Companion.LARGE_IMAGE_TRANS_START
import com.xiaomi.aivs.engine.event.DeviceEvent.Companion.LARGE_IMAGE_TRANS_STOP
import com.xiaomi.aivs.engine.event.DeviceEvent.Companion.VOICE_STOP_CAPTURE
import kotlin.annotation.AnnotationRetention.SOURCE

@IntDef(
    VOICE_STOP_CAPTURE,
    IMAGE_CAPTURE_AND_TRANS,
    IMAGE_TRANS_STOP,
    LARGE_IMAGE_TRANS_START,
    LARGE_IMAGE_TRANS_STOP
)
/**
 * Source retention drops the annotation after compiling, so at runtime these values are plain
 * ints.
 */
@Retention(SOURCE)
annotation class DeviceEvent {
    companion object {
        const val VOICE_STOP_CAPTURE = 1
        const val IMAGE_CAPTURE_AND_TRANS = 2

        const val IMAGE_TRANS_STOP = 3
        const val LARGE_IMAGE_TRANS_START = 4
        const val LARGE_IMAGE_TRANS_STOP = 5
    }

}

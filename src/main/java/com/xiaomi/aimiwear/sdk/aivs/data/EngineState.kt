/*
 * Two integer codes, checked by lint via @IntDef, telling whether the engine is connected online
 * (0) or offline (1).
 */
package com.xiaomi.aimiwear.sdk.aivs.data

import androidx.annotation.IntDef

@IntDef(EngineState.CONNECTED_ONLINE, EngineState.CONNECTED_OFFLINE)
@Retention(AnnotationRetention.SOURCE)
@Target(
    AnnotationTarget.VALUE_PARAMETER,
    AnnotationTarget.TYPE
)
annotation class EngineState {
    companion object{
        const val CONNECTED_ONLINE: Int = 0

        const val CONNECTED_OFFLINE = 1
    }
}

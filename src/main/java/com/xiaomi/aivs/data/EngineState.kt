/*
 * Three engine connection states, 0 to 2, grouped by an IntDef annotation that lint checks on
 * annotated types and parameters. No value describes being disconnected while online.
 */
package com.xiaomi.aivs.data

import androidx.annotation.IntDef
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget
import kotlin.annotation.Retention
import kotlin.annotation.Target

/**
 * 描述：engine连接状态
 */
@Target(AnnotationTarget.TYPE, AnnotationTarget.VALUE_PARAMETER)
@Retention(AnnotationRetention.SOURCE)
@IntDef(
    EngineState.CONNECTED_ONLINE,
    EngineState.CONNECTED_OFFLINE,
    EngineState.DISCONNECTED_OFFLINE
)
annotation class EngineState {
    companion object {
        const val CONNECTED_ONLINE = 0
        const val CONNECTED_OFFLINE = 1
        const val DISCONNECTED_OFFLINE = 2
    }
}

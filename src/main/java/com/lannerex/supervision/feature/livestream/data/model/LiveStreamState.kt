/*
 * Models the live stream lifecycle as a sealed set of states and maps each one to and from the
 * integer code exchanged with firmware. The two mappings are inverse for codes 1 through 7. The
 * error states' code and message are not part of the integer, so the reverse mapping takes them as
 * separate arguments.
 */
package com.lannerex.supervision.feature.livestream.data.model

import androidx.annotation.Keep

/**
 * 直播流状态
 * 描述直播流的生命周期状态
 */
@Keep
sealed class LiveStreamState {
    /** 空闲状态 */
    object IdleState : LiveStreamState()
    /** 连接中状态 */
    object ConnectingState : LiveStreamState()
    /** 直播中状态 */
    object StreamingState : LiveStreamState()
    /** 直播停止 */
    object StoppedState : LiveStreamState()
    /** 直播暂停 */
    object PausedState : LiveStreamState()
    /** 直播远程错误 */
    data class RemoteError(val errorCode: Int, val message: String) : LiveStreamState()
    /** 直播中断错误 */
    data class LiveInterruptError(val errorCode: Int, val message: String) : LiveStreamState()

    /** 转换为固件传输值 */
    fun toFirmwareValue(): Int {
        /**
         * The when is exhaustive over the sealed class, so adding a state without a code here
         * fails to compile.
         */
        return when (this) {
            IdleState -> 1
            ConnectingState -> 2
            StreamingState -> 3
            StoppedState -> 4
            PausedState -> 5
            is RemoteError -> 6
            is LiveInterruptError -> 7
        }
    }

    companion object {
        /** 从固件传输值转换 */
        fun fromFirmwareValue(value: Int, errorCode: Int?, errorMessage: String?): LiveStreamState? {
            // Values outside 1..7 return null rather than a default state, so callers must handle
            // unknown codes.
            return when (value) {
                1 -> IdleState
                2 -> ConnectingState
                3 -> StreamingState
                4 -> StoppedState
                5 -> PausedState
                // A missing error code falls back to -1, so a bare value 6 still yields a
                // RemoteError.
                6 -> RemoteError(errorCode ?: -1, errorMessage ?: "")
                7 -> LiveInterruptError(errorCode ?: -1, errorMessage ?: "")
                else -> null
            }
        }
    }
}

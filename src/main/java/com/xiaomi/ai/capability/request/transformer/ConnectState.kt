/*
 * Integer codes for connection stages; IntDef lets lint restrict an annotated Int to these three,
 * and SOURCE retention drops the annotation after compilation.
 */
package com.xiaomi.ai.capability.request.transformer

import androidx.annotation.IntDef

/**
 * 当前连接状态
 */
@IntDef(flag = false, value = [ConnectState.CONNECTING, ConnectState.CONNECTED, ConnectState.CONNECTION_FAILED])
@Retention(AnnotationRetention.SOURCE)
annotation class ConnectState {
    companion object {
        /**
         * 正在连接中
         */
        const val CONNECTING = 0
        /**
         * 已连接
         */
        const val CONNECTED = 1
        /**
         * 连接失败
         */
        const val CONNECTION_FAILED = 2
    }
}

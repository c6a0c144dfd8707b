/*
 * Defines the three stream direction values and a source-only StringDef annotation that lint uses
 * to check annotated String types and parameters.
 */
package com.xiaomi.aivs.data

import androidx.annotation.StringDef
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget
import kotlin.annotation.Retention
import kotlin.annotation.Target

/**
 * 描述：流类型-走向
 */
@Target(AnnotationTarget.TYPE, AnnotationTarget.VALUE_PARAMETER)
@Retention(AnnotationRetention.SOURCE)
@StringDef(StreamType.AGENT, StreamType.STANDBY, StreamType.ROLE_PLAY)
annotation class StreamType {
    /**
     * Casing differs: STANDBY is "Standby" while the others are upper case, so exact comparisons
     * should use these constants.
     */
    companion object {
        /**
         * 代理对话（必经节点）
         */
        const val AGENT = "AGENT"

        /**
         * 待机对话（可选节点）
         */
        const val STANDBY = "Standby"

        /**
         * 沉浸对话
         */
        const val ROLE_PLAY = "ROLE_PLAY"
    }
}

/*
 * Identifies content providers by String constants under a source-only marker annotation.
 */
package com.xiaomi.ability.radio.data

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget
import kotlin.annotation.Retention
import kotlin.annotation.Target

/**
 * 电台内容提供商
 */
@Retention(AnnotationRetention.SOURCE)
@Target(AnnotationTarget.VALUE_PARAMETER, AnnotationTarget.TYPE)
annotation class RadioCp {
    /**
     * Values take the form of Android application package names.
     */
    companion object {
        // 喜马拉雅
        const val XIMALAYA = "com.ximalaya.ting.android"
    }
}

/*
 * Declares a compile-time tag string that Java sees through the LogUtilKt class.
 */
@file:JvmName("LogUtilKt")

package com.ss.android.ugc.cut_log

const val TAG: String = "LogUtil"

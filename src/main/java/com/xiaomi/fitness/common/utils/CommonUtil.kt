package com.xiaomi.fitness.common.utils

import android.util.Log
import java.nio.ByteBuffer
import java.nio.ByteOrder

object CommonUtil {

    /** The first two bytes read as a short in the given byte order. */
    @JvmStatic
    fun bytes2short(bytes: ByteArray, order: ByteOrder): Short =
        ByteBuffer.wrap(bytes, 0, 2).order(order).short

    /** The throwable with its stack trace, as one string. */
    @JvmStatic
    fun getThrowableString(t: Throwable?): String = Log.getStackTraceString(t)
}

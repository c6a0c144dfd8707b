package com.lannerex.supervision.library.base.basecommon.extension

/**
 * 第一，第二和第三参数可空,state的Tuple3
 */
data class StateTuple3<out A, out B, out C>(
    val a: A,
    val b: B,
    val c: C,
)

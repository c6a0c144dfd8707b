package com.lannerex.supervision.library.base.basecommon.extension

/**
 * 第一和第二参数可空,state的Tuple2
 */
data class StateTuple2<out A, out B>(
    val a: A,
    val b: B,
)

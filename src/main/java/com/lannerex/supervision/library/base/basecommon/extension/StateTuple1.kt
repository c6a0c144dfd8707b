package com.lannerex.supervision.library.base.basecommon.extension

/**
 * state的Tuple1
 */
data class StateTuple1<out A> (val a : A)

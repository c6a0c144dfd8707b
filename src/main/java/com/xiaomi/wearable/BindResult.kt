/*
 * Result of a bind attempt, with a code matching one of the companion constants.
 */
package com.xiaomi.wearable

data class BindResult(
    var ret: Int = 0,
    var success: Boolean = false
) {
    companion object {
        const val SUCCESS = 1
        const val FAILED = 0
        const val NO_PERMISSION = -1
        const val INVALID_MODEL = -2
    }

    /**
     * Reads only ret, so the success property does not affect this.
     */
    fun isSuccess() = ret == SUCCESS

}

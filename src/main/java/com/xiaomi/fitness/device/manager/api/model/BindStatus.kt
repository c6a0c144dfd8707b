/*
 * Bind result code, defaulting to FAILED, with a separate success flag.
 */
package com.xiaomi.fitness.device.manager.api.model

import androidx.annotation.Keep

@Keep
data class BindStatus(var ret: Int = FAILED,
                      var success: Boolean = false) {
    /**
     * Depends only on ret, never on success.
     */
    fun isSuccess(): Boolean = ret == SUCCESS

    companion object {
        const val FAILED = 0
        const val SUCCESS = 1
        const val INVALID_MODEL = -2
        const val NO_PERMISSION = -1

    }
}

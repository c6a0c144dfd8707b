/*
 * Generic response envelope holding a code, message and payload; codes 0 and 200 count as success.
 */
package com.lannerex.supervision.library.net.retrofit

import androidx.annotation.Keep

/**
 * 云调求解返回统一Bean
 */
@Keep
data class RestResult<T> (
    var code: Int,

    var message: String,

    var data: T?,

    var result: T?,

    var timeDiff: Long = 0




) {
    fun isSuccess(): Boolean {
        return code == 0 || code == 200
    }

}

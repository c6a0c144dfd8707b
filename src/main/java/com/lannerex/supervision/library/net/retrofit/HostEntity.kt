package com.lannerex.supervision.library.net.retrofit

import androidx.annotation.Keep

/**
 * host信息
 */
@Keep
data class HostEntity(val host: String,
                      val suffix: String)

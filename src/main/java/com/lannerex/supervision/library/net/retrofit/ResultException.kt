package com.lannerex.supervision.library.net.retrofit

/**
 * 网络异常返回码
 */
class ResultException(var code: String? = "", message: String? = ""
) : RuntimeException(message)

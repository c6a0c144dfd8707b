// Stand-in for the effect SDK's request/response types (closed SDK), with the members its callers use.
package com.volcengine.effectone.network

import java.io.InputStream

enum class RequestType { GET, FILE }

class RequestInfo(
    val host: String?,
    val path: String,
    val requestType: RequestType = RequestType.GET,
    val headers: Map<String, String>? = null,
)

class ResponseInfo(
    val isSuccess: Boolean,
    val body: Body?,
    val errorMessage: String? = null,
    val headerMap: Map<String, String>? = null,
) {
    class Body(private val stream: InputStream) {
        fun byteStream(): InputStream = stream
        fun readString(): String = stream.use { it.readBytes().toString(Charsets.UTF_8) }
    }
}

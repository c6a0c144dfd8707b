/*
 * Builds a header set whose Authorization value is whatever the given credential calculator
 * produces.
 */
package com.lannerex.supervision.library.net.retrofit

/**
 * 用 [CredentialCalculator] 算出的值组装带 `Authorization` 头的 [AuthenticatedHeaders]。
 */
class AuthHeaders {
    fun buildAuthHeaders(credential: CredentialCalculator): AuthenticatedHeaders =
        AuthenticatedHeaders().apply {
            // The value is computed anew on each call, so every returned header set reflects the
            // calculator's current state.
            put(AUTH_HEADER_NAME, credential.buildHeaderValue())
        }

    companion object {
        private const val AUTH_HEADER_NAME = "Authorization"
    }
}

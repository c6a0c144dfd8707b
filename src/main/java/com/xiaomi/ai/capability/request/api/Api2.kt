/*
 * Declares a Retrofit service with one POST that sends text in a CheckTextInputRequest under an
 * Authorization token. Its host comes from Url.getBaseUrl, where a non-null ConfigCache.envHost()
 * wins over the stored strings passed to DomainCrypto.decrypt.
 */
package com.xiaomi.ai.capability.request.api

import com.xiaomi.aimiwear.sdk.aivs.config.ConfigCache
import com.xiaomi.ai.capability.request.model.CheckTextInputRequest
import com.xiaomi.ai.capability.request.model.CheckTextInputResponse
import com.xiaomi.ai.capability.utils.DomainCrypto

import io.reactivex.rxjava3.core.Observable

import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST

internal interface Api2 {

    object Url {
        const val API_CHECK_TEXT_INPUT = "/api/access/antitrash/checkTextInput"

        // Encrypted base urls, decrypted by DomainCrypto
        private const val PREV = "MB0VHz5TcG4gcjMTFRcLDBtHDBA+XV1bTDEIDg4kRzwuJA=="
        private const val P4T = "MB0VHz5TcG4gcjMTFRcLDBtdABwsRh5KXTkGDAY1AD4uKDZtAh8M"
        private const val PROD = "MB0VHz5TcG4gcTsIEQ4PABQAFRY+Wx5RWzU="

        /**
         * Chooses the host from env alone, with no global, region or inner variants. For example,
         * env 2 or any unlisted value yields PROD.
         */
        fun getBaseUrl(env: Int): String {
            return ConfigCache.envHost() ?: DomainCrypto.decrypt(
                when (env) {
                    0 -> PROD
                    1 -> PREV
                    3 -> P4T
                    else -> PROD
                }
            )
        }
    }

    @POST(Url.API_CHECK_TEXT_INPUT)
    fun checkTextInput(
        @Header("Authorization") token: String,
        @Body request: CheckTextInputRequest,
    ): Observable<CheckTextInputResponse>

}

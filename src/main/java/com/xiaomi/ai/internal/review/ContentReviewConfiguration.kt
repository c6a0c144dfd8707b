/*
 * Holds the content review endpoint paths and request timeout, and picks the review base URL from
 * the cached environment domain.
 */
package com.xiaomi.ai.internal.review

import com.xiaomi.aimiwear.sdk.aivs.config.ConfigCache

object ContentReviewConfiguration {
    const val PATH_CHECK_TEXT_OUTPUT = "/antitrash/oauth/checkTextOutput"
    const val PATH_CHECK_TEXT_INPUT = "/antitrash/oauth/checkTextInput"

    /**
     * Timeout in milliseconds, so 2000L is two seconds.
     */
    const val REQUEST_TIMEOUT_MS = 2000L

    fun baseUrl(): String {
        // Domains 11, 1 and 3 map to the preview host, and any other value maps to the non-preview
        // host.
        return when (ConfigCache.envDomain()) {
            11 -> {
                "https://anti-trash-preview.review.example"
            }
            1 -> {
                "https://anti-trash-preview.review.example"
            }
            3 -> {
                "https://anti-trash-preview.review.example"
            }
            else -> {
                "https://anti-trash.review.example"
            }
        }
    }
}

/*
 * Resumes the wrapped suspended coroutine with the received token, bridging a token callback into
 * suspending code.
 */
package com.lannerex.supervision.feature.miwear.speechhub.service

import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

internal class TokenCallback(
    private val continuation: CancellableContinuation<String>
) : (String) -> Unit {
    override fun invoke(token: String) {
        continuation.resume(token)
    }
}

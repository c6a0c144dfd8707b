/*
 * Span function that returns null for every input it receives.
 */
package com.lannerex.supervision.feature.miwear.speechhub.compont

object TranscriptItemSpan : Function1<Any?, Nothing?> {
    override fun invoke(it: Any?): Nothing? {
        return null
    }
}

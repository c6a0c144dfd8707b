/*
 * Predicate that accepts a Triple whose first element equals the given utterance id.
 */
package com.xiaomi.aimiwear.sdk.aivs.player

import kotlin.Triple
import kotlin.jvm.functions.Function1

// 辅助类，用于过滤 Triple
class TripleIdFilter(private val utteranceId: String) : Function1<Triple<*, *, *>, Boolean> {
    override fun invoke(triple: Triple<*, *, *>): Boolean {
        return triple.first == utteranceId
    }
}

/*
 * Predicate for filtering that keeps an Utterance only when its id equals the id given at
 * construction.
 */
package com.xiaomi.aimiwear.sdk.aivs.player

import com.xiaomi.aimiwear.sdk.aivs.data.model.Utterance
import kotlin.jvm.functions.Function1

// 辅助类，用于按 ID 过滤 Utterance
class UtteranceIdFilter(private val utteranceId: String) : Function1<Utterance, Boolean> {
    override fun invoke(utterance: Utterance): Boolean {
        return utterance.id == utteranceId
    }
}

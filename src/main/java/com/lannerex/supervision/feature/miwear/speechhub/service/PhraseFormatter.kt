/*
 * Formats a phrase as its speaker name, a full-width colon, a newline, then its text.
 */
package com.lannerex.supervision.feature.miwear.speechhub.service

import com.xiaomi.ai.capability.request.model.Phrase

internal fun formatPhrase(phrase: Phrase): String {
    return "${phrase.speakerName}：\n${phrase.text}"
}

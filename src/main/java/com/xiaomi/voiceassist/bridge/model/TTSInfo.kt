/*
 * Immutable holder for a piece of text to be spoken.
 */
package com.xiaomi.voiceassist.bridge.model

data class TTSInfo(val text: String)

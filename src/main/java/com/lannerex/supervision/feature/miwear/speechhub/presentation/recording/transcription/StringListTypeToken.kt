package com.lannerex.supervision.feature.miwear.speechhub.presentation.recording.transcription

import com.google.gson.reflect.TypeToken

/**
 * Gson 的 [TypeToken]，对应 `List<String>`。
 *
 * Gson TypeToken for `List<String>`.
 */
class StringListTypeToken : TypeToken<List<String>>() {
}

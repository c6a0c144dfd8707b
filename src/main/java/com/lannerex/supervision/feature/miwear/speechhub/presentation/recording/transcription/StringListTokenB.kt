package com.lannerex.supervision.feature.miwear.speechhub.presentation.recording.transcription

import com.google.gson.reflect.TypeToken

/**
 * 用于解析 `List<String>` 的 TypeToken。
 */
class StringListTokenB : TypeToken<List<String>>() {
}

package com.lannerex.supervision.feature.miwear.speechhub.presentation.recording.transcription

import com.google.gson.reflect.TypeToken

/**
 * 用于序列化 / 反序列化字符串列表的 Gson TypeToken。
 */
class StringListTokenC : TypeToken<List<String>>() {
}

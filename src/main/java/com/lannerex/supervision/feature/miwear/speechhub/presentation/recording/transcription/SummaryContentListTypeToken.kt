package com.lannerex.supervision.feature.miwear.speechhub.presentation.recording.transcription

import com.google.gson.reflect.TypeToken

/**
 * 为 `List<H5SummaryRequestContent>` 创建 Gson TypeToken。
 */
class SummaryContentListTypeToken : TypeToken<List<H5SummaryRequestContent>>()

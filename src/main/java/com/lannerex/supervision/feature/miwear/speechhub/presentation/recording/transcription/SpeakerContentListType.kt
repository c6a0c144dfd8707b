/*
 * Captures the generic List<H5SummaryRequestContent> type for Gson, which erasure would otherwise
 * lose.
 */
package com.lannerex.supervision.feature.miwear.speechhub.presentation.recording.transcription

import com.google.gson.reflect.TypeToken

class SpeakerContentListType : TypeToken<List<H5SummaryRequestContent>>()

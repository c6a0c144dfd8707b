/*
 * Lets Gson keep the generic List<String> type, which type erasure would otherwise lose.
 */
package com.lannerex.supervision.feature.miwear.speechhub.presentation.recording.transcription

import com.google.gson.reflect.TypeToken

class SpeakerNamesTypeToken : TypeToken<List<String>>()

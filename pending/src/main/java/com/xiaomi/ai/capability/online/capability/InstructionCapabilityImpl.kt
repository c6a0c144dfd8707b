package com.xiaomi.ai.capability.online.capability

import com.google.gson.Gson
import com.xiaomi.ai.api.SpeechRecognizer
import com.xiaomi.common.Optional

fun <T: Any> Optional<T>.getValue(): T? {
    return if (this.isPresent) this.get() else null
}

/**
 * An absent list gives an empty string rather than JSON "null".
 */
fun Optional<MutableList<SpeechRecognizer.WordTimestamp>>.toJson(gson: Gson): String =
    if (this.isPresent) gson.toJson(this.get()) else ""

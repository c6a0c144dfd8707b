/*
 * Pairs a language code string with its descriptive text.
 */
package com.xiaomi.ai.wear.spec.translation

import androidx.annotation.Keep

@Keep
data class LanguageItem(
    val code: String,
    val desc: String
)

package com.lannerex.supervision.feature.livestream.presentation.view.network

internal object Utils {
    /** Whether [input] is made only of the characters [pattern] (a regular expression) allows. */
    fun isSpecialInputChar(input: String, pattern: String): Boolean = Regex(pattern).matches(input)
}

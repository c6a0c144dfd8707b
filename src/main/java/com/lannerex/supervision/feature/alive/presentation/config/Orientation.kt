/*
 * Maps each orientation to a string code: Horizontal is "0" and Vertical is "1".
 */
package com.lannerex.supervision.feature.alive.presentation.config

import androidx.annotation.Keep

@Keep
enum class Orientation(val value: String) {
    Horizontal("0"),
    Vertical("1")
}

/*
 * Holds four non-null strings per track; equals and copy cover all four.
 */
package com.xiaomi.ability.radio.data

data class TrackData(
    val mid: String,
    val title: String,
    val albumName: String,
    val singer: String,
)

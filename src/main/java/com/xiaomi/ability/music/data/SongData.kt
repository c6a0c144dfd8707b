/*
 * Song metadata holder; Keep on the class and fields stops shrinkers renaming them, so reflective
 * access still finds them.
 */
package com.xiaomi.ability.music.data

import androidx.annotation.Keep

@Keep
data class SongData(
    @field:Keep
    val mid: String,
    @field:Keep
    val title: String,
    @field:Keep
    val albumName: String,
    @field:Keep
    val singer: String
)

/*
 * Gson model for one music entry; each SerializedName key must match the incoming JSON field name
 * exactly.
 */
package com.xiaomi.ability.music.data

import com.google.gson.annotations.SerializedName

data class MusicItem(
    @SerializedName("id")
    val id:String,
    @SerializedName("isSongFolder")
    val isSongFolder:Boolean,
    @SerializedName("mainTitle")
    val mainTitle:String,
    @SerializedName("picUrl")
    val picUrl:String,
    @SerializedName("type")
    val type:Int
)

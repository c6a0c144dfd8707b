/*
 * Holds a media entry's id, title, value, description and package name; isInstall and isAuth
 * default to false.
 */
package com.xiaomi.ai.wear.spec.model

import androidx.annotation.Keep

@Keep
data class MediaItem(
    val id: String,
    val title: String,
    val value: Int,
    val description: String,
    val packageName: String,
    val isInstall: Boolean = false,
    val isAuth: Boolean = false
)

/*
 * Holds one Gson instance, created lazily on first use and shared by every caller of getGson.
 */
package com.lannerex.music.utils

import com.google.gson.Gson

private val gsonLazy = lazy { Gson() }

fun getGson(): Gson = gsonLazy.value

/*
 * Holds one shared Gson instance, created lazily on first access.
 */
package com.talnenor.solution.utils

import com.google.gson.Gson

object GsonUtils {
    val gson: Gson by lazy {
        Gson()
    }
}

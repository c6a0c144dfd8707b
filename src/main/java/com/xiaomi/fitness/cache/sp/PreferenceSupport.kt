/*
 * Stores boolean flags in a private preferences file whose name the subclass gives.
 */
package com.xiaomi.fitness.cache.sp

import android.content.Context
import android.content.SharedPreferences
import com.lannerex.supervision.library.base.basecommon.config.LibBaseApplication

/**
 * A named SharedPreferences file; subclasses give its name.
 */
abstract class PreferenceSupport {
    abstract fun getSpName(): String

    /**
     * This is a getter, so getSpName is called and the file is looked up again on every read and
     * write.
     */
    private val sp: SharedPreferences
        get() = LibBaseApplication.instance.getSharedPreferences(getSpName(), Context.MODE_PRIVATE)

    fun getValue(key: String, default: Boolean): Boolean = sp.getBoolean(key, default)

    fun putValue(key: String, value: Boolean) {
        // The write reaches disk in the background, but reads in this process see the new value at
        // once.
        sp.edit().putBoolean(key, value).apply()
    }
}

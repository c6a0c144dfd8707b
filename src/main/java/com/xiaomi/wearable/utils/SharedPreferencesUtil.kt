/*
 * Reads and writes single values in the app's default SharedPreferences, fetched again on each
 * call from com.xiaomi.wearable.context. Getters return the caller's default when a key is absent,
 * and setters save with apply(). Only clear works on a SharedPreferences instance passed in by the
 * caller.
 */
package com.xiaomi.wearable.utils

import android.content.Context
import android.content.SharedPreferences
import android.preference.PreferenceManager

object SharedPreferencesUtil {

    /**
     * Empties the given prefs, not the default preferences. apply() writes to disk asynchronously, but
     * the in-memory change is visible at once.
     */
    fun clear(context: Context?, prefs: SharedPreferences) {
        prefs.edit().run {
            clear()
            apply()
        }
    }

    /**
     * Android's typed getters throw ClassCastException if the key holds a value of another type,
     * and the same holds for getInt, getLong and getString.
     */
    fun getBoolean(key: String, defaultValue: Boolean): Boolean {
        return PreferenceManager.getDefaultSharedPreferences(com.xiaomi.wearable.context).getBoolean(key, defaultValue)
    }

    fun getInt(key: String, defaultValue: Int): Int {
        return PreferenceManager.getDefaultSharedPreferences(com.xiaomi.wearable.context).getInt(key, defaultValue)
    }

    fun getLong(key: String, defaultValue: Long): Long {
        return PreferenceManager.getDefaultSharedPreferences(com.xiaomi.wearable.context).getLong(key, defaultValue)
    }

    /**
     * The result is nullable because the platform getString has a nullable return.
     */
    fun getString(key: String, defaultValue: String): String? {
        return PreferenceManager.getDefaultSharedPreferences(com.xiaomi.wearable.context)
                .getString(key, defaultValue)
    }

    fun hasKey(key: String?): Boolean {
        return PreferenceManager.getDefaultSharedPreferences(com.xiaomi.wearable.context).contains(key)
    }

    /**
     * SharedPreferences.Editor.remove deletes the key whatever type its value has, not only
     * strings.
     */
    fun removeString(key: String) {
        PreferenceManager.getDefaultSharedPreferences(com.xiaomi.wearable.context).edit().run {
            remove(key)
            apply()
        }
    }

    /**
     * apply() updates memory at once and writes to disk in the background, so a getter called
     * right after sees the new value.
     */
    fun setBoolean(key: String, value: Boolean) {
        PreferenceManager.getDefaultSharedPreferences(com.xiaomi.wearable.context).edit().putBoolean(key, value).apply()
    }

    fun setInt(key: String, value: Int) {
        PreferenceManager.getDefaultSharedPreferences(com.xiaomi.wearable.context).edit().putInt(key, value).apply()
    }

    fun setLong(key: String, value: Long) {
        PreferenceManager.getDefaultSharedPreferences(com.xiaomi.wearable.context).edit().putLong(key, value).apply()
    }

    fun setString(key: String, value: String) {
        PreferenceManager.getDefaultSharedPreferences(com.xiaomi.wearable.context).edit().putString(key, value).apply()
    }

}

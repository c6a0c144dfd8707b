// Stand-in for the key-value store library the effect SDK keeps its download records in (closed
// library): each repo is a SharedPreferences file of the app's context.
package com.bytedance.keva

import android.content.Context
import android.content.SharedPreferences
import org.json.JSONArray

class Keva private constructor(private val prefs: SharedPreferences) {

    fun storeStringArray(key: String, value: Array<String>) {
        prefs.edit().putString(key, JSONArray(value.toList()).toString()).apply()
    }

    fun getStringArray(key: String, defaultValue: Array<String>): Array<String> {
        val json = prefs.getString(key, null) ?: return defaultValue
        val array = JSONArray(json)
        return Array(array.length()) { array.getString(it) }
    }

    companion object {
        @JvmStatic
        fun getRepo(name: String, mode: Int): Keva =
            Keva(KevaBuilder.getInstance().context.getSharedPreferences("keva_$name", Context.MODE_PRIVATE))
    }
}

class KevaBuilder private constructor() {
    lateinit var context: Context
        private set

    fun setContext(context: Context) {
        this.context = context.applicationContext
    }

    companion object {
        private val instance = KevaBuilder()

        @JvmStatic
        fun getInstance(): KevaBuilder = instance
    }
}

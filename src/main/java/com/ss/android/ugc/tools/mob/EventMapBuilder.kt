/*
 * Builds an ordered map of string event parameters, chained from newBuilder() through
 * appendParam() to builder().
 */
package com.ss.android.ugc.tools.mob

/** Collects event parameters as strings for IMob.onEvent. */
class EventMapBuilder private constructor() {

    private val params = LinkedHashMap<String, String>()

    fun appendParam(key: String, value: Any?): EventMapBuilder {
        // A null value is stored as "null".
        params[key] = value.toString()
        return this
    }

    fun builder(): Map<String, String> = params

    companion object {
        @JvmStatic
        fun newBuilder() = EventMapBuilder()
    }
}

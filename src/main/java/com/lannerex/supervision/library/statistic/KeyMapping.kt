/*
 * Holds one entry of the JSON event mapping, read by Gson: the event name, parameter names for the
 * CSV columns after the first, and names that replace selteto value keys.
 */
package com.lannerex.supervision.library.statistic

import com.google.gson.annotations.SerializedName

data class KeyMapping(
    @SerializedName("eventName")
    val eventName: String,
    @SerializedName("paramKeys")
    val paramsKey: List<String>,
    @SerializedName("eventValueKeys")
    val eventValueKeys: List<String>
) {
    override fun toString(): String {
        return "KeyMapping(eventName=$eventName, paramsKey=$paramsKey, eventValueKeys=$eventValueKeys)"
    }
}

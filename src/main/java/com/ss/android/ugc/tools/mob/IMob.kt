/*
 * Declares the single reporting call: an event name plus an optional map of string extras.
 */
package com.ss.android.ugc.tools.mob

interface IMob {
    fun onEvent(eventName: String, extras: Map<String, String>?)
}

/*
 * Implements IMob with an onEvent that ignores every event name and extras map.
 */
package com.ss.android.ugc.tools.mob

class DummyMob : IMob {
    override fun onEvent(eventName: String, extras: Map<String, String>?) {
    }
}

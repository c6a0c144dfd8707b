/*
 * Drops any registration of playerHolder for eventList, then registers it again.
 */
package com.xiaomi.ability.music.api

internal fun QMusicApiImpl.initData() {
    musicApi?.unregisterEventListener(eventList, playerHolder)
    musicApi?.registerEventListener(eventList, playerHolder)
}

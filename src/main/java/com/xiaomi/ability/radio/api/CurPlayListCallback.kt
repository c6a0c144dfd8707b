/*
 * Binder callback that turns a play-list result bundle into a list of song ids. A non-zero ret
 * yields null, a missing or empty list yields an empty list, and otherwise the callback gets the
 * ids in order.
 */
package com.xiaomi.ability.radio.api

import android.os.Bundle
import android.os.Parcelable
import com.xiaomi.aimiwear.sdk.base.log.LOG_DEBUG
import com.xiaomi.aimiwear.sdk.base.log.TAG_PREFIX
import com.xiaomi.aimiwear.sdk.base.log.mLogHooker
import com.ximalaya.ting.android.host.service.xmcontrolapi.IXmApiCallback
import com.ximalaya.ting.android.host.service.xmcontrolapi.Song

class CurPlayListCallback(val callback: (ArrayList<String>?) -> Unit) : IXmApiCallback.Stub() {

    override fun onReturn(res: Bundle) {
        // Set before reading the parcelables so that Song entries can be unmarshalled.
        res.classLoader = Song::class.java.classLoader
        val resultCode = res.getInt("ret", 0)
        if (resultCode != 0) {
            if (LOG_DEBUG) mLogHooker?.d(TAG_PREFIX + "XmlyRadioApi", "获取播放列表失败")
            callback(null)
            return
        }

        val songs = res.getParcelableArrayList<Parcelable>("songList")
        if (songs.isNullOrEmpty()) {
            if (LOG_DEBUG) mLogHooker?.d(TAG_PREFIX + "XmlyRadioApi", "播放列表为空")
            callback(ArrayList())
            return
        }

        // Entries that are not Song are dropped silently, so the id list can be shorter than
        // songs.
        val songList = songs.mapNotNull { it as? Song }
        val list = songList.map { it.id }.toCollection(ArrayList())
        if (LOG_DEBUG) mLogHooker?.d(TAG_PREFIX + "XmlyRadioApi", "curPlayList: $list")
        callback(list)
    }
}

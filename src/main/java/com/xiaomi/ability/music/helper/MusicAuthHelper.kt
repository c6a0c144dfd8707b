package com.xiaomi.ability.music.helper

import android.content.Context
import android.provider.Settings
import com.tencent.mmkv.MMKV
import com.xiaomi.ability.common.LibContextHolder
import com.xiaomi.ability.common.MiAccountManager
import com.xiaomi.ability.radio.utils.PmUtils

/**
 * Music CP authorisation and source store (MMKV), the music counterpart of RadioAuthHelper.
 * Source ids as CpHelper.musicSources(): 2 QQ music, 3 NetEase cloud music.
 */
object MusicAuthHelper {

    const val DEFAULT = 0

    private val sourcePackages = mapOf(2 to "com.tencent.qqmusic", 3 to "com.netease.cloudmusic")

    private fun musicSourceKey(): String = "${MiAccountManager.getUserID()}_music_source"

    private fun musicAuthKey(cp: String): String = "music_auth_$cp"

    fun hasAlertWindowPermission(context: Context): Boolean = Settings.canDrawOverlays(context)

    fun isMusicCpAuthed(cp: String?): Boolean =
        cp?.let { MMKV.defaultMMKV().decodeBool(musicAuthKey(it), false) } ?: false

    fun setMusicCpAuth(cp: String, isAuth: Boolean) {
        MMKV.defaultMMKV().encode(musicAuthKey(cp), isAuth)
    }

    val rawMusicSource: Int
        get() = MMKV.defaultMMKV().decodeInt(musicSourceKey(), DEFAULT)

    fun setMusicSource(source: Int) {
        MMKV.defaultMMKV().encode(musicSourceKey(), source)
    }

    /** The stored source while its CP is authorised and installed, else DEFAULT. */
    fun getMusicSource(): Int {
        val value = rawMusicSource
        val cp = sourcePackages[value] ?: return DEFAULT
        val installed = PmUtils.isAppInstalled(LibContextHolder.context, cp)
        return if (isMusicCpAuthed(cp) && installed) value else DEFAULT
    }
}

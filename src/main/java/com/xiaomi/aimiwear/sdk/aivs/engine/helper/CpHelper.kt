/*
 * Maps integer content-source codes to provider package names and forwards reads and writes of the
 * current music and radio source to the music and radio auth helpers. Setting a music source
 * stores the code and, for codes 2 and 3 only, also updates the music API service's current
 * provider package. Radio source reads and writes pass the value through unchanged.
 */
package com.xiaomi.aimiwear.sdk.aivs.engine.helper

import com.xiaomi.ability.music.MusicApiService
import com.xiaomi.ability.music.helper.MusicAuthHelper
import com.xiaomi.ability.radio.helper.RadioAuthHelper
import com.xiaomi.aimiwear.sdk.base.log.TAG_PREFIX
import com.xiaomi.aimiwear.sdk.base.log.mLogHooker

/**
 * CP Selection Helper
 */
object CpHelper {

    /**
     * Only the two music codes, 2 and 3, pass; the radio code 4 listed by radioStationSources
     * returns false.
     */
    fun isValidSource(source: Int): Boolean {
        return source == 2 || source == 3
    }

    fun musicSources(): List<Pair<Int, String>> =
        listOf(
           2 to "com.tencent.qqmusic",
            3 to "com.netease.cloudmusic"
        )

    fun radioStationSources(): List<Pair<Int, String>> =
        listOf(
            4 to "com.ximalaya.ting.android",
        )

    /**
     * 获取当前音乐来源
     */
    fun getMusicSource(): Int {
        return MusicAuthHelper.getMusicSource().also {
            mLogHooker?.i("${TAG_PREFIX}CpHelper", "getMusicSource:$it")
        }
    }

    /**
     * 获取未经处理的音乐来源
     */
    fun getRawMusicSource(): Int {
        // Reads the stored value directly, without the logging done in getMusicSource.
        return MusicAuthHelper.rawMusicSource
    }

    /**
     * 设置当前音乐来源
     */
    fun setMusicSource(source: Int) {
        mLogHooker?.i("${TAG_PREFIX}CpHelper", "setMusicSource:$source")
        MusicAuthHelper.setMusicSource(source)
        // The when has no else branch, so any code other than 2 or 3 is stored but the current
        // provider package is left as it was.
        when(source) {
           2 -> MusicApiService.INSTANCE.updateCurMusicCp("com.tencent.qqmusic")
           3 -> MusicApiService.INSTANCE.updateCurMusicCp("com.netease.cloudmusic")
        }
    }

    /**
     * 获取当前电台来源
     * 注意：电话源在Auth里默认是0，所以当该方法返回0的时候，有可能是电话源
     */
    fun getRadioStationSource(): Int {
        return  RadioAuthHelper.getRadioSource().let {
            when (it) {
                0 -> 0
               else -> it
            }
        }
    }

    /**
     * 设置当前电台来源
     */
    fun setRadioStationSource(source: Int) {
        RadioAuthHelper.setRadioSource(when (source) {
            0 -> 0
            else -> source
        })
    }
}

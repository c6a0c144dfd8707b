/*
 * Holds app package-name strings for two music apps, with a StringDef so lint limits annotated
 * Strings to them.
 */
package com.xiaomi.ability.music.data

import androidx.annotation.StringDef

@StringDef(MusicCp.QQ, MusicCp.NET_EASE)
@Target(AnnotationTarget.VALUE_PARAMETER, AnnotationTarget.TYPE)
@Retention(AnnotationRetention.SOURCE)
annotation class MusicCp {

    companion object {
        const val QQ = "com.tencent.qqmusic"

        const val NET_EASE = "com.netease.cloudmusic"
    }

}

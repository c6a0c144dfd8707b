/*
 * Logs a music error and forwards it to handMusicCode with a display string chosen from cp;
 * errCode, which may be null, is passed on unchanged.
 */
package com.xiaomi.ai.aimiwearsdk.inner.impl.lannerex

import android.content.Context
import com.xiaomi.ability.R
import com.xiaomi.ai.aimiwearsdk.aiLog

internal class MusicErrorHandler(private val context: Context) : (String, Int?) -> Unit by { cp, errCode ->
    aiLog("music error: $cp, $errCode")
    val spKey = when (cp) {
        "com.tencent.qqmusic" -> context.getString(R.string.cp_qq_music)
        "com.netease.cloudmusic" -> context.getString(R.string.cp_netease_music)
        else -> {
            // Any other cp, including the ximalaya package, falls back to the qqmusic string.
            context.getString(R.string.cp_qq_music)
        }
    }
    GlassesAppMethodConverter.handMusicCode(context, spKey, errCode, cp)
}

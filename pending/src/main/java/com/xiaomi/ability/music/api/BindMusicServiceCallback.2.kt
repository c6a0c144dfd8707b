package com.xiaomi.ability.music.api

import com.xiaomi.aimiwear.sdk.base.log.TAG_PREFIX
import com.xiaomi.aimiwear.sdk.base.log.aiLogW
import com.xiaomi.aimiwear.sdk.base.log.mLogHooker

internal class BindMusicServiceCallback(private val impl: QMusicApiImpl) : (Boolean) -> Unit {
    override fun invoke(p1: Boolean) {
        mLogHooker?.i("${TAG_PREFIX}QMusicApi", "1.绑定Music Service:$p1")
        // Only failure goes to onError, with code 9; success is just logged.
        if (!p1) {
            impl.aiLogW("QMusicApi", "绑定Q音失败,请重试.")
            impl.onError?.invoke("com.tencent.qqmusic", 9)
        }
    }
}

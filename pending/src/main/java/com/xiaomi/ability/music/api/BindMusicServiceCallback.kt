package com.xiaomi.ability.music.api

import com.xiaomi.aimiwear.sdk.base.log.TAG_PREFIX
import com.xiaomi.aimiwear.sdk.base.log.aiLogW
import com.xiaomi.aimiwear.sdk.base.log.mLogHooker

internal class BindMusicServiceCallback(private val impl: NetEaseApiImpl) :
    (Boolean) -> Unit {
    /**
     * On failure, reports error code 9 for the music package through onError, if it is set.
     */
    override fun invoke(isBinding: Boolean) {
        mLogHooker?.i("${TAG_PREFIX}NetEaseApi", "1.绑定Music Service:$isBinding")
        if (!isBinding) {
            impl.aiLogW("NetEaseApi", "绑定网易云失败,请重试.")
            impl.onError?.invoke("com.netease.cloudmusic", 9)
        }
    }

}

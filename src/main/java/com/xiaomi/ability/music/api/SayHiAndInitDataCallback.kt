/*
 * Handles the result of the first handshake with the music app. The caller's callback learns the
 * outcome first. Then an app that is already authorized goes straight to the auth-success path,
 * while an unauthorized one starts caller verification.
 */
package com.xiaomi.ability.music.api

import android.os.Bundle
import com.xiaomi.ability.music.helper.MusicAuthHelper
import com.xiaomi.ability.music.helper.QMusicHelper
import com.xiaomi.aimiwear.sdk.base.log.TAG_PREFIX
import com.xiaomi.aimiwear.sdk.base.log.mLogHooker

class SayHiAndInitDataCallback(
    private val musicApiImpl: QMusicApiImpl,
    private val callback: ((Boolean) -> Unit)?
) : (Bundle?) -> Unit {
    
    override fun invoke(bundle: Bundle?) {
        val isSuccess = musicApiImpl.isExecuteOk(bundle)
        callback?.invoke(isSuccess)
        if (isSuccess) {
            if (MusicAuthHelper.isMusicCpAuthed("com.tencent.qqmusic")) {
                musicApiImpl.onAuthSuccess()
            } else {
                // The connection is marked ready before verification starts.
                musicApiImpl.onConnectionReady()
                
                if (MusicAuthHelper.hasAlertWindowPermission(musicApiImpl.context)) {
                    QMusicHelper.verifyCallerRequest(musicApiImpl.context)
                } else {
                    // Without the overlay permission, report it and defer the verification
                    musicApiImpl.onError?.invoke("com.tencent.qqmusic", 21)
                    // The stored runnable lets the handshake run again later, once the overlay
                    // permission may have been granted.
                    musicApiImpl.preExecuteRunnable = SayHiAndInitDataRunnable(musicApiImpl, callback)
                }
                
            }
        }
        mLogHooker?.i("${TAG_PREFIX}QMusicApi", "sayHi ret:$isSuccess")
    }
}

package com.xiaomi.ability.music.api

import android.os.Bundle

internal class PlayListAtIndexCallback(
    private val impl: MusicAppApi,
    private val callback: (Boolean, Int, String) -> Unit
) : (Bundle?) -> Unit {

    override fun invoke(bundle: Bundle?) {
        val executeCode = impl.executeCode(bundle)
        // QQ Music's code 1030 also counts as success; the code itself is still passed on.
        val isExecuteOk = impl.isExecuteOk(bundle) || (impl is QMusicApiImpl && executeCode == 1030)
        callback.invoke(isExecuteOk, executeCode, impl.executeMessage(bundle))
        // NetEase: progress listening starts after the caller has been told, and only on success.
        if (isExecuteOk && impl is NetEaseApiImpl) {
            impl.startProgressListen()
        }
    }
}

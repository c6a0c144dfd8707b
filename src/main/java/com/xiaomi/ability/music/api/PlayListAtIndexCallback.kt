package com.xiaomi.ability.music.api

import android.os.Bundle

internal class PlayListAtIndexCallback(
    private val impl: MusicAppApi,
    private val callback: (Boolean, Int, String) -> Unit
) : (Bundle?) -> Unit {

    override fun invoke(it: Bundle?) {
        val executeCode = impl.executeCode(it)
        // QQ Music's code 1030 also counts as success; the code itself is still passed on.
        val isExecuteOk = impl.isExecuteOk(it) || (impl is QMusicApiImpl && executeCode == 1030)
        callback.invoke(isExecuteOk, executeCode, impl.executeMessage(it))
        // NetEase: progress listening starts after the caller has been told, and only on success.
        if (isExecuteOk && impl is NetEaseApiImpl) {
            impl.startProgressListen()
        }
    }
}

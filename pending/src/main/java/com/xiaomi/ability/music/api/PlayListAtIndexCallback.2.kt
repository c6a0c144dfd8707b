package com.xiaomi.ability.music.api

import android.os.Bundle

internal class PlayListAtIndexCallback(
    private val impl: QMusicApiImpl,
    private val callback: (Boolean, Int, String) -> Unit
) : (Any?) -> Unit {
    override fun invoke(bundle: Any?) {
        bundle as Bundle?
        val executeCode = impl.executeCode(bundle)
        // Code 1030 also counts as success; the code itself is still passed on.
        val isExecuteOK = impl.isExecuteOk(bundle) || executeCode == 1030
        callback(isExecuteOK, executeCode, impl.executeMessage(bundle))
    }
}

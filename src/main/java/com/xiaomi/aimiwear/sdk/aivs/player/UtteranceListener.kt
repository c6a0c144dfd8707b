/*
 * Every callback has an empty default, so implementers override only the events they need; the
 * stop callback has no local-corpus flag.
 */
package com.xiaomi.aimiwear.sdk.aivs.player

/**
 * TTS 播报进度回调：开始、完成、被停止。
 */
interface UtteranceListener {
    fun onUtteranceStart(utteranceId: String?, isUrl: Boolean, isLocalCorpus: Boolean) {}
    fun onUtteranceDone(utteranceId: String?, isUrl: Boolean, isLocalCorpus: Boolean) {}
    fun onUtteranceStop(utteranceId: String?, isUrl: Boolean) {}
}

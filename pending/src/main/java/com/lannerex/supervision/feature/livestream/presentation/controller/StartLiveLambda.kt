/*
 * Both manager and session are fixed at construction. invoke() publishes the full session as state
 * but persists only its reduced toSimpleSession form.
 */
package com.lannerex.supervision.feature.livestream.presentation.controller

import com.lannerex.supervision.feature.livestream.data.model.LiveStreamSession

/**
 * 开始直播
 * 设置当前直播会话，并把会话的简化形式交给 persistSession
 */
internal class StartLiveLambda(
    private val manager: LiveStreamManager,
    private val session: LiveStreamSession,
) {
    fun invoke() {
        manager.sessionState.value = session
        manager.persistSession(LiveStreamSession.toSimpleSession(session))
    }
}

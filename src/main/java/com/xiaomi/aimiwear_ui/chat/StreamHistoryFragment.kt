/*
 * History screen for a single stream session. onCreate reads the session id and title from the
 * fragment arguments before calling the base class. The title getter adds a history suffix, and
 * pagination is turned off. Once the view exists, onViewCreated picks a record id and sends a
 * LoadStreamRecord event for it.
 */
package com.xiaomi.aimiwear_ui.chat

import android.os.Bundle
import android.view.View
import com.xiaomi.aimiwear.sdk.base.log.LOG_DEBUG
import com.xiaomi.aimiwear.sdk.base.log.TAG_PREFIX
import com.xiaomi.aimiwear.sdk.base.log.mLogHooker
import com.xiaomi.aimiwear.sdk.base.tools.MMKVUtils
import com.xiaomi.aimiwear_ui.R

/**
 * 流历史记录片段类
 * 继承自BaseHistoryFragment，
 * 用于显示流会话的历史记录
 */
class StreamHistoryFragment : BaseHistoryFragment() {

    /**
     * 会话ID
     */
    var sessionId: String? = null

    /**
     * 页面标题
     */
    var pageTitle: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        sessionId = arguments?.getString("session_id")
        pageTitle = arguments?.getString("stream_title")

        // 如果是调试模式，记录创建日志
        if (LOG_DEBUG) mLogHooker?.d(TAG_PREFIX + "StreamHistoryFragment", "onCreate:$sessionId,$pageTitle")

        super.onCreate(savedInstanceState)
    }

    /**
     * The base title is used only when no stream_title argument was passed. An empty title still
     * gets the suffix, so the page shows the suffix alone.
     */
    override fun pageTitle(): String =
        if (pageTitle != null) pageTitle + getString(R.string.libs_record_history) else super.pageTitle()

    override fun supportPagination(): Boolean = false

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // If the session id is null or empty, streamId stays null and no load event is sent.
        val streamId = sessionId
            ?.takeIf { it.isNotEmpty() }
            ?.let { sessionId ->
                if (pageTitle == "英语口语陪练") {
                    // Prefer the id stored under this session id, if it is non-empty
                    MMKVUtils.decodeString(sessionId, "")?.takeIf { it.isNotEmpty() } ?: sessionId
                } else {
                    sessionId
                }
            }

        streamId?.let { id -> sendEvent(ChatHistoryEvent.LoadStreamRecord(id)) }
    }
}

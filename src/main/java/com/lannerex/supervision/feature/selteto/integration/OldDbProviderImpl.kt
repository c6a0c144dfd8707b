/*
 * Adapts ChatHistoryDbHelper to IOldDbProvider by forwarding each query to one helper instance
 * owned by this object. A thrown Exception is logged through Timber and turned into an empty list,
 * so callers never see the exception.
 */
package com.lannerex.supervision.feature.selteto.integration

import com.lannerex.supervision.feature.selteto.presentation.chat.ChatHistoryDbHelper
import com.lannerex.supervision.library.db.bean.ChatRecord
import com.xiaomi.aivs.IOldDbProvider
import timber.log.Timber

/**
 * 旧数据库数据提供者，用于查询历史聊天记录；查询失败时返回空列表
 */
class OldDbProviderImpl : IOldDbProvider {
    
    private val chatHistoryDbHelper = ChatHistoryDbHelper()

    /**
     * 查询所有流式聊天记录
     */
    override suspend fun queryAllStreamRecords(): List<ChatRecord>? {
        // Whatever the helper returns, null included, passes through unchanged. Only a thrown
        // Exception becomes an empty list, so a failed query looks the same as one with no rows.
        return try {
            chatHistoryDbHelper.queryAllStreamRecords()
        } catch (e: Exception) {
            Timber.e(e, "Failed to query all stream records")
            emptyList()
        }
    }

    /**
     * 分页查询用户聊天记录
     */
    override suspend fun queryUserRecord(page: Long, size: Long): List<ChatRecord>? {
        return try {
            // page and size are forwarded as given; how they map to rows is up to the helper.
            chatHistoryDbHelper.queryUserRecord(page, size)
        } catch (e: Exception) {
            Timber.e(e, "Failed to query user record with pagination: page=$page, size=$size")
            emptyList()
        }
    }
}

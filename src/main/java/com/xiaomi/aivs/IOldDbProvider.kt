package com.xiaomi.aivs

import com.lannerex.supervision.library.db.bean.ChatRecord

/**
 * 旧版本 db 查询工具
 */
interface IOldDbProvider {

    /**
     * 查询所有流式数据
     */
    suspend fun queryAllStreamRecords(): List<ChatRecord>?

    /**
     * 查询用户记录
     * @param pageNum 记录页码
     * @param pageSize 每页记录数
     * @return 当前页的记录
     */
    suspend fun queryUserRecord(pageNum: Long, pageSize: Long): List<ChatRecord>?
}

/*
 * Keeps one process-wide MiWearDatabase and hands out a new ChatRepository over it on each
 * chatRepo read. initDb builds the database through DatabaseFactory, then runs a first-page dialog
 * query for the current user. If chatRepo is read before initDb, it calls initDb with the
 * library's shared context.
 */
package com.xiaomi.ai.internal.database

import android.annotation.SuppressLint
import android.content.Context

import com.xiaomi.ability.common.LibContextHolder
import com.xiaomi.ability.common.MiAccountManager
import com.xiaomi.aimiwear.sdk.base.log.LOG_DEBUG
import com.xiaomi.aimiwear.sdk.base.log.TAG_PREFIX
import com.xiaomi.aimiwear.sdk.base.log.mLogHooker

object DbHelper {

    private lateinit var database: MiWearDatabase

    @SuppressLint("SetWorldWritable")
    fun initDb(context: Context) {
        if (LOG_DEBUG) {
            mLogHooker?.d(TAG_PREFIX + "AppInitializer", "initDb")
        }
        context.applicationContext
        database = DatabaseFactory.create(context)

        // Run a first query so the tables are created right away
        try {
            // Any failure is logged and rethrown, so startup fails loudly. The database field is
            // already assigned by then, so a later chatRepo read will not retry.
            database.dialogRecordQueries.queryFirstPage(
                MiAccountManager.getUserID(),
                1L
            ).executeAsList()
            if (LOG_DEBUG) {
                mLogHooker?.d(TAG_PREFIX + "AppInitializer", "数据库表创建成功")
            }
        } catch (e: Exception) {
            if (LOG_DEBUG) {
                mLogHooker?.d(TAG_PREFIX + "AppInitializer", "数据库表创建失败: ${e.message}")
            }
            throw e
        }
    }

    val chatRepo: ChatRepository
        get() {
            // The lock guards only the lazy check, so two first readers cannot both create the
            // database.
            synchronized(this) {
                if (!this::database.isInitialized) {
                    initDb(LibContextHolder.context)
                }
            }
            return ChatRepository(database)
        }
}

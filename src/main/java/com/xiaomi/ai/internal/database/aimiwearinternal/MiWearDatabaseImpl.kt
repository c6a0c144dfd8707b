/*
 * Implements the SQLDelight database over a SqlDriver, inheriting transaction support from
 * TransacterImpl and exposing a DialogRecordQueries built on the same driver. The nested Schema
 * reports version 1. Its create step builds the DialogRecord table, an InstructionItem table keyed
 * to DialogRecord.dialogId, and four indexes, and must run once on an empty database before any
 * query. Migrate runs no statements, so existing tables stay as first created.
 */
package com.xiaomi.ai.internal.database.aimiwearinternal

import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.AfterVersion
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlDriver
import app.cash.sqldelight.db.SqlSchema

import com.xiaomi.ai.internal.database.DialogRecordQueries
import com.xiaomi.ai.internal.database.MiWearDatabase

internal class MiWearDatabaseImpl(driver: SqlDriver) : TransacterImpl(driver), MiWearDatabase {
  override val dialogRecordQueries: DialogRecordQueries = DialogRecordQueries(driver)

  public object Schema : SqlSchema<QueryResult.Value<Unit>> {
    override val version: Long
      get() = 1

    override fun create(driver: SqlDriver): QueryResult.Value<Unit> {
      // The null identifier leaves the statement uncached, and 0 means it binds no parameters. The
      // timestamp default multiplies whole epoch seconds by 1000, so 1700000000 becomes
      // 1700000000000 with no millisecond part. Because dialogId is UNIQUE, a second insert with
      // the same value fails.
      driver.execute(null,
          """
          |CREATE TABLE DialogRecord (
          |  id INTEGER PRIMARY KEY AUTOINCREMENT,
          |  objId INTEGER NOT NULL DEFAULT 0,      -- 对象ID
          |  userId TEXT NOT NULL DEFAULT '',       -- 用户ID
          |  deviceId INTEGER NOT NULL DEFAULT 0,   -- 设备ID
          |  messageType INTEGER NOT NULL DEFAULT 1, -- 消息类型
          |  sessionId TEXT,                         -- 会话ID（可空字段）
          |  dialogId TEXT NOT NULL UNIQUE,         -- 业务标识符（添加唯一约束）
          |  query TEXT NOT NULL DEFAULT '',        -- 查询内容
          |  response TEXT NOT NULL DEFAULT '',     -- 响应内容
          |  timestamp INTEGER NOT NULL DEFAULT (STRFTIME('%s', 'now') * 1000), -- 时间戳（毫秒）
          |  bottomExplain TEXT NOT NULL DEFAULT '', -- 底部说明
          |  imageId TEXT,                          -- 图片ID（可空）
          |  streamId TEXT,                         -- 流ID（可空）
          |  title TEXT,                            -- 标题（可空）
          |  description TEXT,                      -- 描述（可空）
          |  iconUrl TEXT,                          -- 图标URL（可空）
          |  isSoftDelete INTEGER NOT NULL DEFAULT 0, -- 软删除标识（0=false, 1=true）
          |  deletedAt INTEGER NOT NULL DEFAULT 0,  -- 删除时间戳
          |  createdAt TEXT NOT NULL DEFAULT (STRFTIME('%Y-%m-%d %H:%M:%f', 'now')) -- 创建时间
          |)
          """.trimMargin(), 0)
      // Cascade deletion of instructions applies only when SQLite foreign key enforcement is on
      // for the connection, and nothing here turns it on.
      driver.execute(null,
          """
          |CREATE TABLE InstructionItem (
          |  id INTEGER PRIMARY KEY AUTOINCREMENT,
          |  dialog_id TEXT NOT NULL REFERENCES DialogRecord(dialogId) ON DELETE CASCADE, -- 外键关联 dialogId
          |  instructionStr TEXT NOT NULL
          |)
          """.trimMargin(), 0)
      // The createdAt text format sorts in time order, so this index serves newest-first ordering
      // with id breaking ties.
      driver.execute(null, "CREATE INDEX idx_cursor ON DialogRecord(createdAt DESC, id DESC)", 0)
      driver.execute(null, "CREATE INDEX idx_instruction_dialog_id ON InstructionItem(dialog_id)", 0)
      driver.execute(null, "CREATE INDEX idx_session_stream_id ON DialogRecord(sessionId, streamId, id DESC)", 0)
      driver.execute(null, "CREATE INDEX idx_user_stream_id ON DialogRecord(userId, streamId, id DESC)", 0)
      return QueryResult.Unit
    }

    // Returns at once, running no statements and ignoring the versions and callbacks.
    override fun migrate(
      driver: SqlDriver,
      oldVersion: Long,
      newVersion: Long,
      vararg callbacks: AfterVersion,
    ): QueryResult.Value<Unit> = QueryResult.Unit
  }
}

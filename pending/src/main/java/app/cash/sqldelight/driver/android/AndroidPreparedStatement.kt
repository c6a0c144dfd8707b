/*
 * Adapts a SupportSQLiteStatement for writes only. Each bind method turns the zero-based index
 * into the statement's one-based parameter index, and binds SQL NULL when the value is null.
 * execute runs the statement and returns its affected-row count, while executeQuery is not
 * supported.
 */
package app.cash.sqldelight.driver.android

import androidx.sqlite.db.SupportSQLiteStatement
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlCursor

internal class AndroidPreparedStatement(
  private val statement: SupportSQLiteStatement,
) : AndroidStatement {

  /**
   * Always throws UnsupportedOperationException, so this statement can never produce a cursor.
   */
  override fun <R> executeQuery(mapper: (SqlCursor) -> QueryResult<R>): R = throw UnsupportedOperationException()

  /**
   * Returns the row count from executeUpdateDelete, widened from Int to Long.
   */
  override fun execute(): Long = statement.executeUpdateDelete().toLong()

  override fun bindBytes(
    index: Int,
    bytes: ByteArray?,
  ) {
    if (bytes == null) {
      // The plus one maps the zero-based index to SQLite's one-based parameters, so index 0 binds
      // ?1 and index 2 binds ?3.
      statement.bindNull(index + 1)
    } else {
      statement.bindBlob(index + 1, bytes)
    }
  }

  override fun bindLong(
    index: Int,
    long: Long?,
  ) {
    if (long == null) {
      statement.bindNull(index + 1)
    } else {
      statement.bindLong(index + 1, long)
    }
  }

  override fun bindDouble(
    index: Int,
    double: Double?,
  ) {
    if (double == null) {
      statement.bindNull(index + 1)
    } else {
      statement.bindDouble(index + 1, double)
    }
  }

  override fun bindString(
    index: Int,
    string: String?,
  ) {
    if (string == null) {
      statement.bindNull(index + 1)
    } else {
      statement.bindString(index + 1, string)
    }
  }

  override fun bindBoolean(
    index: Int,
    boolean: Boolean?,
  ) {
    if (boolean == null) {
      statement.bindNull(index + 1)
    } else {
      // Booleans are stored as 1 or 0, which matches AndroidCursor reading only 1 as true.
      statement.bindLong(index + 1, if (boolean) 1 else 0)
    }
  }

  /**
   * Closes the wrapped statement; binds and executes belong before this call.
   */
  override fun close() = statement.close()
}

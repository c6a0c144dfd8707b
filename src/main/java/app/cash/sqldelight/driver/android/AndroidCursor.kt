package app.cash.sqldelight.driver.android

import android.database.AbstractWindowedCursor
import android.database.Cursor
import android.os.Build
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlCursor

internal class AndroidCursor(
  private val cursor: Cursor,
  windowSizeHint: Long?,
) : SqlCursor {
  /**
   * The window is replaced only on API 28 and above, when a hint is given and the cursor is
   * windowed. Otherwise the cursor keeps its default window.
   */
  init {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && windowSizeHint != null && cursor is AbstractWindowedCursor) {
      with(Api28Impl) { cursor.setWindowSize(windowSizeHint) }
    }
  }

  override fun next(): QueryResult.Value<Boolean> = QueryResult.Value(cursor.moveToNext())

  /**
   * Each getter checks for SQL NULL first, so a NULL column returns null rather than a type
   * default.
   */
  override fun getString(index: Int): String? {
    return if (cursor.isNull(index)) null else cursor.getString(index)
  }

  override fun getBoolean(index: Int): Boolean? {
    // Only exactly 1 reads as true. Any other non-null value reads as false.
    return if (cursor.isNull(index)) null else cursor.getLong(index) == 1L
  }

  override fun getBytes(index: Int): ByteArray? {
    return if (cursor.isNull(index)) null else cursor.getBlob(index)
  }

  override fun getDouble(index: Int): Double? {
    return if (cursor.isNull(index)) null else cursor.getDouble(index)
  }

  override fun getLong(index: Int): Long? {
    return if (cursor.isNull(index)) null else cursor.getLong(index)
  }
}

package app.cash.sqldelight.driver.android

import android.database.AbstractWindowedCursor
import android.database.CursorWindow
import androidx.annotation.DoNotInline
import androidx.annotation.RequiresApi
import kotlin.jvm.JvmStatic

/**
 * The sized CursorWindow constructor exists only from API 28, so callers must check the level
 * first.
 */
@RequiresApi(value = 28)
internal object Api28Impl {
  /** Replaces the cursor's window with one of the given size in bytes. */
  @JvmStatic
  @DoNotInline
  fun AbstractWindowedCursor.setWindowSize(
    windowSizeHint: Long,
  ) {
    // The window has a null name, and its size is given in bytes.
    window = CursorWindow(null, windowSizeHint)
  }
}

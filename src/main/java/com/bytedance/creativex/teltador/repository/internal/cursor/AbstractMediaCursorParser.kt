/*
 * Reads pages of media rows from a MediaStore cursor, turning each row into a DATA item through
 * the subclass's createData. readPage delegates to parseCursor, which stores the cursor as
 * actualCursor so the lazy column indexes, dateTaken, buildUri and extractDirectory can read the
 * current row while createData runs. The observer gets a start event and an end event for each
 * page, and dateBlock can replace the default date choice.
 */
package com.bytedance.creativex.teltador.repository.internal.cursor

import com.bytedance.creativex.teltador.repository.api.contentUri
import android.content.ContentUris
import android.database.Cursor
import android.database.StaleDataException
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import com.bytedance.creativex.teltador.repository.api.CursorPageReader
import com.bytedance.creativex.teltador.repository.api.ImportEventListener
import com.bytedance.creativex.teltador.repository.api.ItemFilter
import com.bytedance.creativex.teltador.repository.api.MediaType
import media.util.MediaFileUtils
import java.io.File
import kotlin.math.max

/**
 * 从 MediaStore 游标中分页解析媒体数据
 */
internal abstract class AbstractMediaCursorParser<DATA>(
    protected val mediaType: MediaType,
    private val skipEmptySize: Boolean,
    private val useContentUri: Boolean,
    private val cursorParseFilter: ItemFilter<DATA>
) : CursorPageReader<DATA> {

    /**
     * Gets the start and end events of each page, and onImportStarted when a page fails with
     * StaleDataException.
     */
    private var observer: ImportEventListener? = null

    /**
     * Maps (added, modified) seconds to the value dateTaken returns; without it, the later of the
     * two is used.
     */
    private var dateBlock: ((Long, Long) -> Long)? = null

    /**
     * Set only when the Android R adaptation is needed; buildUri then appends row ids to it.
     */
    private val contentUri: Uri? =
        if (MediaFileUtils.isAndroidRAdapterNeeded()) {
            mediaType.contentUri
        } else {
            null
        }

    /**
     * Each index is resolved once, from whichever cursor is stored at first access, and is then
     * reused for later cursors.
     */
    protected val idIndex by lazy { getActualCursor().getColumnIndexOrThrow(MediaStore.MediaColumns._ID) }
    protected val pathIndex by lazy {
        if (MediaFileUtils.isAndroidRAdapterNeeded()) {
            // With the R adaptation, this column holds the relative directory rather than a full
            // file path.
            getActualCursor().getColumnIndexOrThrow(MediaStore.MediaColumns.RELATIVE_PATH)
        } else {
            getActualCursor().getColumnIndexOrThrow(MediaStore.MediaColumns.DATA)
        }
    }
    protected val nameIndex by lazy { getActualCursor().getColumnIndexOrThrow(MediaStore.MediaColumns.DISPLAY_NAME) }
    protected val widthIndex by lazy { getActualCursor().getColumnIndexOrThrow(MediaStore.MediaColumns.WIDTH) }
    protected val heightIndex by lazy { getActualCursor().getColumnIndexOrThrow(MediaStore.MediaColumns.HEIGHT) }
    protected val sizeIndex by lazy { getActualCursor().getColumnIndexOrThrow(MediaStore.MediaColumns.SIZE) }
    protected val mimeTypeIndex by lazy { getActualCursor().getColumnIndexOrThrow(MediaStore.MediaColumns.MIME_TYPE) }

    protected val addDateIndex by lazy { getActualCursor().getColumnIndexOrThrow(MediaStore.MediaColumns.DATE_ADDED) }
    protected val modifyDateIndex by lazy { getActualCursor().getColumnIndexOrThrow(MediaStore.MediaColumns.DATE_MODIFIED) }

    protected val bucketIdIndex by lazy { getActualCursor().getColumnIndex(MediaStore.MediaColumns.BUCKET_ID) }
    protected val bucketNameIndex by lazy { getActualCursor().getColumnIndex(MediaStore.MediaColumns.BUCKET_DISPLAY_NAME) }

    // TODO: 做空安全
    private var actualCursor: Cursor? = null

    /**
     * countLimit 控制每次读入的数据量，负数表示不限
     **/
    private fun parseCursor(cursor: Cursor, countLimit: Int, readPage: Int): Triple<List<DATA>, Int, Boolean> {
        // A zero limit reads nothing; the flag only reports whether the cursor is still open.
        if (countLimit == 0) {
            return Triple(emptyList(), 0, !cursor.isClosed)
        }

        // Turns false once the cursor is exhausted and closed, telling the caller that no further
        // page exists.
        var experienceQueueNotFull = true

        // Must be set before createData runs, because the column indexes and row helpers read the
        // cursor through getActualCursor.
        actualCursor = cursor
        observer?.onMediaImported(true, mediaType, readPage, countLimit, 0, 0)

        val result = ArrayList<DATA>()
        var readDataCount = 0

        var filterTime = 0L
        // 这里可以进一步优化成批量化处理
        while ((countLimit <= -1 || readDataCount < countLimit) && !cursor.isClosed) {
            if (cursor.isClosed || !cursor.moveToNext()) {
                cursor.close()
                experienceQueueNotFull = false
                break
            }

            // Before the R adaptation, a row with a null or empty file path is skipped; such rows,
            // like empty-size ones, do not count toward the limit.
            val pathBeforeQ = if (MediaFileUtils.isAndroidRAdapterNeeded()) null else cursor.getString(pathIndex)
            if (!MediaFileUtils.isAndroidRAdapterNeeded()) {
                if (pathBeforeQ.isNullOrEmpty()) continue
            }
            val size = cursor.getLong(sizeIndex)

            if (skipEmptySize && size <= 0) continue

            val data = createData(pathBeforeQ ?:"", size)

            data?.apply {
                val startTime = System.currentTimeMillis()
                // The filter returns true for items to drop, so only items it rejects are kept.
                if (!cursorParseFilter.accept(this)) {
                    result.add(this)
                }
                filterTime += (System.currentTimeMillis() - startTime)
            }

            // Counts every row that passed the path and size checks, even when createData returned
            // null or the filter dropped the item.
            readDataCount++
            if (cursor.isLast) {
                cursor.close()
                experienceQueueNotFull = false
            }
        }

        val retList = result.toList()
        observer?.onMediaImported(false, mediaType, readPage, countLimit, retList.size, filterTime)

        // Example: limit 2 over five valid rows returns two items, count 2 and true; limit 10 over
        // the same rows returns five items, count 5 and false.
        return Triple(retList, readDataCount, experienceQueueNotFull)
    }

    protected abstract fun createData(path: String, size: Long): DATA?

    fun setObserver(observer: ImportEventListener) {
        this.observer = observer
    }

    fun setDateBlock(block: (Long, Long) -> Long) {
        dateBlock = block
    }

    /**
     * A StaleDataException during parsing yields an empty page marked as having no more data.
     */
    final override fun readPage(actualCursor: Cursor, limit: Int, page: Int): Triple<List<DATA>, Int, Boolean> {
        return try {
            parseCursor(actualCursor, limit, page)
        } catch (e: StaleDataException) {
            // the cursor data went stale while reading; report it and return an empty page
            observer?.onImportStarted()
            Triple(emptyList(), 0, false)
        }
    }

    /**
     * Returns null when content URIs are off. With the R adaptation it appends the row id to the
     * media type's content URI; otherwise it builds a file URI from the path.
     */
    protected fun buildUri(pathBeforeQ: String, id: Long): Uri? = when {
        !useContentUri -> null
        MediaFileUtils.isAndroidRAdapterNeeded() -> {
            ContentUris.withAppendedId(contentUri ?: throw IllegalArgumentException("Required value was null."), id)
        }
        else -> {
            Uri.fromFile(File(pathBeforeQ))
        }
    }

    protected fun getActualCursor(): Cursor {
        return actualCursor ?: throw IllegalArgumentException("should not access actualCursor before parseData is called")
    }

    /**
     * Example: added 100 and modified 0 make the modified date fall back to 100, so the default
     * result is max(100, 100) = 100. A closed cursor gives 0.
     */
    protected open val dateTaken: Long get() = run {
        if (getActualCursor().isClosed) {
            0
        } else {
            val addDate = if (addDateIndex == -1) nowSeconds() else getActualCursor().getLong(addDateIndex)
            val modifyDate = if (modifyDateIndex != -1) {
                val date = getActualCursor().getLong(modifyDateIndex)
                if (date > 0) {
                    date
                } else {
                    addDate
                }
            } else {
                addDate
            }
            dateBlock?.invoke(addDate, modifyDate) ?: max(addDate, modifyDate)
        } }

    private fun nowSeconds(): Long = System.currentTimeMillis() / 1000L

    /**
     * Length of the external storage root plus a separator, used to cut the root off pre-R paths.
     */
    private val rootPathLength: Int by lazy {
        (Environment.getExternalStorageDirectory().path + File.separator).length
    }

    /**
     * Example before the R adaptation: with root /storage/emulated/0 (prefix length 20),
     * /storage/emulated/0/DCIM/a.jpg gives DCIM/. If the last separator lies before the end of the
     * prefix, substring throws and the result is null. With the R adaptation, the relative path
     * column is returned instead.
     */
    protected open fun extractDirectory(path: String): String? = if (MediaFileUtils.isAndroidRAdapterNeeded()) {
            if (getActualCursor().isClosed) {
                null
            } else {
                getActualCursor().getString(pathIndex)
            }
        } else {
            val slash = File.separator
            val index = path.lastIndexOf(slash)
            try {
                path.substring(rootPathLength, index) + slash
            } catch (e: IndexOutOfBoundsException) {
                //ignore
                null
            }
        }
}

/*
 * Loads material items page by page: each continuing call opens a fresh cursor for the query, has
 * a reader pull one page from the stored position, and returns the advanced position with the
 * items. Paging ends when hasNext is false, when the source emits nothing, or when the cursor is
 * closed.
 */
package media.paging

import android.database.Cursor

import com.bytedance.creativex.teltador.repository.api.CursorPageReader
import com.bytedance.creativex.teltador.repository.api.CursorReaderFactory
import com.bytedance.creativex.teltador.repository.api.CursorSource
import com.bytedance.creativex.teltador.repository.api.IMaterialItem
import com.bytedance.creativex.teltador.repository.api.MaterialCursor
import com.bytedance.creativex.teltador.repository.api.PagedCursorLoader
import com.bytedance.creativex.teltador.repository.api.QueryParam

import io.reactivex.Observable

import kotlin.Pair

class MaterialCursorPager(
    private val cursorProvider: CursorSource,
    private val cursorParserProvider: CursorReaderFactory<IMaterialItem>,
    private val queryParam: QueryParam,
) : PagedCursorLoader<IMaterialItem, MaterialCursor> {

    override fun loadPage(pageSize: Int, currentCursor: MaterialCursor): Observable<Pair<MaterialCursor, List<IMaterialItem>>> {
        if (!currentCursor.hasNext) {
            // Once paging has ended, no source is opened and the same cursor is echoed back.
            return Observable.just(currentCursor to emptyList())
        }

        val cursorParser = cursorParserProvider.createCursorReader(queryParam)

        // If openCursor completes without emitting, defaultIfEmpty still supplies an empty
        // end-of-paging result.
        return cursorProvider.openCursor(queryParam)
            .map { actualCursor ->
                readPage(currentCursor, cursorParser, pageSize, actualCursor)
            }.defaultIfEmpty(MaterialCursor(currentCursor.position, false) to emptyList())
    }

    private fun readPage(
        currentCursor: MaterialCursor,
        cursorParser: CursorPageReader<IMaterialItem>,
        pageSize: Int,
        actualCursor: Cursor
    ): Pair<MaterialCursor, List<IMaterialItem>> {
        if (actualCursor.isClosed) {
            return MaterialCursor(currentCursor.position, false) to emptyList<IMaterialItem>()
        }
        val position = currentCursor.position
        // The reader's second value is added to the old position, so starting at 40 with a
        // returned 20 gives 60; hasNext is set true after any read on an open cursor.
        val (result, newPosition) = cursorParser.readPage(actualCursor, pageSize, position)
        return MaterialCursor(position + newPosition, true) to result
    }

}

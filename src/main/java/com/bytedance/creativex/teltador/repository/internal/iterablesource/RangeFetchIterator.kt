/*
 * Pages one loader inside a single range. Each request from the base class goes to mediaFetcher
 * unless the cursor is already exhausted for the range; in that case an empty page with hasNext
 * false ends iteration. By default, iteration starts at the range's startPosition with hasNext
 * true.
 */
package com.bytedance.creativex.teltador.repository.internal.iterablesource

import com.bytedance.creativex.teltador.repository.api.IMaterialItem
import com.bytedance.creativex.teltador.repository.api.MaterialCursor
import com.bytedance.creativex.teltador.repository.api.MaterialRange
import com.bytedance.creativex.teltador.repository.api.PagedCursorLoader
import com.bytedance.creativex.teltador.repository.api.PagedDataIterator
import com.ss.android.ugc.tools.repository.internal.fetcher.AbstractCukaieIterator

import io.reactivex.Observable

internal open class RangeFetchIterator(
    private val mediaFetcher: PagedCursorLoader<IMaterialItem, MaterialCursor>,
    private val range: MaterialRange,
    startCursor: MaterialCursor = MaterialCursor(
        range.startPosition,
        true
    )
) : AbstractCukaieIterator<IMaterialItem, MaterialCursor, Unit>(
    startCursor
), PagedDataIterator<IMaterialItem> {

    override fun getPosition(): Int =
        cursorReference.get().position

    override fun hasNext(): Boolean {
        return cursorReference.get().hasNext
    }

    override fun isSameCursor(a: MaterialCursor, b: MaterialCursor): Boolean {
        return a == b
    }

    override fun requestActual(req: Pair<Int, MaterialCursor>): Observable<Pair<MaterialCursor, Pair<List<IMaterialItem>, Unit>>> {
        val (loadCount, cursor) = req
        // The exhausted page keeps the cursor's position, so getPosition does not move on the last
        // call.
        return if (isCursorExhausted(range, cursor)) {
            Observable.just(MaterialCursor(cursor.position, false) to (emptyList<IMaterialItem>() to Unit))
        } else {
            // loadCount is passed through unclipped to the range end; the loader's (cursor, items)
            // pair is reshaped with a Unit extra.
            mediaFetcher.loadPage(loadCount, cursor).map { t ->
                t.first to (t.second to Unit)
            }
        }
    }
}

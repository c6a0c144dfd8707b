/*
 * Pages through a broadcast source. Each request reads a range of raw material items starting at
 * the cursor position and passes them to the optional loader, which turns them into DATA. The
 * result is emitted with a next cursor advanced by the requested size. A cursor already marked
 * finished, or a missing loader, yields an empty page and stops paging. The cursor itself lives in
 * the superclass, and getPosition and hasNext only read it.
 */
package com.bytedance.creativex.teltador.repository.internal.iterablesource

import com.bytedance.creativex.teltador.repository.api.IMaterialItem
import com.bytedance.creativex.teltador.repository.api.MaterialCursor
import com.bytedance.creativex.teltador.repository.api.MaterialLoader
import com.bytedance.creativex.teltador.repository.api.MaterialRange
import com.bytedance.creativex.teltador.repository.api.EMPTY_CURSOR
import com.bytedance.creativex.teltador.repository.api.EMPTY_RANGE
import com.bytedance.creativex.teltador.repository.api.isInvalid
import com.bytedance.creativex.teltador.repository.api.PagedDataIterator
import com.ss.android.ugc.tools.repository.internal.fetcher.AbstractCukaieIterator
import io.reactivex.schedulers.Schedulers
import io.reactivex.Observable

internal class BroadcastPagingIterator<DATA : Any>(
    private val broadcastSource: IterableDataSource<IMaterialItem>,
    private val fetcher: MaterialLoader<DATA>?,
    startCursor: MaterialCursor = EMPTY_CURSOR
) : AbstractCukaieIterator<DATA, MaterialCursor, Unit>(startCursor),
    PagedDataIterator<DATA> {

    override fun getPosition(): Int =
        cursorReference.get().position

    override fun hasNext(): Boolean {
        // Both conditions must hold: a null fetcher ends iteration at once, even when the source
        // still has items.
        return cursorReference.get().hasNext && fetcher != null
    }

    override fun isSameCursor(a: MaterialCursor, b: MaterialCursor): Boolean =
        a == b

    override fun requestActual(req: Pair<Int, MaterialCursor>): Observable<Pair<MaterialCursor, Pair<List<DATA>, Unit>>> {
        val (size, cursor) = req
        if (!cursor.hasNext || fetcher == null) {
            // Keeps the position and clears hasNext, so cursor (40, true) with a null fetcher
            // emits (40, false) and no items.
            return Observable.just(MaterialCursor(cursor.position, false) to (emptyList<DATA>() to Unit))
        }
        // 先从广播源取出素材，再交给fetcher加工
        return broadcastSource.loadItems(MaterialRange(cursor.position, size))
            .toObservable()
            .flatMap { materials ->
                fetcher.loadMaterials(materials)
                    .toObservable()
                    .subscribeOn(Schedulers.io())
                    .map {
                        // The next position adds the requested size, not the number of items
                        // returned: position 20 with size 20 gives 40 even if only 5 came back.
                        // hasNext comes from the broadcast source at the moment the loader's
                        // result is mapped, and the loader's subscription runs on the io
                        // scheduler.
                        MaterialCursor(
                            cursor.position + size,
                            broadcastSource.hasNext()
                        ) to (it to Unit)
                    }
            }
    }
}

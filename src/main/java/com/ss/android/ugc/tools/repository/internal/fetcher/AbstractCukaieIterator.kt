package com.ss.android.ugc.tools.repository.internal.fetcher

import com.ss.android.ugc.tools.repository.api.ICukaieRawDataIterator
import io.reactivex.Observable
import io.reactivex.Single
import java.util.concurrent.atomic.AtomicReference

/**
 * A paging iterator over a cursor: each page is requested from the current cursor, and the cursor
 * the request answers with becomes the current one, unless the cursor was moved meanwhile.
 */
abstract class AbstractCukaieIterator<DATA : Any, CURSOR : Any, EXTRA : Any>(
    startCursor: CURSOR
) : ICukaieRawDataIterator<DATA, EXTRA> {

    protected val cursorReference: AtomicReference<CURSOR> = AtomicReference(startCursor)

    protected abstract fun isSameCursor(a: CURSOR, b: CURSOR): Boolean

    protected abstract fun requestActual(req: Pair<Int, CURSOR>): Observable<Pair<CURSOR, Pair<List<DATA>, EXTRA>>>

    override fun nextWithExtra(count: Int): Single<Pair<List<DATA>, EXTRA>> {
        val startCursor = cursorReference.get()
        return requestActual(count to startCursor).firstOrError().map { (nextCursor, page) ->
            synchronized(cursorReference) {
                if (isSameCursor(cursorReference.get(), startCursor)) {
                    cursorReference.set(nextCursor)
                }
            }
            page
        }
    }
}

/*
 * Adapts a PagedDataIterator to MediaDataIterator by supplying each page request with a value from
 * the IndexProvider; getPosition and hasNext forward to the delegate unchanged.
 */
package com.bytedance.creativex.teltador.repository.internal.iterablesource

import com.bytedance.creativex.teltador.repository.api.IndexProvider
import com.bytedance.creativex.teltador.repository.api.MediaDataIterator
import com.bytedance.creativex.teltador.repository.api.PagedDataIterator

import io.reactivex.Single

internal class ChunkedSource<DATA: Any>(
    private val indexer: IndexProvider,
    private val delegate: PagedDataIterator<DATA>,
) : MediaDataIterator<DATA>{
    override fun getPosition(): Int = delegate.getPosition()

    override fun hasNext(): Boolean {
        return delegate.hasNext()
    }

    override fun nextWithExtra(): Single<Pair<List<DATA>, Unit>> {
        // nextIndex() is evaluated as soon as nextWithExtra runs, before anything subscribes to
        // the returned Single.
        return delegate.nextWithExtra(indexer.nextIndex())
    }
}

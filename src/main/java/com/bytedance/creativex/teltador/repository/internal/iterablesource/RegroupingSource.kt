/*
 * Wraps a RegroupSourceWithCount so callers can page without giving a value: each nextWithExtra
 * takes one from the IndexProvider and passes it to the delegate. Position, hasNext, regroup and
 * getProcessor forward unchanged.
 */
package com.bytedance.creativex.teltador.repository.internal.iterablesource

import com.bytedance.creativex.teltador.repository.api.IndexProvider
import com.bytedance.creativex.teltador.repository.api.MaterialLoader
import com.bytedance.creativex.teltador.repository.api.PagedDataIterator
import com.bytedance.creativex.teltador.repository.api.RegroupSource
import com.bytedance.creativex.teltador.repository.api.RegroupSourceWithCount

import io.reactivex.Single

internal class RegroupingSource<DATA: Any, REGROUP_PARAM>(
    private val indexer: IndexProvider,
    private val delegate: RegroupSourceWithCount<DATA, REGROUP_PARAM>
) : RegroupSource<DATA, REGROUP_PARAM> {

    override fun getPosition(): Int = delegate.getPosition()

    override fun hasNext(): Boolean = delegate.hasNext()

    override fun nextWithExtra(): Single<Pair<List<DATA>, Unit>> {
        // nextIndex() runs once per call, eagerly, before the returned Single is subscribed.
        return delegate.nextWithExtra(indexer.nextIndex())
    }

    override fun regroup(param: REGROUP_PARAM) {
        delegate.regroup(param)
    }

    override fun <PROCESSOR_DATA: Any> getProcessor(processorClazz: Class<out MaterialLoader<PROCESSOR_DATA>>): PagedDataIterator<PROCESSOR_DATA> {
        return delegate.getProcessor(processorClazz)
    }
}

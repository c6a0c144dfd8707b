/*
 * Lends a paging iterator for each loader class on top of one shared broadcast source, and holds a
 * selection listener that subclasses read through getObserver. On first use for a loader class,
 * getProcessor builds a BroadcastPagingIterator from the shared source and a loader made by the
 * matching factory, then caches it, so later calls for that class get the same iterator.
 */
package com.bytedance.creativex.teltador.repository.internal.iterablesource

import com.bytedance.creativex.teltador.repository.api.IMaterialItem
import com.bytedance.creativex.teltador.repository.api.ItemSelectionListener
import com.bytedance.creativex.teltador.repository.api.MaterialCursor
import com.bytedance.creativex.teltador.repository.api.MaterialLoader
import com.bytedance.creativex.teltador.repository.api.PagedDataIterator
import com.bytedance.creativex.teltador.repository.api.RegroupSourceWithCount
import com.bytedance.creativex.teltador.repository.api.EMPTY_CURSOR
import com.ss.android.ugc.tools.repository.internal.fetcher.AbstractCukaieIterator

internal abstract class BaseGroupItemIterator<DATA : Any, REGROUP_PARAM>(
    private val broadcastSource: IterableDataSource<IMaterialItem>,
    processorProvider: Map<Class<out MaterialLoader<*>>, () -> MaterialLoader<*>>,
    startCursor: MaterialCursor = EMPTY_CURSOR
) : AbstractCukaieIterator<DATA, MaterialCursor, Unit>(startCursor),
    RegroupSourceWithCount<DATA, REGROUP_PARAM> {

    private val processorProviders = processorProvider
    /**
     * Filled lazily by getProcessor, with one entry per loader class, so every caller asking for
     * the same class shares one paging state.
     */
    private var processorIterators: MutableMap<Class<out MaterialLoader<*>>, PagedDataIterator<*>> = mutableMapOf()
    private var observer: ItemSelectionListener? = null

    @Suppress("UNCHECKED_CAST")
    override fun <PROCESSOR_DATA : Any> getProcessor(
        processorClazz: Class<out MaterialLoader<PROCESSOR_DATA>>
    ): PagedDataIterator<PROCESSOR_DATA> {
        return processorIterators.getOrPut(processorClazz) { createProcessor(processorClazz) }
            as PagedDataIterator<PROCESSOR_DATA>
    }

    @Suppress("UNCHECKED_CAST")
    private fun <PROCESSOR_DATA : Any> createProcessor(
        processorClazz: Class<out MaterialLoader<PROCESSOR_DATA>>
    ): PagedDataIterator<PROCESSOR_DATA> {
        // A class with no factory in the map passes a null loader; a factory whose result is not a
        // MaterialLoader makes requireNotNull throw IllegalArgumentException.
        return BroadcastPagingIterator(
            broadcastSource,
            processorProviders[processorClazz]?.let {
                requireNotNull(it.invoke() as? MaterialLoader<PROCESSOR_DATA>)
            }
        )
    }

    protected fun getObserver() = observer

    fun setObserver(observer: ItemSelectionListener) {
        this.observer = observer
    }
}

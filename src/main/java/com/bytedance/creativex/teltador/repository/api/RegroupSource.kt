/*
 * A media iterator that can be regrouped by a parameter and that supplies a paged iterator for a
 * requested loader class.
 */
package com.bytedance.creativex.teltador.repository.api

interface RegroupSource<DATA: Any, REGROUP_PARAM> : MediaDataIterator<DATA> {
    fun regroup(param: REGROUP_PARAM)

    fun <PROCESSOR_DATA: Any> getProcessor(processorClazz: Class<out MaterialLoader<PROCESSOR_DATA>>): PagedDataIterator<PROCESSOR_DATA>
}

/*
 * Offers the same regroup and processor operations as RegroupSource, but the source itself is a
 * PagedDataIterator rather than a MediaDataIterator.
 */
package com.bytedance.creativex.teltador.repository.api

interface RegroupSourceWithCount<DATA: Any, REGROUP_PARAM> : PagedDataIterator<DATA> {
    fun regroup(param: REGROUP_PARAM)

    fun <PROCESSOR_DATA: Any> getProcessor(processorClazz: Class<out MaterialLoader<PROCESSOR_DATA>>): PagedDataIterator<PROCESSOR_DATA>
}

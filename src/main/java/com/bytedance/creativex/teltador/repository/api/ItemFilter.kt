/*
 * A predicate interface that decides whether a data item passes, plus a shared filter that rejects
 * every material item; @JvmField exposes it as a static field to Java.
 */
package com.bytedance.creativex.teltador.repository.api

interface ItemFilter<DATA> {
    companion object {
        @JvmField
        val REJECT_ALL = RejectAllFilter
    }

    fun accept(data: DATA): Boolean

    object RejectAllFilter : ItemFilter<IMaterialItem> {
        override fun accept(data: IMaterialItem): Boolean {
            return false
        }
    }
}

// Stands in for the jedi data-model library's keyless source (not served by any registry): a source with one value and no key.
package com.bytedance.jedi.model.keyless

import io.reactivex.Observable

interface KeylessDataSource<V> {
    fun request(): Observable<V>
}

/** A keyless source whose request() emits what fetch() gives. */
abstract class TemplateOption<V> : KeylessDataSource<V> {
    abstract fun fetch(): Observable<V>

    override fun request(): Observable<V> = fetch()
}

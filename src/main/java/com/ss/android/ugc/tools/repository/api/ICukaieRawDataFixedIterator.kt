/*
 * Pulls successive batches without a caller-chosen count, each paired with extra data; next keeps
 * only the list.
 */
package com.ss.android.ugc.tools.repository.api

import io.reactivex.Single

interface ICukaieRawDataFixedIterator<DATA: Any, EXTRA: Any> {
    fun nextWithExtra(): Single<Pair<List<DATA>, EXTRA>>
    fun getPosition(): Int
    fun hasNext(): Boolean

    fun next(): Single<List<DATA>> = nextWithExtra().map { it.first }
}

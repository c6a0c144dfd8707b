/*
 * Pulls successive batches of a caller-chosen count, each paired with extra data; next(count)
 * keeps only the list.
 */
package com.ss.android.ugc.tools.repository.api

import io.reactivex.Single

interface ICukaieRawDataIterator<DATA: Any, EXTRA: Any> {
    fun nextWithExtra(count: Int): Single<Pair<List<DATA>, EXTRA>>
    fun getPosition(): Int
    fun hasNext(): Boolean

    fun next(count: Int): Single<List<DATA>> = nextWithExtra(count).map { it.first }

}

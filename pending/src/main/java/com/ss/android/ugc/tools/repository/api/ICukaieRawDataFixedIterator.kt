package com.ss.android.ugc.tools.repository.api

import io.reactivex.i0_2

interface ICukaieRawDataFixedIterator<DATA: Any, EXTRA: Any> {
    fun nextWithExtra(): i0_2<Pair<List<DATA>, EXTRA>>
    fun getPosition(): Int
    fun hasNext(): Boolean

    /**
     * next() takes it.first from nextWithExtra, so the extra is dropped.
     */
    fun next(): i0_2<List<DATA>> = nextWithExtra().s0 { it.first }
}

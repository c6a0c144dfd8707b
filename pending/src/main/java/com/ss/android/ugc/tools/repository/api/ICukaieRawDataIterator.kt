package com.ss.android.ugc.tools.repository.api

import io.reactivex.i0_2

interface ICukaieRawDataIterator<DATA: Any, EXTRA: Any> {
    fun nextWithExtra(count: Int): i0_2<Pair<List<DATA>, EXTRA>>
    fun getPosition(): Int
    fun hasNext(): Boolean

    /**
     * Same as next() without count: only the list is kept, the extra is dropped.
     */
    fun next(count: Int): i0_2<List<DATA>> = nextWithExtra(count).s0 { it.first }

}

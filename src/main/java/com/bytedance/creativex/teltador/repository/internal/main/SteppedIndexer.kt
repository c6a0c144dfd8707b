/*
 * Each call returns start plus step times the calls so far, giving 500, 1000, 1500 with the
 * defaults, and is synchronized.
 */
package com.bytedance.creativex.teltador.repository.internal.main

import com.bytedance.creativex.teltador.repository.api.IndexProvider

class SteppedIndexer(
    private val start: Int = 500,
    private val step: Int = 500
) : IndexProvider {
    @Volatile
    private var count: Int = 0

    @Synchronized
    override fun nextIndex(): Int {
        return start + count++ * step
    }
}

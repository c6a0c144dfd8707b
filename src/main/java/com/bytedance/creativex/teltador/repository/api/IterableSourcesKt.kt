/*
 * Extension helpers that wrap a counted regroup source in a RegroupingSource, or a paged iterator
 * in a ChunkedSource, each driven by an IndexProvider. The ByPage variants build a SteppedIndexer
 * from start and step, both defaulting to 500, while the plain variants default to
 * SteppedIndexer's own defaults.
 */
package com.bytedance.creativex.teltador.repository.api

import com.bytedance.creativex.teltador.repository.internal.iterablesource.ChunkedSource
import com.bytedance.creativex.teltador.repository.internal.iterablesource.RegroupingSource
import com.bytedance.creativex.teltador.repository.internal.main.SteppedIndexer

fun <DATA : Any, REGROUP_PARAM : Any> RegroupSourceWithCount<DATA, REGROUP_PARAM>.regroupByPage(start: Int = 500, step: Int = 500): RegroupSource<DATA, REGROUP_PARAM> =
        regroupBy(SteppedIndexer(start, step))

fun <DATA : Any, REGROUP_PARAM : Any> RegroupSourceWithCount<DATA, REGROUP_PARAM>.regroupBy(indexer: IndexProvider = SteppedIndexer()): RegroupSource<DATA, REGROUP_PARAM> =
        RegroupingSource(indexer, this)

fun <DATA : Any> PagedDataIterator<DATA>.chunkByPage(start: Int = 500, step: Int = 500): MediaDataIterator<DATA> =
        this.chunkBy(SteppedIndexer(start, step))

fun <DATA : Any> PagedDataIterator<DATA>.chunkBy(indexer: IndexProvider = SteppedIndexer()): MediaDataIterator<DATA> =
        ChunkedSource(indexer, this)

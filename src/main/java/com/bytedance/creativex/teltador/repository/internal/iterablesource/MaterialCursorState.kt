package com.bytedance.creativex.teltador.repository.internal.iterablesource

import com.bytedance.creativex.teltador.repository.api.MaterialCursor

/** One fetcher's place in a combined fetch: which fetcher, its cursor, and its slot in this round. */
internal data class MaterialCursorState(
    val fetcherIndex: Int,
    val cursor: MaterialCursor,
    val fetchItemIndex: Int
)

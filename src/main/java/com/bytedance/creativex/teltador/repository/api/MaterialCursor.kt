/*
 * Paging state for material loading. By default it starts at position zero and assumes more data
 * follows.
 */
package com.bytedance.creativex.teltador.repository.api

data class MaterialCursor(
    val position: Int = POSITION_START,
    val hasNext: Boolean = true
)

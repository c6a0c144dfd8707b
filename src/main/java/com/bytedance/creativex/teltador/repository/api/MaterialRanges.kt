/*
 * Shared range constants and checks: a count of −1 or below is invalid, and a count of zero is
 * empty.
 */
package com.bytedance.creativex.teltador.repository.api

/**
 * Because its count is POSITION_NONE, isInvalid() is true and isEmpty() is false.
 */
val EMPTY_RANGE = MaterialRange(0, POSITION_NONE)
val EMPTY_CURSOR = MaterialCursor()

internal const val POSITION_NONE = -1
internal const val POSITION_START = 0

internal fun MaterialRange.isInvalid() = totalCount <= POSITION_NONE
internal fun MaterialRange.isEmpty() = totalCount == 0

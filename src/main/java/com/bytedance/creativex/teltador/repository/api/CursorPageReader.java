/*
 * Reads one page of items from a cursor, given the last position and page size, returning them
 * with an Integer and a Boolean.
 */
package com.bytedance.creativex.teltador.repository.api;

import android.database.Cursor;

import java.util.List;

import kotlin.Triple;

import org.jetbrains.annotations.NotNull;

/** 游标分页读取器接口 */
public interface CursorPageReader<DATA> {
    @NotNull
    Triple<List<DATA>, Integer, Boolean> readPage(@NotNull Cursor cursor, int lastCursor, int pageSize);
}

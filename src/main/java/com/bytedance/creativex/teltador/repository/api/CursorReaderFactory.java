/*
 * Creates a separate CursorPageReader for each QueryParam it is given.
 */
package com.bytedance.creativex.teltador.repository.api;

import org.jetbrains.annotations.NotNull;

/** 游标读取器工厂接口，用于创建指定查询条件的读取器实例 */
public interface CursorReaderFactory<DATA> {
    @NotNull
    CursorPageReader<DATA> createCursorReader(@NotNull QueryParam queryParam);
}

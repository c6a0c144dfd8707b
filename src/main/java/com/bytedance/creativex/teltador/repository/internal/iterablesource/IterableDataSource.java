/*
 * Contract for a paged source: callers check hasNext, then request the next page for a
 * MaterialRange as a single asynchronous list.
 */
package com.bytedance.creativex.teltador.repository.internal.iterablesource;

import com.bytedance.creativex.teltador.repository.api.MaterialRange;

import io.reactivex.Single;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public interface IterableDataSource<DATA> {
    /**
     * 是否有下一页数据
     */
    boolean hasNext();

    /**
     * 拿下一页数据
     */
    @NotNull
    Single<List<DATA>> loadItems(@NotNull MaterialRange range);
}

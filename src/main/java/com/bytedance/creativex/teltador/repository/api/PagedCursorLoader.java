package com.bytedance.creativex.teltador.repository.api;

import java.util.List;

import kotlin.Pair;

import org.jetbrains.annotations.NotNull;

/**
 * 分页游标加载器接口
 * 提供基于游标的分页数据加载功能
 */
public interface PagedCursorLoader<DATA, CURSOR> {
    
    /**
     * 根据游标加载一页数据
     */
    @NotNull
    io.reactivex.Observable<Pair<CURSOR, List<DATA>>> loadPage(int size, CURSOR cursor);
}

/*
 * Supplies database cursors for a QueryParam as an RxJava Observable.
 */
package com.bytedance.creativex.teltador.repository.api;

import android.database.Cursor;

import org.jetbrains.annotations.NotNull;

/** 游标数据源接口，提供数据库查询游标 */
public interface CursorSource {
    @NotNull
    io.reactivex.Observable<Cursor> openCursor(@NotNull QueryParam queryParam);
}

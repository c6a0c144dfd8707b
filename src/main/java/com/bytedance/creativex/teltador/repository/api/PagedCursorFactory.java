/*
 * Creates a PagedCursorLoader for one media query together with a MaterialRange.
 */
package com.bytedance.creativex.teltador.repository.api;

import org.jetbrains.annotations.NotNull;

public interface PagedCursorFactory<DATA, CURSOR> {
    @NotNull
    PagedCursorLoader<DATA, CURSOR> createPagedCursorLoader(@NotNull MediaQuery queryItem,
            @NotNull MaterialRange range);
}

/*
 * Creates a non-null KeyValueSource for the given QueryParam.
 */
package com.bytedance.creativex.teltador.repository.api;

import org.jetbrains.annotations.NotNull;

public interface KeyValueSourceFactory<KEY, VALUE> {
    @NotNull
    KeyValueSource<KEY, VALUE> createKeyValueSource(@NotNull QueryParam queryParam);
}

/*
 * Builds a MediaRepository through a no-argument create call.
 */
package com.bytedance.creativex.teltador.repository.api;

import org.jetbrains.annotations.NotNull;

public interface MediaRepositoryFactory {
    @NotNull
    MediaRepository create();
}

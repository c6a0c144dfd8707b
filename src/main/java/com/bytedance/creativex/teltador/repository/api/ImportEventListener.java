/*
 * Called when an import starts, then per imported media with success flag, type, index and counts.
 */
package com.bytedance.creativex.teltador.repository.api;

import org.jetbrains.annotations.NotNull;

public interface ImportEventListener {
    void onImportStarted();
    void onMediaImported(boolean success, @NotNull MediaType type, int index, int contentLength, int successCount, long importedTime);
}

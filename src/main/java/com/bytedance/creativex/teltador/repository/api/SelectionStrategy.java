/*
 * Expands items into FolderKey entries and reports the selected queries and whether any selection
 * exists.
 */
package com.bytedance.creativex.teltador.repository.api;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public interface SelectionStrategy extends ItemExpander<FolderKey> {
    @NotNull
    List<MediaQuery> getSelectedQueries();
    boolean hasSelection();
}

/*
 * Gathers the pager's collaborators behind nullable getters, so callers must check each result for
 * null. They cover a MediaListHolder per CategoryKey, the selection manager, the selected-category
 * holder, the panel controller, the folder holder and the folder source. MEDIA types the media
 * parts and FOLDER the folder holder; clear acts on the container as a whole.
 */
package app.pager;

import com.bytedance.creativex.teltador.repository.api.CategoryKey;
import com.bytedance.creativex.teltador.repository.api.MaterialCategory;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface TeltaDorContainer<MEDIA, FOLDER> {
    @Nullable
    MediaListHolder<MEDIA> getListHolder(@NotNull CategoryKey categoryKey);

    @Nullable
    MediaSelectionManager<MEDIA> getSelectionManager();

    @Nullable
    SelectedItemHolder<MaterialCategory> getSelectedHolder();

    @Nullable
    PanelController getPanelController();

    @Nullable
    FolderSelectionHolder<FOLDER> getFolderHolder();

    @Nullable
    FolderSource getFolderSource();

    void clear();
}

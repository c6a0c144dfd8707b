package previewapi;

import app.pager.MediaListHolder;
import app.pager.MediaSelectionManager;
import com.bytedance.creativex.teltador.repository.api.CategoryKey;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * What the preview reads from the album: the selection, its own state and each category's list.
 */
public interface MaterialSourceProvider<DATA> {
    @Nullable
    MediaSelectionManager<DATA> getSelectionManager();

    @Nullable
    MaterialHandler<DATA> getMaterialHandler();

    @Nullable
    MediaListHolder<DATA> getListHolder(@NotNull CategoryKey categoryType);
}

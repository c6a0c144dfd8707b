/*
 * Adds folder selection on top of list state. It exposes the selected item with its position as
 * LiveData, a change stream of item, position and Boolean flag, and a map from category key to
 * sort strategy class. updateSelection is marked @MainThread, so callers must invoke it on the
 * Android main thread.
 */
package app.pager;

import androidx.annotation.MainThread;
import androidx.lifecycle.LiveData;

import com.bytedance.creativex.teltador.repository.api.CategoryKey;
import com.bytedance.creativex.teltador.repository.api.FolderKey;
import com.bytedance.creativex.teltador.repository.api.MaterialSortStrategy;

import java.util.Map;

import kotlin.Pair;
import kotlin.Triple;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface FolderSelectionHolder<DATA> extends ListStateHolder<DATA> {
    @NotNull
    LiveData<Pair<DATA, Integer>> observeSelectedItem();

    @MainThread
    void updateSelection(@NotNull Pair<? extends DATA, Integer> dataAndPosition);

    @NotNull
    io.reactivex.Observable<Triple<DATA, Integer, Boolean>> observeSelectionChanges();

    @NotNull
    LiveData<Map<CategoryKey, Class<? extends MaterialSortStrategy>>> observeFolderTypes();

    @Nullable
    DATA findItem(@NotNull FolderKey key);

    /**
     * The map pairs the same key and value kinds that observeFolderTypes publishes.
     */
    void setFolderTypes(@NotNull Map<CategoryKey, ? extends Class<? extends MaterialSortStrategy>> folderTypes);

    void reload();
}

/*
 * Adds a lookup from item to position to list state, plus LiveData of the MaterialSortStrategy
 * class currently in effect.
 */
package app.pager;

import androidx.lifecycle.LiveData;

import com.bytedance.creativex.teltador.repository.api.MaterialSortStrategy;

import org.jetbrains.annotations.NotNull;

public interface MediaListHolder<DATA> extends ListStateHolder<DATA> {
    int getItemPosition(DATA data);

    @NotNull
    LiveData<Class<? extends MaterialSortStrategy>> observeSelectorType();
}

/*
 * Keeps one selected DATA item with its position and exposes the pair as LiveData; setSelected
 * accepts null data.
 */
package app.pager;

import androidx.lifecycle.LiveData;

import kotlin.Pair;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface SelectedItemHolder<DATA> {
    @NotNull
    LiveData<Pair<DATA, Integer>> observeSelected();

    void setSelected(@Nullable DATA data, int position);
}

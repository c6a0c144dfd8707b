package app.selection;

import io.reactivex.z_2;

import kotlin.Pair;

import org.jetbrains.annotations.NotNull;

public interface ObservableItemHolder<DATA> extends ItemHolder<DATA>{

    /**
     * Declared non-null; each pair holds the item data with an Integer.
     */
    @NotNull
    z_2<Pair<DATA, Integer>> observeSelection();
}

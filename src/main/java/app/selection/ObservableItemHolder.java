/*
 * Item holder that also emits selections as the selected data paired with an integer.
 */
package app.selection;

import io.reactivex.Observable;

import kotlin.Pair;

import org.jetbrains.annotations.NotNull;

public interface ObservableItemHolder<DATA> extends ItemHolder<DATA>{

    @NotNull
    Observable<Pair<DATA, Integer>> observeSelection();
}

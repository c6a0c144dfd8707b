/*
 * Holds the current selection as LiveData of an item and its position, so observers are notified
 * on each non-null selection.
 */
package com.bytedance.creativex.teltador.view.internal.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.pager.SelectedItemHolder;

import kotlin.Pair;
import kotlin.TuplesKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class PairLiveDataStore<DATA> implements SelectedItemHolder<DATA> {
    @NotNull
    private final MutableLiveData<Pair<DATA, Integer>> liveData = new MutableLiveData<>();

    @Override
    @NotNull
    public LiveData<Pair<DATA, Integer>> observeSelected() {
        return liveData;
    }

    @Override
    public void setSelected(@Nullable DATA data, int position) {
        // A null item is ignored, so observers keep the previous selection; setValue must be
        // called on the main thread.
        if (data != null) {
            liveData.setValue(TuplesKt.to(data, position));
        }
    }
}

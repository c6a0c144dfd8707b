/*
 * Exposes LiveData of an Integer pair and of a triple holding an Integer, a MaterialSelectedState
 * and a DATA item. It answers the state of any item and offers reset.
 */
package app.pager;

import androidx.lifecycle.LiveData;

import com.bytedance.creativex.teltador.view.internal.MaterialSelectedState;

import kotlin.Pair;
import kotlin.Triple;

import org.jetbrains.annotations.NotNull;

public interface SelectionTracker<DATA> {
    @NotNull
    LiveData<Pair<Integer, Integer>> observeCounts();

    @NotNull
    LiveData<Triple<Integer, MaterialSelectedState, DATA>> observeSelection();

    @NotNull
    MaterialSelectedState getStateOf(DATA data);

    void reset();
}

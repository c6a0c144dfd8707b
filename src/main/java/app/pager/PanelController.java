/*
 * Exposes panel visibility and enabled state as LiveData, with setEnabled to change the enabled
 * state, and offers an RxJava CategoryEvent stream. Progress and cancelAll return nullable Integer
 * Flows, so callers must check for null before collecting.
 */
package app.pager;

import androidx.lifecycle.LiveData;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface PanelController {
    @NotNull
    LiveData<Boolean> observeVisible();

    @NotNull
    LiveData<Boolean> observeEnabled();

    void setEnabled(boolean enabled);

    @NotNull
    io.reactivex.Observable<CategoryEvent> observeEvents();

    @Nullable
    kotlinx.coroutines.flow.Flow<Integer> observeProgress();

    @Nullable
    kotlinx.coroutines.flow.Flow<Integer> cancelAll();
}

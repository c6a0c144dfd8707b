/*
 * Compares an old list o with a new list n, given the selected data, as a Kotlin suspend function
 * called from Java. The Continuation receives the Boolean result, and the Object return is either
 * that result or the coroutine suspension marker.
 */
package app.pager;

import java.util.List;

import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface SelectionDiffer<DATA> {
    @Nullable
    Object areContentsEqual(
            @NotNull List<? extends DATA> o,
            @NotNull List<? extends DATA> n,
            @NotNull List<? extends DATA> selectedData,
            @NotNull Continuation<? super Boolean> continuation
    );
}

/*
 * Central selection contract for DATA media. It publishes items, selection state, per-category
 * selected lists, all-selected and empty flags, and a pair of MultiSelectStrategy values as
 * LiveData; the selected list is also available as an RxJava stream. Selection changes either per
 * item or in bulk, where bulk calls return coroutine Flows or a Job. A SelectionDiffer,
 * MediaSelector listeners and SelectionValidator state listeners hook in through paired add and
 * remove calls. MediaSelectionDefaults fills in omitted arguments chosen by mask bits.
 */
package app.pager;

import androidx.lifecycle.LiveData;

import com.bytedance.creativex.teltador.repository.api.BuiltInMaterialType;
import com.bytedance.creativex.teltador.repository.api.CategoryKey;
import com.bytedance.creativex.teltador.view.internal.MaterialSelectedState;
import com.bytedance.creativex.teltador.view.internal.MultiSelectStrategy;

import java.util.List;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.Job;

import org.jetbrains.annotations.NotNull;

public interface MediaSelectionManager<DATA> {
    @NotNull
    LiveData<Pair<MultiSelectStrategy, MultiSelectStrategy>> observeStrategies();

    @NotNull
    LiveData<List<DATA>> observeItems();

    /**
     * Each emission pairs a DATA list with one MaterialSelectedState, so a single state applies to
     * the whole list.
     */
    @NotNull
    LiveData<Pair<List<DATA>, MaterialSelectedState>> observeSelectState();

    /**
     * Takes a CategoryKey, so selected items and all-selected status can be watched per category.
     */
    @NotNull
    LiveData<List<DATA>> observeSelectedItems(@NotNull CategoryKey categoryKey);

    @NotNull
    LiveData<Boolean> observeAllSelected(@NotNull CategoryKey categoryKey);

    @NotNull
    LiveData<Boolean> observeEmpty();

    @NotNull
    io.reactivex.Observable<List<DATA>> observeSelectedList();

    int getSelectedCount();

    /**
     * Each registration call has a matching remove call that takes the same instance.
     */
    void setSelectionDiffer(@NotNull SelectionDiffer<DATA> differ);

    void removeSelectionDiffer(@NotNull SelectionDiffer<DATA> differ);

    void addSelectionListener(@NotNull MediaSelector<DATA> selector);

    void removeSelectionListener(@NotNull MediaSelector<DATA> selector);


    void addStateListener(@NotNull SelectionValidator<DATA> validator);

    void removeStateListener(@NotNull SelectionValidator<DATA> validator);

    @NotNull
    MaterialSelectedState getSelectState(DATA data);

    boolean isItemSelected(DATA item);

    /**
     * singleMode becomes false when omitted through MediaSelectionDefaults; the function receives
     * the SelectionConfig to adjust.
     */
    void updateSelectorConfigure(boolean singleMode/* = false*/, @NotNull Function1<? super SelectionConfig, Unit> config);

    boolean isSelectable(DATA item);

    int indexOf(DATA item);

    void select(DATA item);

    void selectWithCallback(DATA item, boolean left, @NotNull Function1<? super Boolean, Unit> callback);

    /**
     * Returns a Boolean directly, whereas selectWithCallback hands its Boolean to the callback
     * instead.
     */
    boolean trySelect(DATA item);


    void deselect(DATA item);

    /**
     * Bulk changes report through a Flow of Integer values rather than a single return value.
     */
    @NotNull
    kotlinx.coroutines.flow.Flow<Integer> selectItems(@NotNull List<? extends DATA> items);

    @NotNull
    kotlinx.coroutines.flow.Flow<Integer> deselectItems(@NotNull List<? extends DATA> items);

    /**
     * Returns the coroutine Job doing the clearing, so callers can join or cancel it; the key
     * defaults to BuiltInMaterialType.ALL.
     */
    @NotNull
    Job clearSelections(@NotNull CategoryKey categoryKey/* = BuiltInMaterialType.ALL*/);

    /**
     * When state is omitted, the helper below passes getSelectState(item), which reapplies the
     * item's current state.
     */
    void changeSelectState(
            DATA item,
            @NotNull MaterialSelectedState state/* = this.getSelectState(item)*/
    );

    void toggle(DATA item);

    /**
     * forward and byDrag both default to false when omitted through MediaSelectionDefaults.
     */
    void moveSelection(
            int selectIndex,
            int moveTarget,
            boolean forward/* = false*/,
            boolean byDrag/*= false*/
    );

    void clearItems(@NotNull List<? extends DATA> items);

    void clearAll();

    public final class MediaSelectionDefaults {
        // Default implementation for changeSelectState
        public static void changeSelectState(MediaSelectionManager manager, Object item, MaterialSelectedState state, int mask, Object ignored) {
            // Each helper first throws UnsupportedOperationException for a non-null last argument,
            // before reading the mask.
            if (ignored != null) throw new UnsupportedOperationException(
                    "Super calls with default arguments not supported in this target, function: changeSelectState");
            // Bit 2 covers the second parameter: mask 2 replaces state with
            // manager.getSelectState(item), which is read before changeSelectState runs.
            if ((mask & 2) != 0) state = manager.getSelectState(item);
            manager.changeSelectState(item, state);
        }

        // Default implementation for updateSelectorConfigure
        public static void updateSelectorConfigure(MediaSelectionManager manager, boolean enable, Function1 configure, int mask, Object ignored) {
            if (ignored != null) throw new UnsupportedOperationException(
                    "Super calls with default arguments not supported in this target, function: updateSelectorConfigure");
            // Bit 1 covers the first flag: mask 1 forces enable to false, and configure is passed
            // through unchanged.
            if ((mask & 1) != 0) enable = false;
            manager.updateSelectorConfigure(enable, configure);
        }

        // Default implementation for moveSelection
        public static void moveSelection(MediaSelectionManager manager, int selectIndex, int moveTarget, boolean forward, boolean byDrag, int mask, Object ignored) {
            if (ignored != null) throw new UnsupportedOperationException(
                    "Super calls with default arguments not supported in this target, function: moveSelection");
            // Bits 4 and 8 cover the third and fourth parameters. Mask 12 resets both forward and
            // byDrag to false, mask 4 resets only forward, and neither index is ever defaulted.
            if ((mask & 4) != 0) forward = false;
            if ((mask & 8) != 0) byDrag = false;
            manager.moveSelection(selectIndex, moveTarget, forward, byDrag);
        }

        // Default implementation for clearSelections
        public static Job clearSelections(MediaSelectionManager manager, CategoryKey categoryKey, int mask, Object ignored) {
            if (ignored != null) throw new UnsupportedOperationException(
                    "Super calls with default arguments not supported in this target, function: clearSelections");
            // Mask 1 swaps categoryKey for BuiltInMaterialType.ALL; the Job from the manager is
            // returned as is.
            if ((mask & 1) != 0) categoryKey = BuiltInMaterialType.ALL;
            return manager.clearSelections(categoryKey);
        }
    }
}

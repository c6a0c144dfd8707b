/*
 * Holds an ordered list of DATA items with selected and deselected views, positional add and
 * remove, and clearing of selections per category. The nested MaterialListDefaults class fills in
 * omitted arguments: a bit mask picks which parameters take their default, then the call is
 * forwarded to the container.
 */
package app.pager;

import com.bytedance.creativex.teltador.repository.api.BuiltInMaterialType;
import com.bytedance.creativex.teltador.repository.api.CategoryKey;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public interface MaterialList<DATA> {
    @NotNull
    List<DATA> getSelectedItems();

    @NotNull
    List<DATA> getDeselectedItems();

    @NotNull
    List<DATA> getItems();

    /**
     * A position of -1 is the value MaterialListDefaults substitutes when position is omitted.
     */
    void add(DATA data, int position/* = -1*/);

    boolean remove(DATA data);

    DATA removeAt(int position);

    @NotNull
    List<DATA> clearSelectionList(@NotNull CategoryKey categoryKey /*= BuiltInMaterialType.ALL*/);

    int indexOfItem(DATA data);

    public final class MaterialListDefaults {
        // Default implementation for clearSelectionList
        public static List clearSelectionList(MaterialList container, CategoryKey categoryKey, int mask, Object ignored) {
            // A non-null last argument is rejected with UnsupportedOperationException before any
            // default is applied.
            if (ignored != null) throw new UnsupportedOperationException(
                    "Super calls with default arguments not supported in this target, function: clearSelectionList");
            // Bit 1 stands for categoryKey: mask 1 turns any passed key into
            // BuiltInMaterialType.ALL, while mask 0 forwards the given key unchanged.
            if ((mask & 1) != 0) categoryKey = BuiltInMaterialType.ALL;
            return container.clearSelectionList(categoryKey);
        }

        public static void add(MaterialList container, Object data, int position, int mask, Object ignored) {
            if (ignored != null) throw new UnsupportedOperationException(
                    "Super calls with default arguments not supported in this target, function: add");
            // Bit 2 stands for the second parameter, position: mask 2 or 3 replaces it with -1,
            // while mask 0 or 1 keeps the passed value.
            if ((mask & 2) != 0) position = -1;
            container.add(data, position);
        }
    }
}

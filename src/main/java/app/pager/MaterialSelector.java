/*
 * Answers per-item selection questions for DATA: the current and default MaterialSelectedState,
 * whether selection is allowed, and whether an item is selected. It also clears state for a
 * category. findSelectState is nullable where getSelectState is not, so it can report that no
 * state exists. MaterialSelectorDefaults supplies BuiltInMaterialType.ALL as the category when bit
 * 1 of the mask is set.
 */
package app.pager;

import com.bytedance.creativex.teltador.repository.api.BuiltInMaterialType;
import com.bytedance.creativex.teltador.repository.api.CategoryKey;
import com.bytedance.creativex.teltador.view.internal.MaterialSelectedState;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface MaterialSelector<DATA> {
    @NotNull
    MaterialSelectedState getSelectState(DATA data);

    boolean canSelect(DATA data);

    void clearSelectState(@NotNull CategoryKey categoryKey/* = BuiltInMaterialType.ALL*/);

    @NotNull
    MaterialSelectedState getDefaultSelectState(DATA data);

    @Nullable
    MaterialSelectedState findSelectState(DATA data);

    boolean isSelected(DATA data);

    final class MaterialSelectorDefaults {
        // Default implementation for clearSelectState
        public static void clearSelectState(MaterialSelector selector, CategoryKey categoryKey, int mask, Object ignored) {
            // Any non-null final argument throws before the selector is touched.
            if (ignored != null) throw new UnsupportedOperationException(
                    "Super calls with default arguments not supported in this target, function: clearSelectState");
            // Example: clearSelectState(s, key, 1, null) clears BuiltInMaterialType.ALL whatever
            // key was passed; with mask 0 the given key is used.
            if ((mask & 1) != 0) categoryKey = BuiltInMaterialType.ALL;
            selector.clearSelectState(categoryKey);
        }
    }

}

/*
 * Contract for a holder that binds one data item to a view, tracks its adapter position, and finds
 * a view by screen x.
 */
package app.selection;

import android.view.View;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface ItemHolder<DATA> {

    void bind(DATA data);

    void refresh();

    @NotNull
    View getView();

    void setPosition(int adapterPosition);

    void destroy();

    /**
     * Returns null when no view lies at that horizontal screen position.
     */
    @Nullable
    View findViewAt(int screenX);
}

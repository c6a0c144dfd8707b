/*
 * Produces a RecyclerView.ItemDecoration on demand through a single factory method.
 */
package app.pager;

import androidx.recyclerview.widget.RecyclerView;

import org.jetbrains.annotations.NotNull;

public interface ItemDecorationProvider {
    @NotNull
    RecyclerView.ItemDecoration createItemDecoration();
}

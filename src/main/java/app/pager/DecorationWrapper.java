/*
 * Takes one ItemDecorationProvider and returns another, so an implementation can wrap or swap the
 * decoration source.
 */
package app.pager;

import org.jetbrains.annotations.NotNull;

public interface DecorationWrapper {
    @NotNull
    ItemDecorationProvider wrapDecoration(@NotNull ItemDecorationProvider source);
}

/*
 * A ContainerView that also accepts a plain title string through setTitle.
 */
package app.pager;

import org.jetbrains.annotations.NotNull;

public interface TitledContainer<DATA> extends ContainerView<DATA> {
    void setTitle(@NotNull String text);
}

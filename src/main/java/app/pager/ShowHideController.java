/*
 * Holds a showing flag that can be read and set directly, publishes two separate Boolean RxJava
 * streams for visibility and show/hide, and accepts a hint string.
 */
package app.pager;

import org.jetbrains.annotations.NotNull;

public interface ShowHideController {
    boolean isShowing();

    @NotNull
    io.reactivex.Observable<Boolean> observeVisibility();

    @NotNull
    io.reactivex.Observable<Boolean> observeShowHide();

    void setShowing(boolean showing);

    void setHint(@NotNull String hint);
}

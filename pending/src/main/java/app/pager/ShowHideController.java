package app.pager;

import org.jetbrains.annotations.NotNull;

/**
 * The showing state can be read, set and observed, and the hint must be non-null.
 */
public interface ShowHideController {
    boolean isShowing();

    @NotNull
    io.reactivex.z_2<Boolean> observeVisibility();

    @NotNull
    io.reactivex.z_2<Boolean> observeShowHide();

    void setShowing(boolean showing);

    void setHint(@NotNull String hint);
}

package com.lannerex.supervision.library.base;

/**
 * Resource holder of library.base that the view bindings in library.base.databinding read (only
 * the names callers use).
 */
public final class ResetAuthorAction {
    private ResetAuthorAction() {}

    public static final class Layout2 {
        public static final int dialog_loading = R.layout.dialog_loading;
    }

    public static final class Id2 {
        public static final int loadingView = R.id.loadingView;
        public static final int tvTips = R.id.tvTips;
    }
}

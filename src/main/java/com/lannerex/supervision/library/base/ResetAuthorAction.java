/*
 * Exposes layout ids and view ids from this package's R through two nested holders, Layout2 and
 * Id2, whose fields are public static final ints. The outer class cannot be instantiated. Its
 * nested holders declare no constructor of their own, so they keep Java's default one.
 */
package com.lannerex.supervision.library.base;

/**
 * Resource holder of library.base that the view bindings in library.base.databinding read (only
 * the names callers use).
 */
public final class ResetAuthorAction {
    /**
     * Private, so the outer class serves only as a namespace for Layout2 and Id2.
     */
    private ResetAuthorAction() {}

    /**
     * dialog_diy_yn and dialog_task_status read the same R.layout entries as AppResources.Layout2,
     * so both classes give equal values.
     */
    public static final class Layout2 {
        public static final int dialog_loading = R.layout.dialog_loading;
        public static final int dialog_diy_yn = R.layout.dialog_diy_yn;
        public static final int dialog_diy_iknow = R.layout.dialog_diy_iknow;
        public static final int dialog_select_media = R.layout.dialog_select_media;
        public static final int dialog_task_status = R.layout.dialog_task_status;
        public static final int empty_view_default = R.layout.empty_view_default;
        public static final int keyboard_popup_window = R.layout.keyboard_popup_window;
        public static final int black_and_white_toast = R.layout.black_and_white_toast;
        public static final int fragment_calendar_base = R.layout.fragment_calendar_base;
        public static final int fragment_calendar_day = R.layout.fragment_calendar_day;
    }

    /**
     * tvCancel, tvTitle, tvSure, tvHint and ivEmptyIcon also appear in AppResources.Id2, and
     * guideline in AppResources.id; they read the same R.id entries and carry the same values.
     */
    public static final class Id2 {
        public static final int loadingView = R.id.loadingView;
        public static final int tvTips = R.id.tvTips;
        public static final int bgBottom = R.id.bgBottom;
        public static final int divider = R.id.divider;
        public static final int divider8 = R.id.divider8;
        public static final int guideline = R.id.guideline;
        public static final int image = R.id.image;
        public static final int ivEmptyIcon = R.id.ivEmptyIcon;
        public static final int photoGroup = R.id.photoGroup;
        public static final int photoGroupListLayout = R.id.photoGroupListLayout;
        public static final int photoPickerRecyclerView = R.id.photoPickerRecyclerView;
        public static final int title_bar = R.id.title_bar;
        public static final int topCenter = R.id.topCenter;
        public static final int topLeft = R.id.topLeft;
        public static final int topRight = R.id.topRight;
        public static final int tvCancel = R.id.tvCancel;
        public static final int tvDesc = R.id.tvDesc;
        public static final int tvHint = R.id.tvHint;
        public static final int tvStatus = R.id.tvStatus;
        public static final int tvSure = R.id.tvSure;
        public static final int tvTitle = R.id.tvTitle;
        public static final int text = R.id.text;
        public static final int container = R.id.container;
        public static final int dataTitleBar = R.id.dataTitleBar;
        /**
         * Like every id here, recycler picks out a view only inside an inflated layout that
         * declares it.
         */
        public static final int recycler = R.id.recycler;
    }
}

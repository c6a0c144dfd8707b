/*
 * Collects int identifiers in six nested holders, one per kind of entry: StringRes, StyleRes,
 * ColorRes, DrawableRes, LayoutRes and R2, whose names such as btn_back and media_list cover the
 * rest. Every member is a static final int set from a literal, so javac treats each as a constant
 * variable and copies its value into any class that reads it. A changed value here reaches callers
 * only after they are recompiled. Within each holder the values rise as the names run in
 * alphabetical order, and the six holders' ranges do not overlap. The holders carry no methods and
 * no mutable state, so there is no call order to keep.
 */
package app.resources2;

/**
 * The outer class only groups the six holders; being final with a private constructor, it can be
 * neither subclassed nor instantiated from outside.
 */
public final class AppResources {
    private AppResources() {}

    /**
     * The values come in runs of consecutive numbers: the five description_* entries take
     * 2131952171 to 2131952175, the four image_* entries 2131952805 to 2131952808, and the
     * fourteen tools_* entries 2131955107 to 2131955120, with gaps between the runs.
     */
    public static final class StringRes {
        /**
         * No two values in this holder are equal, so any of these constants can share one switch
         * as case labels without a duplicate-label compile error; the same holds across holders,
         * since their ranges never meet.
         */
        public static final int description_hour_format = 2131952171;

        public static final int description_min_format = 2131952172;

        public static final int description_sec_format = 2131952173;

        public static final int description_time = 2131952174;

        public static final int description_video_duration = 2131952175;

        /**
         * The select and unselect indicator descriptions are one apart, 2131952806 and 2131952807,
         * but code that picks one should name the constant rather than add one to the other, which
         * would tie it to this numbering.
         */
        public static final int image_delete_description = 2131952805;

        public static final int image_select_indicator_select_description = 2131952806;

        public static final int image_select_indicator_unselect_description = 2131952807;

        public static final int image_type_description = 2131952808;

        public static final int tools_media_clear_all = 2131955107;

        public static final int tools_media_close = 2131955108;

        public static final int tools_media_confirm = 2131955109;

        public static final int tools_media_next = 2131955110;

        public static final int tools_media_preview = 2131955111;

        public static final int tools_media_preview_back = 2131955112;

        public static final int tools_media_select = 2131955113;

        public static final int tools_media_select_all = 2131955114;

        public static final int tools_media_selected_label = 2131955115;

        public static final int tools_media_selector_mix_hint = 2131955116;

        public static final int tools_no_image_hint = 2131955117;

        public static final int tools_no_material_hint = 2131955118;

        public static final int tools_no_media_hint = 2131955119;

        public static final int tools_no_video_hint = 2131955120;

        /**
         * At 2131955229 this sits 109 above tools_no_video_hint's 2131955120, so it is not part of
         * the tools_* run even though it follows it here.
         */
        public static final int video_type_description = 2131955229;

        private StringRes() {}
    }

    /**
     * Only five entries, and they are not consecutive: BtnCloseTeltaDor and BtnPreviewBack are
     * 2132017458 and 2132017459, but MediaListItem jumps to 2132017651. This holder has the
     * highest values in the file, topping out at 2132018158 for ViewPagerForPreview, still
     * 15465489 below Integer.MAX_VALUE.
     */
    public static final class StyleRes {
        public static final int BtnCloseTeltaDor = 2132017458;

        public static final int BtnPreviewBack = 2132017459;

        public static final int MediaListItem = 2132017651;

        public static final int PreviewBottomListDelete = 2132017715;

        public static final int ViewPagerForPreview = 2132018158;

        private StyleRes() {}
    }

    /**
     * Ten names with the consecutive values 2131100854 to 2131100863, the lowest range among the
     * six holders.
     */
    public static final class ColorRes {
        public static final int tools_media_empty_hint = 2131100854;

        public static final int tools_media_folder_image_bg = 2131100855;

        /**
         * The two next_step_text_color names differ only by the word preview and sit one apart,
         * 2131100856 and 2131100857, so swapping one for the other still compiles.
         */
        public static final int tools_media_import_preview_selector_next_step_text_color = 2131100856;

        public static final int tools_media_import_selector_next_step_text_color = 2131100857;

        public static final int tools_media_item_shadow = 2131100858;

        public static final int tools_media_primary_background_color = 2131100859;

        public static final int tools_media_primary_text_color = 2131100860;

        public static final int tools_media_secondary_text_color = 2131100861;

        public static final int tools_media_tab_text_selected = 2131100862;

        public static final int tools_media_tab_text_unselected = 2131100863;

        private ColorRes() {}
    }

    /**
     * Twenty-nine names taking every value from 2131232278 to 2131232306, one per name in
     * alphabetical order, so the first value plus 28 gives the last.
     */
    public static final class DrawableRes {
        public static final int tools_media_import_bg_image_select = 2131232278;

        public static final int tools_media_import_bg_image_selected = 2131232279;

        public static final int tools_media_import_bg_media_import_title = 2131232280;

        public static final int tools_media_import_bg_media_select_indicator = 2131232281;

        public static final int tools_media_import_bg_mixed_item_delete = 2131232282;

        public static final int tools_media_import_bg_mixed_item_selected_border = 2131232283;

        public static final int tools_media_import_bg_multi_selected = 2131232284;

        public static final int tools_media_import_bg_next_step = 2131232285;

        public static final int tools_media_import_bg_next_step_invalid = 2131232286;

        public static final int tools_media_import_bg_select_all_cancel = 2131232287;

        public static final int tools_media_import_bg_select_all_select = 2131232288;

        public static final int tools_media_import_bg_thumbnail_place_holder = 2131232289;

        public static final int tools_media_import_close_icon = 2131232290;

        public static final int tools_media_import_folder_arrow_icon = 2131232291;

        public static final int tools_media_import_ic_down_chevron_black = 2131232292;

        public static final int tools_media_import_ic_img_delete = 2131232293;

        public static final int tools_media_import_ic_media_preview_back = 2131232294;

        public static final int tools_media_import_ic_media_selected = 2131232295;

        public static final int tools_media_import_ic_titlebar_black_close = 2131232296;

        public static final int tools_media_import_ic_video_delete = 2131232297;

        public static final int tools_media_import_icon_fast_scroll_bg = 2131232298;

        public static final int tools_media_import_icon_fast_scroll_center = 2131232299;

        public static final int tools_media_import_icon_media_multi_select_gray = 2131232300;

        public static final int tools_media_import_icon_media_multi_select_red = 2131232301;

        public static final int tools_media_import_icon_mixed_item_delete = 2131232302;

        public static final int tools_media_import_preview_selector_next_step_bg = 2131232303;

        public static final int tools_media_import_preview_top_mask = 2131232304;

        public static final int tools_media_import_selector_image_select = 2131232305;

        public static final int tools_media_import_selector_next_step_bg = 2131232306;

        private DrawableRes() {}
    }

    /**
     * Twenty names taking every value from 2131558926 to 2131558945 with no gap. Each name ending
     * in _included, such as tools_media_import_item_view_included at 2131558931, comes right after
     * its base name because the base name sorts first.
     */
    public static final class LayoutRes {
        public static final int tools_media_import_empty_state = 2131558926;

        public static final int tools_media_import_folder_entrance_view = 2131558927;

        public static final int tools_media_import_folder_item_view = 2131558928;

        public static final int tools_media_import_folder_list_view = 2131558929;

        public static final int tools_media_import_item_view = 2131558930;

        public static final int tools_media_import_item_view_included = 2131558931;

        public static final int tools_media_import_list_scroller_view = 2131558932;

        public static final int tools_media_import_list_view = 2131558933;

        public static final int tools_media_import_preview_image_root_view = 2131558934;

        public static final int tools_media_import_preview_root_view = 2131558935;

        public static final int tools_media_import_preview_selection_list_view = 2131558936;

        public static final int tools_media_import_preview_selector_view = 2131558937;

        public static final int tools_media_import_preview_video_root_view = 2131558938;

        public static final int tools_media_import_root_view = 2131558939;

        public static final int tools_media_import_selection_item_view = 2131558940;

        public static final int tools_media_import_selection_item_view_included = 2131558941;

        public static final int tools_media_import_selection_list_view = 2131558942;

        public static final int tools_media_import_selector_view = 2131558943;

        public static final int tools_media_import_single_confirm_view = 2131558944;

        public static final int tools_media_import_title_view = 2131558945;

        private LayoutRes() {}
    }

    /**
     * Fifty-six names whose values rise from 2131362018 for btn_back to 2131363799 for
     * video_texture. The run has gaps: btn_back is 2131362018 but btn_close is 2131362020, so
     * neighbouring names are not always one apart.
     */
    public static final class R2 {
        public static final int btn_back = 2131362018;

        public static final int btn_close = 2131362020;

        public static final int btn_select_all = 2131362029;

        public static final int change_album_layout = 2131362082;

        public static final int delete_img = 2131362212;

        public static final int delete_layout = 2131362213;

        public static final int duration_text = 2131362298;

        public static final int duration_view = 2131362299;

        /**
         * The three fastscroll_* names are one apart, 2131362490 to 2131362492, as are
         * duration_text and duration_view; sorting by name is what places entries with a shared
         * prefix side by side.
         */
        public static final int fastscroll_bubble = 2131362490;

        public static final int fastscroll_handle = 2131362491;

        public static final int fastscroll_scrollbar = 2131362492;

        public static final int fl_image_select_indicator = 2131362515;

        public static final int folder_list_content = 2131362520;

        public static final int gesture_layout = 2131362543;

        public static final int image_select_indicator = 2131362620;

        public static final int image_view = 2131362622;

        public static final int included_root_view = 2131362638;

        public static final int index_txt = 2131362640;

        public static final int iv_deleted = 2131362722;

        public static final int iv_entrance_arrow = 2131362726;

        public static final int iv_folder = 2131362727;

        public static final int iv_thumbnail = 2131362741;

        public static final int iv_video_thumbnail = 2131362745;

        public static final int media_content = 2131362850;

        public static final int media_design_bottom_sheet = 2131362852;

        public static final int media_list = 2131362856;

        public static final int media_list_content = 2131362857;

        public static final int media_select_list_view_tag = 2131362858;

        public static final int media_tab = 2131362859;

        public static final int media_viewpager = 2131362860;

        /**
         * pager_content jumps to 2131363005, 145 above media_viewpager's 2131362860, so gaps
         * between neighbouring names can be large.
         */
        public static final int pager_content = 2131363005;

        public static final int preview_bottom_layout = 2131363090;

        public static final int preview_docker_view = 2131363091;

        public static final int preview_top_layout = 2131363095;

        public static final int preview_top_mask = 2131363096;

        /**
         * preview_top_mask_with_docker, 2131363097, is its own constant, distinct from
         * preview_top_mask at 2131363096; a name that extends another does not share or derive its
         * value.
         */
        public static final int preview_top_mask_with_docker = 2131363097;

        public static final int preview_view_pager = 2131363098;

        public static final int root_view = 2131363190;

        public static final int select_layout = 2131363251;

        public static final int selection_border_view = 2131363255;

        public static final int selection_list_view_container = 2131363256;

        public static final int selector_view_content = 2131363258;

        public static final int shadow_view = 2131363264;

        public static final int sure_view = 2131363363;

        public static final int tip_txt = 2131363444;

        public static final int title_content = 2131363456;

        public static final int title_layout = 2131363458;

        public static final int tv_desc = 2131363701;

        public static final int tv_folder_entrance = 2131363704;

        public static final int tv_folder_name = 2131363705;

        public static final int tv_folder_size = 2131363706;

        public static final int tv_selector_hint = 2131363729;

        public static final int txt_multi_selected = 2131363748;

        public static final int video_cover = 2131363793;

        public static final int video_loading = 2131363795;

        public static final int video_texture = 2131363799;

        private R2() {}
    }
}

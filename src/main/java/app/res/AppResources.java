/*
 * Maps symbolic names to fixed int resource identifiers, grouped into nested holder classes by
 * kind: animations, attributes, colors, dimensions, drawables, view ids, layouts, strings, a
 * miscellaneous group and styleable attribute sets. Nothing here holds state or runs logic;
 * callers read the constants directly. The Styleable group ties back to Attr: each of its int
 * arrays lists Attr values, and its companion index constants give the position of one attribute
 * inside its array. Because every plain field is a static final int with a constant initializer,
 * Java inlines these values into the classes that use them, so a changed value only reaches
 * callers after they are recompiled.
 */
package app.res;

/**
 * Resource identifiers, grouped by resource type.
 */
public final class AppResources
{
    /**
     * The private constructor, together with the final modifier, means the outer class can neither
     * be instantiated nor subclassed; it exists only as a namespace for the nested groups.
     */
    private AppResources()
    {
    }

    /**
     * Animation identifiers; the three values here are consecutive, but consecutiveness is not a
     * rule the other groups keep, so never derive one identifier from another by adding an offset.
     */
    public static final class Anim
    {
        /**
         * Compile-time constant, so a reference such as
         * AppResources.Anim.tools_anim_loading_rotate is copied into the caller's bytecode rather
         * than read from this class at run time.
         */
        public static final int tools_anim_loading_rotate = 2130772086;
        public static final int tools_anim_slide_in_bottom = 2130772087;
        public static final int tools_anim_slide_out_bottom = 2130772088;

        /**
         * Private constructor keeps this holder uninstantiable; the same pattern closes every
         * nested group in this file.
         */
        private Anim()
        {
        }
    }

    /**
     * Attribute identifiers; the Styleable arrays further down are built from these exact values,
     * so changing or removing one here without updating the matching Styleable array and its index
     * constants leaves the two groups disagreeing.
     */
    public static final class Attr
    {
        /**
         * Names in this group are listed in character-code order (uppercase letters sort before
         * lowercase) and the values rise in the same order, for example avDefaultButtonStyle
         * 2130968669 through avDefaultTitleText 2130968674.
         */
        public static final int avDefaultButtonStyle = 2130968669;
        public static final int avDefaultButtonText = 2130968670;
        public static final int avDefaultDescText = 2130968671;
        public static final int avDefaultExtraText = 2130968672;
        public static final int avDefaultImagePlaceHolder = 2130968673;
        public static final int avDefaultTitleText = 2130968674;
        public static final int avFontType = 2130968675;
        public static final int avForceExcludeFontPadding = 2130968676;
        public static final int avForceIncludeFontPadding = 2130968677;
        /**
         * The values are not contiguous: avForceIncludeFontPadding is 2130968677 while the next
         * entry, bottomPadding, is 2130968746, so arithmetic between identifiers gives nothing
         * meaningful.
         */
        public static final int bottomPadding = 2130968746;
        public static final int defaultDotColor = 2130969013;
        public static final int defaultDotProgress = 2130969014;
        public static final int defaultDotRadio = 2130969015;
        public static final int extra_text = 2130969133;
        public static final int item_background = 2130969342;
        public static final int item_normal_textColor = 2130969343;
        public static final int item_select_textColor = 2130969344;
        public static final int item_textSize = 2130969345;
        public static final int leftPadding = 2130969432;
        public static final int rateTextColor = 2130969731;
        public static final int rateTextFont = 2130969732;
        public static final int rateTextSize = 2130969733;
        public static final int rightPadding = 2130969786;
        public static final int selectSrc = 2130969820;
        public static final int showDefaultDot = 2130969845;
        public static final int style_edge_position = 2130969938;
        public static final int style_edge_width = 2130969939;
        /**
         * This value, 2130969960, is the single element of Styleable.switch_state, at index
         * Styleable.switch_state_switch_state_checked, which is 0.
         */
        public static final int switch_state_checked = 2130969960;
        public static final int textBaselineHeight = 2130970039;
        public static final int tools_thumb = 2130970121;
        public static final int tools_track_padding = 2130970122;
        public static final int tools_track_radius = 2130970123;
        public static final int tools_track_tint = 2130970124;
        public static final int topPadding = 2130970130;
        /**
         * The ts_ entries from here down to ts_top_half_radius run from 2130970160 to 2130970186
         * without gaps and appear in that same order as the 27 elements of
         * Styleable.ToolsStyleView.
         */
        public static final int ts_background_color = 2130970160;
        public static final int ts_circle = 2130970161;
        public static final int ts_enable_background_color = 2130970162;
        public static final int ts_enable_selection_tint_color = 2130970163;
        public static final int ts_enable_text_color = 2130970164;
        public static final int ts_enable_tint_color = 2130970165;
        public static final int ts_first_item_margin = 2130970166;
        public static final int ts_font_type = 2130970167;
        public static final int ts_force_exclude_font_padding = 2130970168;
        public static final int ts_force_include_font_padding = 2130970169;
        public static final int ts_item_margin = 2130970170;
        public static final int ts_item_show_border = 2130970171;
        public static final int ts_last_item_margin = 2130970172;
        public static final int ts_loading_border_radius = 2130970173;
        public static final int ts_loading_circle_radius = 2130970174;
        public static final int ts_margin_tax = 2130970175;
        public static final int ts_round_radius = 2130970176;
        public static final int ts_shape_mode = 2130970177;
        public static final int ts_stroke_color = 2130970178;
        public static final int ts_stroke_width = 2130970179;
        public static final int ts_text_color = 2130970180;
        public static final int ts_thumb_height = 2130970181;
        public static final int ts_thumb_width = 2130970182;
        public static final int ts_tint_color = 2130970183;
        public static final int ts_tint_color_selected = 2130970184;
        public static final int ts_tint_color_unselected = 2130970185;
        public static final int ts_top_half_radius = 2130970186;
        /**
         * unSelectSrc, 2130970188, is the second element of Styleable.AVCheckableImageButton, at
         * index 1, after selectSrc at index 0.
         */
        public static final int unSelectSrc = 2130970188;

        /**
         * Private constructor; attribute identifiers are only ever read as constants.
         */
        private Attr()
        {
        }
    }

    /**
     * Color identifiers; the names are kept exactly as they stand, mixed casing included, and
     * callers must spell them the same way since Java field names are case-sensitive.
     */
    public static final class Color2
    {
        /**
         * ConstBGContainer and const_bgContainer are distinct fields with distinct values
         * (2131099673 and 2131099899); the names differ in case and in the underscore, not only in
         * style.
         */
        public static final int ConstBGContainer = 2131099673;
        public static final int ConstBGContainer6 = 2131099677;
        public static final int constBGInverse2 = 2131099898;
        public static final int const_bgContainer = 2131099899;
        public static final int const_icInverse2 = 2131099900;
        public static final int filter_seek_bar_color = 2131099980;
        public static final int reverse_bgContainer = 2131100781;
        public static final int reverse_bgContainer3 = 2131100782;
        public static final int reverse_lPrimary2 = 2131100783;
        public static final int reverse_tPrimary = 2131100784;
        public static final int reverse_tTertiary = 2131100785;
        /**
         * Fields such as s11_90, s14 and ss1 are used as they stand; nothing in this file ties
         * them to any meaning beyond their values.
         */
        public static final int s11_90 = 2131100797;
        public static final int s14 = 2131100798;
        public static final int s22 = 2131100799;
        public static final int s6_60 = 2131100800;
        public static final int ss1 = 2131100822;
        public static final int tools_beauty_seek_bar = 2131100839;
        public static final int tools_const_primary = 2131100840;
        public static final int tools_const_sdPrimary = 2131100841;
        public static final int tools_const_tInverse = 2131100842;
        public static final int tools_const_tInverse2 = 2131100843;
        public static final int tools_const_tPrimary = 2131100844;
        public static final int tools_container_bg_color_34 = 2131100845;
        public static final int tools_dialog_button_pressed = 2131100846;
        public static final int tools_dialog_content = 2131100847;
        public static final int tools_dialog_line = 2131100848;
        public static final int tools_dialog_title = 2131100849;
        /**
         * Values in this group also skip numbers: tools_loading_color_dark is 2131100853 and the
         * next entry, tools_media_item_shadow, is 2131100858.
         */
        public static final int tools_effect_loading = 2131100850;
        public static final int tools_loading_color1 = 2131100851;
        public static final int tools_loading_color2 = 2131100852;
        public static final int tools_loading_color_dark = 2131100853;
        public static final int tools_media_item_shadow = 2131100858;
        public static final int tools_reverse_bgContainer2_dark = 2131100864;
        public static final int tools_reverse_bgContainer2_light = 2131100865;
        public static final int tools_reverse_lSecondary2_light = 2131100866;
        public static final int tools_reverse_lSecondary_light = 2131100867;
        public static final int tools_reverse_primary = 2131100868;
        public static final int tools_reverse_tPrimary_dark = 2131100869;
        public static final int tools_reverse_tPrimary_light = 2131100870;
        public static final int tools_reverse_tSecondary_dark = 2131100871;
        public static final int tools_reverse_tTertiary_dark = 2131100872;
        /**
         * tools_s10 and tools_s11 sort before tools_s_12 because the digit character comes before
         * the underscore in character-code order, and their values (2131100873, 2131100874,
         * 2131100875) follow that order.
         */
        public static final int tools_s10 = 2131100873;
        public static final int tools_s11 = 2131100874;
        public static final int tools_s_12 = 2131100875;
        public static final int tools_sdPrimary = 2131100876;
        public static final int tools_sdSecondary = 2131100877;
        public static final int tools_sd_cover_light = 2131100878;
        /**
         * The ten tools_std_assist_color_ entries run from 0 to 9 with consecutive values
         * 2131100879 to 2131100888, but the suffix is only part of the name, so it cannot be used
         * to compute a field at run time.
         */
        public static final int tools_std_assist_color_0 = 2131100879;
        public static final int tools_std_assist_color_1 = 2131100880;
        public static final int tools_std_assist_color_2 = 2131100881;
        public static final int tools_std_assist_color_3 = 2131100882;
        public static final int tools_std_assist_color_4 = 2131100883;
        public static final int tools_std_assist_color_5 = 2131100884;
        public static final int tools_std_assist_color_6 = 2131100885;
        public static final int tools_std_assist_color_7 = 2131100886;
        public static final int tools_std_assist_color_8 = 2131100887;
        public static final int tools_std_assist_color_9 = 2131100888;
        public static final int tools_std_bg_brand = 2131100889;
        public static final int tools_std_bg_brand_2 = 2131100890;
        public static final int tools_std_bg_card = 2131100891;
        public static final int tools_std_bg_card_2 = 2131100892;
        public static final int tools_std_bg_creation = 2131100893;
        public static final int tools_std_bg_creation_2 = 2131100894;
        public static final int tools_std_bg_creation_3 = 2131100895;
        public static final int tools_std_bg_creation_4 = 2131100896;
        public static final int tools_std_bg_input = 2131100897;
        public static final int tools_std_bg_input_2 = 2131100898;
        public static final int tools_std_bg_input_3 = 2131100899;
        public static final int tools_std_bg_input_reverse = 2131100900;
        public static final int tools_std_bg_placeholder_default = 2131100901;
        public static final int tools_std_bg_placeholder_opaque = 2131100902;
        public static final int tools_std_bg_primary = 2131100903;
        public static final int tools_std_bg_primary_2 = 2131100904;
        public static final int tools_std_bg_quaternary = 2131100905;
        public static final int tools_std_bg_reverse = 2131100906;
        public static final int tools_std_bg_reverse_2 = 2131100907;
        public static final int tools_std_bg_secondary = 2131100908;
        public static final int tools_std_bg_secondary_2 = 2131100909;
        public static final int tools_std_bg_tertiary = 2131100910;
        public static final int tools_std_bg_tertiary_2 = 2131100911;
        public static final int tools_std_bg_view = 2131100912;
        public static final int tools_std_bg_view_2 = 2131100913;
        public static final int tools_std_const_bg_container = 2131100914;
        public static final int tools_std_const_bg_container_2 = 2131100915;
        public static final int tools_std_const_bg_container_3 = 2131100916;
        public static final int tools_std_const_bg_container_4 = 2131100917;
        public static final int tools_std_const_bg_container_5 = 2131100918;
        public static final int tools_std_const_bg_container_6 = 2131100919;
        public static final int tools_std_const_bg_inverse = 2131100920;
        public static final int tools_std_const_bg_inverse_2 = 2131100921;
        public static final int tools_std_const_bg_inverse_3 = 2131100922;
        public static final int tools_std_const_bg_inverse_4 = 2131100923;
        public static final int tools_std_const_line_inverse = 2131100924;
        public static final int tools_std_const_line_inverse_2 = 2131100925;
        public static final int tools_std_const_text_inverse = 2131100926;
        public static final int tools_std_const_text_inverse_2 = 2131100927;
        public static final int tools_std_const_text_inverse_3 = 2131100928;
        public static final int tools_std_const_text_inverse_4 = 2131100929;
        public static final int tools_std_const_text_inverse_5 = 2131100930;
        public static final int tools_std_line_input = 2131100931;
        public static final int tools_std_line_inverse = 2131100932;
        public static final int tools_std_line_primary = 2131100933;
        public static final int tools_std_line_primary_2 = 2131100934;
        public static final int tools_std_line_reverse = 2131100935;
        public static final int tools_std_line_reverse_2 = 2131100936;
        public static final int tools_std_line_reverse_3 = 2131100937;
        public static final int tools_std_line_secondary = 2131100938;
        public static final int tools_std_line_secondary_2 = 2131100939;
        public static final int tools_std_line_tertiary = 2131100940;
        public static final int tools_std_link = 2131100941;
        public static final int tools_std_link_2 = 2131100942;
        public static final int tools_std_link_3 = 2131100943;
        public static final int tools_std_link_4 = 2131100944;
        public static final int tools_std_live_color_1 = 2131100945;
        public static final int tools_std_live_color_2 = 2131100946;
        public static final int tools_std_negative = 2131100947;
        public static final int tools_std_positive = 2131100948;
        public static final int tools_std_primary = 2131100949;
        public static final int tools_std_primary_2 = 2131100950;
        public static final int tools_std_sd_primary = 2131100951;
        public static final int tools_std_sd_quaternary = 2131100952;
        public static final int tools_std_sd_secondary = 2131100953;
        public static final int tools_std_sd_tertiary = 2131100954;
        public static final int tools_std_secondary = 2131100955;
        public static final int tools_std_secondary_2 = 2131100956;
        public static final int tools_std_shadow_edit_slide = 2131100957;
        public static final int tools_std_shadow_inverse = 2131100958;
        public static final int tools_std_shadow_primary = 2131100959;
        public static final int tools_std_shadow_secondary = 2131100960;
        public static final int tools_std_text_primary = 2131100961;
        public static final int tools_std_text_quaternary = 2131100962;
        public static final int tools_std_text_quaternary_2 = 2131100963;
        public static final int tools_std_text_quaternary_3 = 2131100964;
        public static final int tools_std_text_reverse = 2131100965;
        public static final int tools_std_text_reverse_2 = 2131100966;
        public static final int tools_std_text_reverse_3 = 2131100967;
        public static final int tools_std_text_reverse_4 = 2131100968;
        public static final int tools_std_text_secondary = 2131100969;
        public static final int tools_std_text_tertiary = 2131100970;
        public static final int tools_std_text_tertiary_2 = 2131100971;
        public static final int tools_std_toast_default = 2131100972;
        public static final int tools_std_toast_negative = 2131100973;
        public static final int tools_std_transparent = 2131100974;
        public static final int tools_styleview_bg_effect_primary = 2131100975;
        public static final int tools_styleview_bg_effect_secondary = 2131100976;
        public static final int tools_styleview_bg_fs_primary = 2131100977;
        public static final int tools_styleview_bg_fs_secondary = 2131100978;
        public static final int tools_styleview_bg_primary = 2131100979;
        public static final int tools_styleview_bg_secondary = 2131100980;
        public static final int tools_styleview_bg_subview = 2131100981;
        public static final int tools_styleview_text_selected = 2131100982;
        public static final int tools_styleview_text_unselected = 2131100983;
        public static final int tools_tInverse_dark = 2131100984;
        public static final int tools_tInverse_light = 2131100985;
        public static final int tools_tPrimary2_dark = 2131100986;
        public static final int tools_tPrimary_dark = 2131100987;
        public static final int tools_tPrimary_light = 2131100988;
        public static final int tools_tSecondary2_dark = 2131100989;
        public static final int tools_tSecondary_dark = 2131100990;
        public static final int tools_tSecondary_light = 2131100991;
        public static final int tools_tab_dot_color = 2131100992;
        public static final int tools_transparent = 2131100993;
        public static final int tools_white = 2131100994;
        /**
         * Last color entry, 2131101000; it is still below the first Dimen value, 2131165269, so
         * the two groups do not share identifiers.
         */
        public static final int ttlive_ic_filter_red_dot_color = 2131101000;

        /**
         * Private constructor; color identifiers are only read as constants.
         */
        private Color2()
        {
        }
    }

    /**
     * Dimension identifiers, covering the range 2131165269 to 2131167052 in this group.
     */
    public static final class Dimen
    {
        /**
         * The av_ entries are consecutive from 2131165269 to 2131165287; the tools_ entries that
         * follow start at 2131167048, so the group has a large gap in the middle.
         */
        public static final int av_default_button_height = 2131165269;
        public static final int av_default_button_margin_with_extra = 2131165270;
        public static final int av_default_button_width = 2131165271;
        public static final int av_default_desc_margin = 2131165272;
        public static final int av_default_extra_margin = 2131165273;
        public static final int av_default_image_height = 2131165274;
        public static final int av_default_image_width = 2131165275;
        public static final int av_default_min_height = 2131165276;
        public static final int av_default_min_margin = 2131165277;
        public static final int av_default_text_margin = 2131165278;
        public static final int av_default_title_margin = 2131165279;
        public static final int av_empty_page_padding = 2131165280;
        public static final int av_tool_panel_fading_effect = 2131165281;
        public static final int av_tool_panel_half_screen_height = 2131165282;
        public static final int av_tool_panel_radius = 2131165283;
        public static final int av_tool_panel_tab_height = 2131165284;
        public static final int av_tool_panel_tab_height_large = 2131165285;
        public static final int av_tool_panel_tab_height_xlarge = 2131165286;
        public static final int av_tool_panel_tab_spacing = 2131165287;
        /**
         * Named tools_default_* like the Layout2 state layouts below, but nothing in this file
         * connects the two groups; the link, if any, lives in the code that uses them.
         */
        public static final int tools_default_loading_side = 2131167048;
        public static final int tools_default_loadmore_footer_height = 2131167049;
        public static final int tools_default_state_view_button_height = 2131167050;
        public static final int tools_default_state_view_button_width = 2131167051;
        public static final int tools_default_state_view_padding = 2131167052;

        /**
         * Private constructor; dimension identifiers are only read as constants.
         */
        private Dimen()
        {
        }
    }

    /**
     * Drawable identifiers, from 2131230935 to 2131232316 in this group.
     */
    public static final class Drawable2
    {
        /**
         * av_bg_beauty_seek and av_bg_beauty_seek2 are separate identifiers, 2131230935 and
         * 2131230936; the trailing digit does not make one a variant that code can switch to by
         * arithmetic.
         */
        public static final int av_bg_beauty_seek = 2131230935;
        public static final int av_bg_beauty_seek2 = 2131230936;
        public static final int av_bg_beauty_thumb = 2131230937;
        public static final int av_bg_editable_icon = 2131230938;
        public static final int av_ic_effects_download = 2131230939;
        public static final int av_ic_effects_downloading_bg = 2131230940;
        public static final int av_ic_effects_loading = 2131230941;
        public static final int av_ic_effects_loading_no_bg = 2131230942;
        public static final int av_ic_effects_speaker = 2131230943;
        public static final int av_ic_effects_speaker_mute = 2131230944;
        public static final int av_ic_network_err_panel_retry_arrow_big = 2131230945;
        public static final int av_ic_network_err_panel_retry_arrow_small = 2131230946;
        public static final int av_ic_new_preview_index_bg = 2131230947;
        public static final int av_ic_new_preview_index_bg_selected = 2131230948;
        public static final int av_ic_shadow_gradient = 2131230949;
        /**
         * Another jump in values: av_ic_shadow_gradient is 2131230949 and bg_super_script_grey is
         * 2131230995.
         */
        public static final int bg_super_script_grey = 2131230995;
        public static final int bg_super_script_red = 2131230996;
        public static final int ic_preview_index_bg_unselected = 2131231735;
        public static final int icon_camera_details_close = 2131231816;
        public static final int icon_camera_details_determine = 2131231817;
        public static final int icon_panel_edit = 2131231826;
        public static final int scene_edit_stream_loading_bg = 2131232203;
        /**
         * The tools_bg_ entries here run consecutively from 2131232259 to 2131232275, followed by
         * the two tools_ic_ entries at 2131232276 and 2131232277.
         */
        public static final int tools_bg_bottom_dialog = 2131232259;
        public static final int tools_bg_bottom_dialog_press = 2131232260;
        public static final int tools_bg_bottom_left_selector = 2131232261;
        public static final int tools_bg_bottom_right_selector = 2131232262;
        public static final int tools_bg_bottom_selector = 2131232263;
        public static final int tools_bg_default_button_border_dark = 2131232264;
        public static final int tools_bg_default_button_border_light = 2131232265;
        public static final int tools_bg_default_button_solid_dark = 2131232266;
        public static final int tools_bg_default_button_solid_light = 2131232267;
        public static final int tools_bg_default_state_view_button_border = 2131232268;
        public static final int tools_bg_progressdialog = 2131232269;
        public static final int tools_bg_progressdialog_layer = 2131232270;
        public static final int tools_bg_top_dialog_normal_left = 2131232271;
        public static final int tools_bg_top_dialog_normal_right = 2131232272;
        public static final int tools_bg_top_dialog_press_left = 2131232273;
        public static final int tools_bg_top_dialog_press_right = 2131232274;
        public static final int tools_bg_upload_progress = 2131232275;
        public static final int tools_ic_dialog_close = 2131232276;
        public static final int tools_ic_img_default_backup = 2131232277;
        /**
         * The tools_shape_bg_default_button_ entries mirror the tools_bg_default_button_ names
         * above but have their own values from 2131232307, so swapping one family for the other
         * changes which resource is referenced.
         */
        public static final int tools_shape_bg_default_button_border_dark = 2131232307;
        public static final int tools_shape_bg_default_button_border_light = 2131232308;
        public static final int tools_shape_bg_default_button_solid_dark = 2131232309;
        public static final int tools_shape_bg_default_button_solid_light = 2131232310;
        /**
         * Last drawable entry, 2131232316.
         */
        public static final int ttlive_ic_filter_red_point = 2131232316;

        /**
         * Private constructor; drawable identifiers are only read as constants.
         */
        private Drawable2()
        {
        }
    }

    /**
     * View id identifiers, from 2131361980 to 2131363823 in this group.
     */
    public static final class Id2
    {
        /**
         * bold, boldItalic, italic, light, lightItalic, medium, mediumItalic and regular sit in
         * this group as plain identifiers; this file gives them no further meaning.
         */
        public static final int bold = 2131361980;
        public static final int boldItalic = 2131361981;
        public static final int border = 2131361982;
        /**
         * circle, round_rect, border and solid are likewise plain id values here; nothing in this
         * file attaches them to any attribute.
         */
        public static final int circle = 2131362093;
        public static final int close_iv = 2131362128;
        public static final int divider_line = 2131362260;
        public static final int double_loading_view = 2131362261;
        public static final int effect_container = 2131362328;
        public static final int effect_resource_image = 2131362329;
        public static final int first_tv = 2131362504;
        public static final int fl_image_select_indicator = 2131362515;
        public static final int ic_img = 2131362608;
        public static final int image_select_indicator = 2131362620;
        public static final int img_sticker_loading = 2131362630;
        public static final int italic = 2131362652;
        public static final int iv_edit_icon = 2131362724;
        public static final int iv_empty = 2131362725;
        public static final int iv_icon = 2131362728;
        public static final int iv_loading = 2131362729;
        public static final int iv_loading_center = 2131362730;
        public static final int iv_sticker_state = 2131362739;
        public static final int iv_thumb = 2131362740;
        public static final int layout_parent = 2131362757;
        public static final int layout_tab_indicator = 2131362761;
        public static final int light = 2131362766;
        public static final int lightItalic = 2131362767;
        public static final int ll_below_top = 2131362786;
        public static final int medium = 2131362861;
        public static final int mediumItalic = 2131362862;
        /**
         * progressBarLayout uses camelCase while most neighbours use underscores; the name must be
         * referenced exactly as written.
         */
        public static final int progressBarLayout = 2131363104;
        public static final int regular = 2131363163;
        public static final int rl_custom_view = 2131363181;
        public static final int rl_top = 2131363185;
        public static final int rootview = 2131363191;
        public static final int round_rect = 2131363192;
        public static final int search_sticker_title_view = 2131363239;
        public static final int search_sticker_use_number = 2131363240;
        public static final int second_tv = 2131363242;
        public static final int shadow_view = 2131363264;
        public static final int solid = 2131363295;
        public static final int space_bottom = 2131363298;
        public static final int space_top = 2131363301;
        /**
         * The tab_item_ ids (2131363372 to 2131363374) are followed by tv_button at 2131363693,
         * another gap within the same group.
         */
        public static final int tab_item_dot = 2131363372;
        public static final int tab_item_img = 2131363373;
        public static final int tab_item_text = 2131363374;
        public static final int tv_button = 2131363693;
        public static final int tv_content = 2131363698;
        public static final int tv_desc = 2131363701;
        public static final int tv_left = 2131363707;
        public static final int tv_line = 2131363708;
        public static final int tv_panel_error_subtitle = 2131363716;
        public static final int tv_panel_error_title = 2131363717;
        public static final int tv_right = 2131363727;
        public static final int tv_second_content = 2131363728;
        public static final int tv_text = 2131363734;
        public static final int tv_time_stamp = 2131363735;
        public static final int tv_title = 2131363739;
        /**
         * Last id entry, 2131363823.
         */
        public static final int view_stub_library_layout = 2131363823;

        /**
         * Private constructor; id values are only read as constants.
         */
        private Id2()
        {
        }
    }

    /**
     * Layout identifiers, from 2131558906 to 2131558948 in this group.
     */
    public static final class Layout2
    {
        /**
         * The state and footer layouts run consecutively from 2131558906 to 2131558909, directly
         * followed by the tools_layout_ entries.
         */
        public static final int tools_default_empty_state = 2131558906;
        public static final int tools_default_error_state = 2131558907;
        public static final int tools_default_load_more_empty_footer = 2131558908;
        public static final int tools_default_load_more_error_footer = 2131558909;
        public static final int tools_layout_default_desc_only = 2131558910;
        public static final int tools_layout_default_text = 2131558911;
        public static final int tools_layout_default_text_only = 2131558912;
        public static final int tools_layout_default_with_pic = 2131558913;
        public static final int tools_layout_effect_resource_image_view_container = 2131558914;
        public static final int tools_layout_effect_resource_sticker_container = 2131558915;
        public static final int tools_layout_effect_resource_vertical = 2131558916;
        public static final int tools_layout_filter_indicator = 2131558917;
        public static final int tools_layout_icon_button = 2131558918;
        public static final int tools_layout_loading = 2131558919;
        public static final int tools_layout_network_err_view_multi = 2131558920;
        public static final int tools_layout_network_err_view_single = 2131558921;
        /**
         * The longest name in the group; its value, 2131558922, falls between
         * tools_layout_network_err_view_single and tools_layout_style_dialog in both name order
         * and value order.
         */
        public static final int tools_layout_stub_library_layout_in_effect_resource_image_view_container = 2131558922;
        public static final int tools_layout_style_dialog = 2131558923;
        public static final int tools_layout_tab_item_dot = 2131558924;
        public static final int tools_layout_tab_item_view = 2131558925;
        /**
         * A gap follows the tab item layouts: tools_layout_tab_item_view is 2131558925 and
         * tools_mv_choose_frame_item is 2131558946.
         */
        public static final int tools_mv_choose_frame_item = 2131558946;
        public static final int tools_radio_item_view = 2131558947;
        public static final int tools_search_sticker_error_state = 2131558948;

        /**
         * Private constructor; layout identifiers are only read as constants.
         */
        private Layout2()
        {
        }
    }

    /**
     * String identifiers, from 2131951928 to 2131955138 in this group.
     */
    public static final class StringRes2
    {
        /**
         * back and back_btn are two separate identifiers, 2131951928 and 2131951929; picking one
         * or the other chooses a different string entry.
         */
        public static final int back = 2131951928;
        public static final int back_btn = 2131951929;
        public static final int beauty_switch_off = 2131951936;
        public static final int beauty_switch_off_tips = 2131951937;
        public static final int beauty_switch_on = 2131951938;
        public static final int cancel = 2131952030;
        public static final int close_sticker_panel = 2131952067;
        public static final int connection_airplanepage_desc = 2131952093;
        public static final int connection_cantconnect = 2131952094;
        public static final int connection_error_retry = 2131952095;
        public static final int connection_noconnection = 2131952096;
        public static final int connection_toast_airplanemode = 2131952097;
        public static final int connection_toast_unstable_tryagain = 2131952098;
        public static final int creation_shoot_dirty_lens_front = 2131952113;
        public static final int creation_shoot_dirty_lens_rear = 2131952114;
        public static final int creation_shoot_search_effect = 2131952115;
        /**
         * cur_no_more (2131952116) and default_template_sticker_des (2131952159) are neighbours by
         * name but not by value.
         */
        public static final int cur_no_more = 2131952116;
        public static final int default_template_sticker_des = 2131952159;
        public static final int guess_search_sticker = 2131952698;
        public static final int guess_search_sticker_no_recommend = 2131952699;
        public static final int label_confirm = 2131952827;
        public static final int list_empty = 2131953540;
        public static final int load_status_click_retry = 2131953587;
        public static final int network_unavailable = 2131953795;
        public static final int optimize_creationpath_desc_internet = 2131953899;
        public static final int optimize_creationpath_desc_networktry = 2131953900;
        public static final int optimize_creationpath_desc_unstable = 2131953901;
        public static final int search_sticker_hint = 2131954330;
        /**
         * The default_one and default_two tags exist both with and without a teen_ prefix, as four
         * distinct values from 2131954643 to 2131954693; choosing between the two sets happens in
         * calling code.
         */
        public static final int sticker_recommend_tag_default_one = 2131954643;
        public static final int sticker_recommend_tag_default_two = 2131954644;
        public static final int sticker_search = 2131954645;
        public static final int sticker_search_cancel = 2131954646;
        public static final int teen_sticker_recommend_tag_default_one = 2131954692;
        public static final int teen_sticker_recommend_tag_default_two = 2131954693;
        public static final int tip_of_null_result_for_search_sticker = 2131954956;
        /**
         * The two a11y entries are consecutive, 2131955099 and 2131955100.
         */
        public static final int tools_a11y_choose_cover_position_desc = 2131955099;
        public static final int tools_a11y_choose_cover_timestamp_desc = 2131955100;
        /**
         * The uikit_ strings run consecutively from 2131955134 to 2131955138.
         */
        public static final int uikit_check_and_retry = 2131955134;
        public static final int uikit_network_error = 2131955135;
        public static final int uikit_retry = 2131955136;
        public static final int uikit_search_empty = 2131955137;
        public static final int uikit_search_empty_desc = 2131955138;

        /**
         * Private constructor; string identifiers are only read as constants.
         */
        private StringRes2()
        {
        }
    }

    /**
     * Identifiers that belong to none of the groups above, from 2132018568 to 2132018584,
     * consecutive throughout.
     */
    public static final class Misc
    {
        /**
         * Names here such as tools_default_button_border and tools_default_desc_text echo names in
         * Drawable2 and Attr, but the values are different, so each must be looked up in the group
         * it is declared in.
         */
        public static final int tools_bg_trans = 2132018568;
        public static final int tools_default_button_border = 2132018569;
        public static final int tools_default_button_solid = 2132018570;
        public static final int tools_default_desc_text = 2132018571;
        public static final int tools_default_extra_text = 2132018572;
        public static final int tools_default_state_view_button_border = 2132018573;
        /**
         * The font size entries carry a number in the name; it is part of the identifier only, and
         * the field value is an unrelated int such as 2132018574 for tools_font_size_20.
         */
        public static final int tools_font_size_20 = 2132018574;
        public static final int tools_font_size_22 = 2132018575;
        public static final int tools_font_size_24 = 2132018576;
        public static final int tools_font_size_26 = 2132018577;
        public static final int tools_font_size_28 = 2132018578;
        public static final int tools_font_size_30 = 2132018579;
        /**
         * tools_font_size_30 and tools_font_size_30_sp are separate identifiers, 2132018579 and
         * 2132018580.
         */
        public static final int tools_font_size_30_sp = 2132018580;
        public static final int tools_font_size_32 = 2132018581;
        public static final int tools_font_size_34 = 2132018582;
        public static final int tools_font_size_40 = 2132018583;
        public static final int tools_font_size_72 = 2132018584;

        /**
         * Private constructor; these identifiers are only read as constants.
         */
        private Misc()
        {
        }
    }

    /**
     * Styleable attribute sets: each int array lists Attr values, and each int field named
     * ArrayName_attrName is the index of that attribute inside the array. For example,
     * ToolsStyleView_ts_margin_tax is 15, and ToolsStyleView[15] is 2130970175, which equals
     * Attr.ts_margin_tax. Code that reads attributes by these indices depends on array order and
     * index constants staying in step.
     */
    public static final class Styleable
    {
        /**
         * selectSrc sits at index 0 and unSelectSrc at index 1, matching the order of their Attr
         * values 2130969820 and 2130970188 in the array below.
         */
        public static final int AVCheckableImageButton_selectSrc = 0;
        public static final int AVCheckableImageButton_unSelectSrc = 1;
        /**
         * Unlike the int fields, an int[] is not a compile-time constant, so callers read this
         * array from the class at run time instead of having its contents inlined.
         */
        public static final int[] AVCheckableImageButton = {
                2130969820, 2130970188
        };

        /**
         * Six indices, 0 to 5, over the six consecutive avDefault attributes 2130968669 to
         * 2130968674 listed in the same order in AVDefaultView.
         */
        public static final int AVDefaultView_avDefaultButtonStyle = 0;
        public static final int AVDefaultView_avDefaultButtonText = 1;
        public static final int AVDefaultView_avDefaultDescText = 2;
        public static final int AVDefaultView_avDefaultExtraText = 3;
        public static final int AVDefaultView_avDefaultImagePlaceHolder = 4;
        public static final int AVDefaultView_avDefaultTitleText = 5;
        /**
         * Elements appear in ascending value order, the same order as the index constants above;
         * inserting an attribute in the middle means renumbering every index after it.
         */
        public static final int[] AVDefaultView = {
                2130968669, 2130968670, 2130968671, 2130968672, 2130968673, 2130968674
        };

        /**
         * Indices 0 to 2 select avFontType, avForceExcludeFontPadding and
         * avForceIncludeFontPadding, which are Attr values 2130968675 to 2130968677.
         */
        public static final int AVFontConfig_avFontType = 0;
        public static final int AVFontConfig_avForceExcludeFontPadding = 1;
        public static final int AVFontConfig_avForceIncludeFontPadding = 2;
        public static final int[] AVFontConfig = {
                2130968675, 2130968676, 2130968677
        };

        /**
         * Indices 0 to 3 map to item_background, item_normal_textColor, item_select_textColor and
         * item_textSize, Attr values 2130969342 to 2130969345.
         */
        public static final int BgAnimRadioGroup_item_background = 0;
        public static final int BgAnimRadioGroup_item_normal_textColor = 1;
        public static final int BgAnimRadioGroup_item_select_textColor = 2;
        public static final int BgAnimRadioGroup_item_textSize = 3;
        public static final int[] BgAnimRadioGroup = {
                2130969342, 2130969343, 2130969344, 2130969345
        };

        /**
         * Twelve indices, 0 to 11. For example, FilterBeautySeekBar_rateTextFont is 6, and
         * FilterBeautySeekBar[6] is 2130969732, equal to Attr.rateTextFont.
         */
        public static final int FilterBeautySeekBar_bottomPadding = 0;
        public static final int FilterBeautySeekBar_defaultDotColor = 1;
        public static final int FilterBeautySeekBar_defaultDotProgress = 2;
        public static final int FilterBeautySeekBar_defaultDotRadio = 3;
        public static final int FilterBeautySeekBar_leftPadding = 4;
        public static final int FilterBeautySeekBar_rateTextColor = 5;
        public static final int FilterBeautySeekBar_rateTextFont = 6;
        public static final int FilterBeautySeekBar_rateTextSize = 7;
        public static final int FilterBeautySeekBar_rightPadding = 8;
        public static final int FilterBeautySeekBar_showDefaultDot = 9;
        public static final int FilterBeautySeekBar_textBaselineHeight = 10;
        public static final int FilterBeautySeekBar_topPadding = 11;
        /**
         * The twelve values rise from 2130968746 to 2130970130 but are far from contiguous, so an
         * index can only be found through its named constant, not computed from the Attr value.
         */
        public static final int[] FilterBeautySeekBar = {
                2130968746, 2130969013, 2130969014, 2130969015, 2130969432, 2130969731, 2130969732, 2130969733, 2130969786, 2130969845, 2130970039, 2130970130
        };

        /**
         * A one-element set: index 0 selects extra_text, Attr value 2130969133.
         */
        public static final int ProgressWithTextSeekBar_extra_text = 0;
        public static final int[] ProgressWithTextSeekBar = {
                2130969133
        };

        /**
         * Indices 0 and 1 select style_edge_position and style_edge_width, Attr values 2130969938
         * and 2130969939.
         */
        public static final int StyleEdgeTransparentView_style_edge_position = 0;
        public static final int StyleEdgeTransparentView_style_edge_width = 1;
        public static final int[] StyleEdgeTransparentView = {
                2130969938, 2130969939
        };

        /**
         * Indices 0 to 3 select tools_thumb, tools_track_padding, tools_track_radius and
         * tools_track_tint, Attr values 2130970121 to 2130970124.
         */
        public static final int StyleSwitch_tools_thumb = 0;
        public static final int StyleSwitch_tools_track_padding = 1;
        public static final int StyleSwitch_tools_track_radius = 2;
        public static final int StyleSwitch_tools_track_tint = 3;
        public static final int[] StyleSwitch = {
                2130970121, 2130970122, 2130970123, 2130970124
        };

        /**
         * The largest set, with 27 indices from 0 to 26 that follow the ts_ attribute names in
         * alphabetical order, the same order as their Attr values.
         */
        public static final int ToolsStyleView_ts_background_color = 0;
        public static final int ToolsStyleView_ts_circle = 1;
        public static final int ToolsStyleView_ts_enable_background_color = 2;
        public static final int ToolsStyleView_ts_enable_selection_tint_color = 3;
        public static final int ToolsStyleView_ts_enable_text_color = 4;
        public static final int ToolsStyleView_ts_enable_tint_color = 5;
        public static final int ToolsStyleView_ts_first_item_margin = 6;
        public static final int ToolsStyleView_ts_font_type = 7;
        public static final int ToolsStyleView_ts_force_exclude_font_padding = 8;
        public static final int ToolsStyleView_ts_force_include_font_padding = 9;
        public static final int ToolsStyleView_ts_item_margin = 10;
        public static final int ToolsStyleView_ts_item_show_border = 11;
        public static final int ToolsStyleView_ts_last_item_margin = 12;
        public static final int ToolsStyleView_ts_loading_border_radius = 13;
        public static final int ToolsStyleView_ts_loading_circle_radius = 14;
        /**
         * ts_margin_tax at index 15 resolves to ToolsStyleView[15], 2130970175, which equals
         * Attr.ts_margin_tax.
         */
        public static final int ToolsStyleView_ts_margin_tax = 15;
        public static final int ToolsStyleView_ts_round_radius = 16;
        public static final int ToolsStyleView_ts_shape_mode = 17;
        public static final int ToolsStyleView_ts_stroke_color = 18;
        public static final int ToolsStyleView_ts_stroke_width = 19;
        public static final int ToolsStyleView_ts_text_color = 20;
        public static final int ToolsStyleView_ts_thumb_height = 21;
        public static final int ToolsStyleView_ts_thumb_width = 22;
        public static final int ToolsStyleView_ts_tint_color = 23;
        public static final int ToolsStyleView_ts_tint_color_selected = 24;
        public static final int ToolsStyleView_ts_tint_color_unselected = 25;
        public static final int ToolsStyleView_ts_top_half_radius = 26;
        /**
         * The 27 elements run without gaps from 2130970160 to 2130970186, so here index i holds
         * 2130970160 plus i; that holds only for this array, not for the others.
         */
        public static final int[] ToolsStyleView = {
                2130970160, 2130970161, 2130970162, 2130970163, 2130970164, 2130970165, 2130970166, 2130970167, 2130970168, 2130970169, 2130970170, 2130970171, 2130970172, 2130970173, 2130970174, 2130970175, 2130970176, 2130970177, 2130970178, 2130970179, 2130970180, 2130970181, 2130970182, 2130970183, 2130970184, 2130970185, 2130970186
        };

        /**
         * The index name repeats switch_state because it joins the array name switch_state with
         * the attribute name switch_state_checked.
         */
        public static final int switch_state_switch_state_checked = 0;
        /**
         * A one-element array holding Attr.switch_state_checked, 2130969960.
         */
        public static final int[] switch_state = {
                2130969960
        };

        /**
         * Private constructor; styleable arrays and indices are only read as static members.
         */
        private Styleable()
        {
        }
    }
}

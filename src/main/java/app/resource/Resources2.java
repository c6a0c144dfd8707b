/*
 * Maps resource names to fixed integer ids, grouped by kind into nested holder classes for
 * layouts, view ids, dimensions, colors, drawables, strings, attributes, attribute tables and
 * styles. Every holder is final with a private constructor, so the only way to use it is to read
 * its static fields; there is no shared mutable state and no call order. The int fields are
 * compile-time constants, so Java copies each value into the classes that read it, and a changed
 * value reaches them only after they are recompiled. In every holder except Styleable, all values
 * share one high half per holder, for example 0x7f0d for Layout2 and 0x7f0a for Id2. The Styleable
 * arrays repeat Attr values as literals, so those two holders must be edited together.
 */
package app.resource;

public final class Resources2 {
	/**
	 * Private and empty so no code outside this class can create an instance; the outer class only
	 * scopes the holders below.
	 */
	private Resources2() {
	}

	/**
	 * Layout ids, all in the 0x7f0d prefix, in two runs with no gaps: the 21 eo_ entries cover
	 * 0x7f0d00c3 to 0x7f0d00d7, and the six one_ entries cover 0x7f0d01ba to 0x7f0d01bf.
	 */
	public static final class Layout2 {
		/**
		 * Lowest eo_ layout value, 0x7f0d00c3. Within the eo_ run the number grows with the
		 * alphabetical order of the name, so eo_toast_layout, which sorts last, gets the top value
		 * 0x7f0d00d7.
		 */
		public static final int eo_base_edit_preview_crop = 0x7f0d00c3;

		public static final int eo_base_layout_sticker_item = 0x7f0d00ce;

		/**
		 * Declared before eo_base_layout_sticker_pager_view but one higher (0x7f0d00d0 against
		 * 0x7f0d00cf), because "panel" sorts after "pager". Code must not assume that declaration
		 * order matches numeric order.
		 */
		public static final int eo_base_layout_sticker_panel = 0x7f0d00d0;

		public static final int eo_base_layout_sticker_pager_view = 0x7f0d00cf;

		public static final int eo_toast_layout = 0x7f0d00d7;

		public static final int eo_base_layout_common_dialog = 0x7f0d00cc;

		public static final int eo_base_layout_simple_dialog = 0x7f0d00cd;

		public static final int eo_base_loading_content = 0x7f0d00d1;

		public static final int eo_base_state_toast_layout = 0x7f0d00d6;

		/**
		 * The editor music list and the recorder music list are separate layouts (0x7f0d00c4 and
		 * 0x7f0d00d3). Inflating one in place of the other gives a different view tree, even
		 * though the item and root names pair up the same way.
		 */
		public static final int eo_base_editor_music_fragment_list = 0x7f0d00c4;

		public static final int eo_base_recorder_music_fragment_list = 0x7f0d00d3;

		public static final int eo_base_editor_music_item = 0x7f0d00c5;

		public static final int eo_base_recorder_music_item = 0x7f0d00d4;

		public static final int eo_base_editor_music_volume_control_layout = 0x7f0d00c7;

		public static final int eo_base_editor_sound_effect_fragment_list = 0x7f0d00c8;

		public static final int eo_base_editor_sound_effect_item = 0x7f0d00c9;

		public static final int eo_base_editor_sound_effect_volume_control_layout = 0x7f0d00cb;

		public static final int eo_base_music_add_layout = 0x7f0d00d2;

		public static final int eo_base_recorder_music_root_layout = 0x7f0d00d5;

		public static final int eo_base_editor_music_root_layout = 0x7f0d00c6;

		public static final int eo_base_editor_sound_effect_root_layout = 0x7f0d00ca;

		/**
		 * Start of the one_ run. Name order holds here too: one_base_duration_item_view sorts
		 * first and is 0x7f0d01ba, and one_base_sidebar_item sorts last and is 0x7f0d01bf.
		 */
		public static final int one_base_radio_item_view = 0x7f0d01be;

		public static final int one_base_layout_filter_item = 0x7f0d01bb;

		public static final int one_base_layout_round_corner_bottom_sheet_dialog = 0x7f0d01bd;

		public static final int one_base_layout_filter_panel = 0x7f0d01bc;

		public static final int one_base_duration_item_view = 0x7f0d01ba;

		public static final int one_base_sidebar_item = 0x7f0d01bf;

		/**
		 * Private so the holder can never be instantiated from outside; the other nested holders
		 * use the same pattern.
		 */
		private Layout2() {
		}
	}

	/**
	 * View ids, all in the 0x7f0a prefix, from 0x7f0a0140 (cl_music_add_root_view) up to
	 * 0x7f0a0556 (recorder_sidebar_text). Unlike Layout2 they are not contiguous: the next value
	 * after 0x7f0a0140 is 0x7f0a017a (content_view).
	 */
	public static final class Id2 {
		public static final int one_editor_filter_name = 0x7f0a049c;

		/**
		 * editor_filter_list, editor_filter_panel_name and editor_filter_panel_name_container are
		 * the adjacent values 0x7f0a0215, 0x7f0a0216 and 0x7f0a0217.
		 */
		public static final int editor_filter_panel_name = 0x7f0a0216;

		public static final int editor_filter_panel_name_container = 0x7f0a0217;

		public static final int one_editor_filter_icon_view = 0x7f0a049b;

		public static final int one_editor_download_view = 0x7f0a049a;

		public static final int eo_base_filter_icon_selected_view = 0x7f0a022a;

		public static final int eo_base_filter_loading_view = 0x7f0a022c;

		public static final int eo_btn_use = 0x7f0a0240;

		public static final int eo_base_music_item_layout = 0x7f0a0234;

		public static final int eo_base_music_item_stroke_view = 0x7f0a0235;

		/**
		 * The six one_common_ ids fill 0x7f0a0494 to 0x7f0a0499 in name order: bottom_line, then
		 * dialog_cancel, dialog_confirm, dialog_content, dialog_title, and top_space last.
		 */
		public static final int one_common_top_space = 0x7f0a0499;

		public static final int one_common_dialog_title = 0x7f0a0498;

		public static final int one_common_dialog_confirm = 0x7f0a0496;

		public static final int one_common_dialog_cancel = 0x7f0a0495;

		public static final int one_common_dialog_content = 0x7f0a0497;

		public static final int dialog_handle_bar = 0x7f0a01c4;

		public static final int one_single_bottom_line = 0x7f0a049f;

		public static final int one_common_bottom_line = 0x7f0a0494;

		/**
		 * The simple-dialog ids continue straight after the common-dialog block: confirm
		 * 0x7f0a049d, content 0x7f0a049e, then one_single_bottom_line 0x7f0a049f. A lookup with a
		 * common-dialog id will not match a view tagged with one of these.
		 */
		public static final int one_simple_dialog_confirm = 0x7f0a049d;

		public static final int one_simple_dialog_content = 0x7f0a049e;

		public static final int eo_base_ll_toast = 0x7f0a0230;

		public static final int eo_state_toast_iv = 0x7f0a025e;

		public static final int eo_state_toast_tv = 0x7f0a025f;

		public static final int eo_toast_tv = 0x7f0a0260;

		public static final int eo_base_loading_image = 0x7f0a0231;

		public static final int eo_base_loading_text = 0x7f0a0232;

		public static final int one_base_filter_seekbar = 0x7f0a0493;

		public static final int eo_base_sticker_item_view = 0x7f0a023b;

		public static final int eo_base_sticker_item_stroke_view = 0x7f0a023a;

		public static final int eo_base_sticker_item_download_view = 0x7f0a0239;

		public static final int eo_base_sticker_empty_tip_text_view = 0x7f0a0238;

		public static final int eo_base_sticker_cancel_image_view = 0x7f0a0236;

		public static final int eo_base_sticker_division_view = 0x7f0a0237;

		public static final int eo_base_sticker_view_pager = 0x7f0a023e;

		public static final int eo_base_sticker_tab_layout = 0x7f0a023d;

		public static final int eo_base_sticker_recycler_view = 0x7f0a023c;

		public static final int content_view = 0x7f0a017a;

		/**
		 * recorder_sidebar_text (0x7f0a0556) and recorder_sidebar_icon (0x7f0a0555) are the two
		 * highest view ids in this holder.
		 */
		public static final int recorder_sidebar_text = 0x7f0a0556;

		public static final int recorder_sidebar_icon = 0x7f0a0555;

		public static final int editor_filter_list = 0x7f0a0215;

		public static final int eo_base_filter_item_image_cover_layout = 0x7f0a022b;

		public static final int eo_base_music_item_image_cover_layout = 0x7f0a0233;

		/**
		 * Differs from eo_txt_music_name (0x7f0a0265) only by the base_ segment, but this one is
		 * 0x7f0a023f. The two are distinct ids, so a lookup with either will not find a view
		 * tagged with the other.
		 */
		public static final int eo_base_txt_music_name = 0x7f0a023f;

		public static final int eo_base_ll_add_music = 0x7f0a022e;

		public static final int eo_base_ll_clear_music = 0x7f0a022f;

		public static final int eo_img_music_cover = 0x7f0a024d;

		public static final int eo_img_music_play = 0x7f0a024e;

		public static final int eo_img_music_play_animation = 0x7f0a024f;

		public static final int eo_txt_music_name = 0x7f0a0265;

		public static final int eo_txt_music_singer = 0x7f0a0267;

		public static final int eo_txt_music_duration = 0x7f0a0263;

		public static final int eo_txt_music_seekbar_progress = 0x7f0a0266;

		public static final int eo_view_music_mask_layer = 0x7f0a026b;

		/**
		 * The two seekbar ids, eo_sk_music (0x7f0a025c) and eo_sk_original_sound (0x7f0a025d), are
		 * adjacent. Their mask layer, title and progress ids are separate fields and must be
		 * picked in matching pairs.
		 */
		public static final int eo_sk_music = 0x7f0a025c;

		public static final int eo_base_img_clear_music = 0x7f0a022d;

		public static final int eo_view_original_sound_mask_layer = 0x7f0a026c;

		public static final int eo_sk_original_sound = 0x7f0a025d;

		public static final int eo_txt_original_sound_seekbar_title = 0x7f0a0269;

		public static final int eo_txt_original_sound_seekbar_progress = 0x7f0a0268;

		/**
		 * The three crop ids take the adjacent values 0x7f0a0188, 0x7f0a0189 and 0x7f0a018a.
		 */
		public static final int crop_image_view = 0x7f0a0188;

		public static final int crop_image_view_rect = 0x7f0a0189;

		public static final int crop_overlay_view = 0x7f0a018a;

		public static final int cl_music_add_root_view = 0x7f0a0140;

		public static final int eo_ll_music_load_error = 0x7f0a0257;

		public static final int eo_txt_music_load_error = 0x7f0a0264;

		public static final int eo_lv_music_loading = 0x7f0a025a;

		public static final int eo_img_bottom_left_config = 0x7f0a024b;

		public static final int eo_txt_bottom_left_config = 0x7f0a0261;

		public static final int eo_img_bottom_right_config = 0x7f0a024c;

		public static final int eo_txt_bottom_right_config = 0x7f0a0262;

		public static final int eo_cl_item_right_config_layout = 0x7f0a0241;

		public static final int eo_download_view = 0x7f0a0249;

		public static final int eo_ll_back = 0x7f0a0251;

		public static final int eo_fragment_container = 0x7f0a024a;

		public static final int eo_ll_bottom_config_layout = 0x7f0a0252;

		public static final int eo_img_title_bar = 0x7f0a0250;

		public static final int eo_ll_bottom_left_config = 0x7f0a0254;

		public static final int eo_ll_bottom_right_config = 0x7f0a0255;

		public static final int eo_ll_music_layout = 0x7f0a0256;

		public static final int eo_ll_original_sound_layout = 0x7f0a0258;

		public static final int eo_ll_title_layout = 0x7f0a0259;

		public static final int eo_ll_bottom_layout = 0x7f0a0253;

		public static final int eo_rl_music_list = 0x7f0a025b;

		public static final int eo_view_driver = 0x7f0a026a;

		private Id2() {
		}
	}

	/**
	 * Dimension ids. The twelve entries cover 0x7f070218 to 0x7f070223 with no gaps, numbered in
	 * name order, so eo_base_bottom_container_height, declared last, has the lowest value.
	 */
	public static final class Dimen {
		public static final int eo_base_music_item_stroke_size = 0x7f07021b;

		public static final int eo_base_model_select_item_width = 0x7f07021a;

		public static final int eo_base_sticker_item_size = 0x7f07021c;

		public static final int eo_base_sticker_item_stroke_size = 0x7f07021d;

		/**
		 * The four transition dimensions are the top of the block, 0x7f070220 to 0x7f070223.
		 * Height, icon_size, spacing and width follow name order, not the declaration order here.
		 */
		public static final int eo_editor_transition_item_height = 0x7f070220;

		public static final int eo_editor_transition_item_icon_size = 0x7f070221;

		public static final int eo_editor_transition_item_spacing = 0x7f070222;

		public static final int eo_editor_transition_item_width = 0x7f070223;

		public static final int eo_base_filter_item_stroke_size = 0x7f070219;

		public static final int eo_editor_filter_item_spacing = 0x7f07021f;

		public static final int eo_editor_filter_item_size = 0x7f07021e;

		public static final int eo_base_bottom_container_height = 0x7f070218;

		private Dimen() {
		}
	}

	/**
	 * Color ids in the 0x7f06 prefix, from 0x7f060000 (AssistColorBlueMask) to 0x7f060140. The
	 * capitalised names sit in 0x7f060000 to 0x7f060043 with holes: for example, no field holds
	 * 0x7f06000e or 0x7f060019.
	 */
	public static final class Color2 {
		public static final int ConstBGInverse = 0x7f060022;

		public static final int ConstTextInverse5 = 0x7f06002a;

		public static final int Link1 = 0x7f06002d;

		public static final int TextTertiary2 = 0x7f060042;

		public static final int SDPrimary = 0x7f060032;

		public static final int SDSecondary = 0x7f060033;

		public static final int SDTertiary = 0x7f060034;

		/**
		 * The Assist colors take the lowest values: BlueMask 0x7f060000, Pink1, Pink2 and PinkMask
		 * 0x7f060001 to 0x7f060003, and Purple1 to Purple3 0x7f060004 to 0x7f060006.
		 */
		public static final int AssistColorPurple1 = 0x7f060004;

		public static final int AssistColorPurple2 = 0x7f060005;

		public static final int AssistColorPurple3 = 0x7f060006;

		public static final int AssistColorPinkMask = 0x7f060003;

		public static final int AssistColorPink2 = 0x7f060002;

		public static final int AssistColorPink1 = 0x7f060001;

		public static final int ConstLineInverse = 0x7f060024;

		public static final int ConstLineInverse2 = 0x7f060025;

		/**
		 * ConstTextInverse1 to ConstTextInverse5 run 0x7f060026 to 0x7f06002a in numeric order of
		 * their suffix. ConstTextInverse5 is declared near the top of this holder but holds the
		 * highest of the five.
		 */
		public static final int ConstTextInverse1 = 0x7f060026;

		public static final int ConstTextInverse2 = 0x7f060027;

		public static final int ConstTextInverse3 = 0x7f060028;

		public static final int ConstTextInverse4 = 0x7f060029;

		public static final int TextQuaternary = 0x7f06003d;

		public static final int BGInverse2 = 0x7f06000c;

		public static final int BGInverse3 = 0x7f06000d;

		public static final int BGInput3 = 0x7f06000b;

		public static final int BGSecondary4 = 0x7f060016;

		public static final int BGTertiary = 0x7f060017;

		public static final int BGSecondary2 = 0x7f060014;

		public static final int BGSecondary3 = 0x7f060015;

		public static final int BGPrimary2 = 0x7f060010;

		public static final int BGPrimary3 = 0x7f060011;

		public static final int BGPrimary4 = 0x7f060012;

		/**
		 * The three eo_ sticker bubble colors, 0x7f06013e to 0x7f060140, sit far above the
		 * capitalised group, which ends at 0x7f060043 (TextTertiary3).
		 */
		public static final int eo_editor_sticker_bubble_bg_color = 0x7f06013e;

		public static final int eo_editor_sticker_bubble_line_color = 0x7f06013f;

		public static final int eo_editor_sticker_bubble_text_color = 0x7f060140;

		public static final int BGSecondary = 0x7f060013;

		public static final int BGCard2 = 0x7f060008;

		public static final int Secondary = 0x7f060035;

		public static final int TextPrimary1 = 0x7f06003a;

		public static final int TextPrimary2 = 0x7f06003b;

		public static final int TextSecondary = 0x7f06003f;

		public static final int TextTertiary3 = 0x7f060043;

		public static final int BGContainerModal = 0x7f06000a;

		public static final int BGCard = 0x7f060007;

		/**
		 * BGPrimary (0x7f06000f) sits just below BGPrimary2 to BGPrimary4 (0x7f060010 to
		 * 0x7f060012). An unnumbered name and its numbered variants are separate entries with
		 * separate values.
		 */
		public static final int BGPrimary = 0x7f06000f;

		public static final int Positive = 0x7f06002f;

		public static final int ConstBGContainer4 = 0x7f06001b;

		public static final int ConstBGContainer7 = 0x7f06001e;

		public static final int ConstBGContainer_Dark = 0x7f060021;

		public static final int TextPrimary = 0x7f060039;

		public static final int TextTertiary = 0x7f060041;

		/**
		 * Black is 0x7f060018, wedged between BGTertiary (0x7f060017) and ConstBGContainer2
		 * (0x7f06001a). No field here holds 0x7f060019.
		 */
		public static final int Black = 0x7f060018;

		public static final int LinePrimary = 0x7f06002c;

		public static final int ConstBGContainer5 = 0x7f06001c;

		public static final int Tertiary = 0x7f060038;

		public static final int Positive2 = 0x7f060030;

		public static final int Negative = 0x7f06002e;

		public static final int LineDarker = 0x7f06002b;

		public static final int BGConstToastDefault = 0x7f060009;

		public static final int Primary = 0x7f060031;

		public static final int ConstBGContainer6 = 0x7f06001d;

		public static final int SecondaryNormal = 0x7f060036;

		public static final int ConstBGContainer8 = 0x7f06001f;

		public static final int ConstBGContainer2 = 0x7f06001a;

		public static final int ConstBGContainer9 = 0x7f060020;

		public static final int AssistColorBlueMask = 0x7f060000;

		private Color2() {
		}
	}

	/**
	 * Drawable ids in the 0x7f08 prefix, in two runs with no gaps: 43 eo_ entries from 0x7f080196
	 * to 0x7f0801c0, and seven one_ entries from 0x7f080524 to 0x7f08052a.
	 */
	public static final class Drawable2 {
		public static final int eo_base_unselect = 0x7f0801bd;

		public static final int eo_base_download_remote = 0x7f080198;

		public static final int eo_base_success_icon = 0x7f0801bb;

		public static final int eo_dialog_handle = 0x7f0801bf;

		public static final int one_base_bg_loading_dialog = 0x7f080525;

		public static final int one_base_filter_seekbar_progress_drawable = 0x7f080527;

		public static final int eo_base_panel_slider_thumb = 0x7f0801b1;

		public static final int eo_base_vertical_toolbar_more = 0x7f0801be;

		public static final int eo_base_failure_icon = 0x7f08019d;

		public static final int eo_base_filter_panel_icon_selected_view = 0x7f08019e;

		public static final int eo_base_tab_indicator = 0x7f0801bc;

		/**
		 * eo_base_select (0x7f0801b6) and eo_base_unselect (0x7f0801bd) form a pair of state
		 * images. The music select and unselect icons are different ids, 0x7f0801ac and
		 * 0x7f0801ae.
		 */
		public static final int eo_base_select = 0x7f0801b6;

		public static final int eo_toast_bg = 0x7f0801c0;

		public static final int eo_base_music_panel_title_bar = 0x7f0801a7;

		public static final int eo_base_music_panel_icon_selected_view = 0x7f0801a6;

		public static final int eo_base_music_item_use_btn_round_corner_bg = 0x7f0801a5;

		public static final int eo_base_music_apply_selector = 0x7f0801a3;

		public static final int eo_base_editor_music_item_title_selector = 0x7f08019a;

		public static final int one_base_model_select_bg = 0x7f08052a;

		public static final int eo_base_music_add_round_corner_bg = 0x7f0801a2;

		public static final int one_base_bg_common_dialog = 0x7f080524;

		public static final int eo_base_music_remove = 0x7f0801ab;

		public static final int eo_base_music_volume_icon = 0x7f0801b0;

		public static final int eo_base_music_volume_control_bg = 0x7f0801af;

		public static final int eo_base_music_sound_effect_remote = 0x7f0801ad;

		public static final int eo_base_music_select_icon = 0x7f0801ac;

		public static final int eo_base_music_playing = 0x7f0801aa;

		public static final int eo_base_music_play = 0x7f0801a9;

		public static final int eo_base_music_icon = 0x7f0801a4;

		public static final int eo_base_filter_panel_top_corners_bg = 0x7f08019f;

		public static final int eo_base_editor_sound_item_title_selector = 0x7f08019c;

		public static final int eo_base_editor_sound_item_layout_selector = 0x7f08019b;

		/**
		 * Has the same name as Strings.eo_base_item_none but a different value (0x7f0801a0 against
		 * 0x7f130356). Callers must qualify it with the holder class, and an unqualified use under
		 * static imports of both is ambiguous.
		 */
		public static final int eo_base_item_none = 0x7f0801a0;

		public static final int eo_base_loading = 0x7f0801a1;

		public static final int eo_base_download_downloading = 0x7f080197;

		public static final int eo_base_editor_music_item_layout_selector = 0x7f080199;

		public static final int eo_base_back = 0x7f080196;

		public static final int eo_base_recorder_music_item_layout_selector = 0x7f0801b4;

		public static final int eo_base_recorder_music_item_title_selector = 0x7f0801b5;

		public static final int eo_base_sticker_panel_icon_selected_view = 0x7f0801b9;

		public static final int eo_base_sound_effect_item_image_cover = 0x7f0801b7;

		public static final int eo_base_music_panel_title_corner_bg = 0x7f0801a8;

		public static final int eo_base_music_unselect_icon = 0x7f0801ae;

		/**
		 * eo_base_player_pause and eo_base_player_play are adjacent (0x7f0801b2, 0x7f0801b3). They
		 * are not the same images as eo_base_music_play and eo_base_music_playing (0x7f0801a9,
		 * 0x7f0801aa).
		 */
		public static final int eo_base_player_pause = 0x7f0801b2;

		public static final int eo_base_player_play = 0x7f0801b3;

		public static final int eo_base_sticker_panel_bg = 0x7f0801b8;

		public static final int eo_base_sticker_panel_top_bg = 0x7f0801ba;

		public static final int one_base_bg_round_corner_bottom_sheet = 0x7f080526;

		public static final int one_base_filter_seekbar_progress_selector = 0x7f080528;

		public static final int one_base_ic_common_dialog = 0x7f080529;

		private Drawable2() {
		}
	}

	/**
	 * String ids in the 0x7f13 prefix, from 0x7f130352 to 0x7f130365. No field holds 0x7f13035d to
	 * 0x7f130360 or 0x7f130364, so the block is not contiguous.
	 */
	public static final class Strings {
		/**
		 * The three eo_error_ strings are adjacent: downloadfail 0x7f130361, internettoast
		 * 0x7f130362, network 0x7f130363.
		 */
		public static final int eo_error_downloadfail = 0x7f130361;

		public static final int eo_error_network = 0x7f130363;

		public static final int eo_base_item_none = 0x7f130356;

		public static final int eo_base_got_it = 0x7f130355;

		public static final int eo_error_internettoast = 0x7f130362;

		public static final int eo_base_popout_confirm = 0x7f13035b;

		public static final int eo_base_addsoundeffects_use = 0x7f130354;

		public static final int eo_base_addmusic_musiclibrary = 0x7f130352;

		public static final int eo_base_musicvoice_music = 0x7f130358;

		public static final int eo_base_musicvoice_volume = 0x7f13035a;

		public static final int eo_base_music_author_unknown = 0x7f130357;

		public static final int eo_base_addsound = 0x7f130353;

		public static final int eo_base_popout_no = 0x7f13035c;

		public static final int eo_base_musicvoice_original_sound = 0x7f130359;

		public static final int eo_previeweditor_filter_title = 0x7f130365;

		private Strings() {
		}
	}

	/**
	 * Attribute ids in the 0x7f04 prefix. The Styleable arrays below repeat these values as
	 * literals, for example EOCircleSeekBar[0] is 0x7f0401e4, the same as drawDefaultPoint. A
	 * change here that is not copied into the matching array leaves the two out of step.
	 */
	public static final class Attr {
		public static final int item_background = 0x7f0402fe;

		public static final int item_normal_textColor = 0x7f0402ff;

		public static final int item_select_textColor = 0x7f040300;

		public static final int item_textSize = 0x7f040301;

		public static final int drawDefaultPoint = 0x7f0401e4;

		public static final int drawRoundLine = 0x7f0401e6;

		public static final int fillWidth = 0x7f04023d;

		public static final int floatingBottom = 0x7f040252;

		/**
		 * The four handle attributes take the adjacent values 0x7f04028a to 0x7f04028d, and they
		 * appear in that same order at EOCircleSeekBar positions 4 to 7.
		 */
		public static final int handleColor = 0x7f04028a;

		public static final int handleStrokeColor = 0x7f04028b;

		public static final int handle_radius = 0x7f04028c;

		public static final int handle_stroke_width = 0x7f04028d;

		public static final int lineColor = 0x7f04035d;

		public static final int lineHintColor = 0x7f04035f;

		public static final int lineWidth = 0x7f040362;

		public static final int needHandle = 0x7f04041a;

		public static final int progressLineWidth = 0x7f040478;

		public static final int shadowColor = 0x7f0404e4;

		public static final int textColor = 0x7f0405b8;

		public static final int itemSize = 0x7f0402f4;

		public static final int normal_textColor = 0x7f04041e;

		public static final int point_background = 0x7f040460;

		public static final int point_height = 0x7f040461;

		public static final int point_width = 0x7f040462;

		public static final int select_textColor = 0x7f0404dd;

		public static final int aspectRatio = 0x7f04004e;

		private Attr() {
		}
	}

	/**
	 * Attribute tables paired with index constants. Each int[] lists attribute ids in ascending
	 * numeric order, and each Name_attr int gives that attribute's position in the Name array.
	 * Inserting an id into an array shifts every later position, so the index constants after the
	 * insertion point must each grow by one.
	 */
	public static final class Styleable {
		/**
		 * The four entries equal Attr.item_background, item_normal_textColor,
		 * item_select_textColor and item_textSize. That order is both ascending (0x7f0402fe to
		 * 0x7f040301) and the order of indices 0 to 3 below.
		 */
		public static final int[] EOAnimRadioGroup = { 0x7f0402fe, 0x7f0402ff, 0x7f040300, 0x7f040301 };

		public static final int EOAnimRadioGroup_item_background = 0;

		public static final int EOAnimRadioGroup_item_normal_textColor = 1;

		public static final int EOAnimRadioGroup_item_select_textColor = 2;

		/**
		 * Index 3 is the last valid position, since the array has four elements.
		 */
		public static final int EOAnimRadioGroup_item_textSize = 3;

		/**
		 * Fifteen ids, ascending from 0x7f0401e4 to 0x7f0405b8, each equal to the Attr field with
		 * the same suffix. Indices 0 to 14 below follow this order.
		 */
		public static final int[] EOCircleSeekBar = { 0x7f0401e4, 0x7f0401e6, 0x7f04023d, 0x7f040252, 0x7f04028a,
				0x7f04028b, 0x7f04028c, 0x7f04028d, 0x7f04035d, 0x7f04035f, 0x7f040362, 0x7f04041a, 0x7f040478,
				0x7f0404e4, 0x7f0405b8 };

		public static final int EOCircleSeekBar_drawDefaultPoint = 0;

		public static final int EOCircleSeekBar_drawRoundLine = 1;

		public static final int EOCircleSeekBar_fillWidth = 2;

		public static final int EOCircleSeekBar_floatingBottom = 3;

		public static final int EOCircleSeekBar_handleColor = 4;

		public static final int EOCircleSeekBar_handleStrokeColor = 5;

		/**
		 * Position 6 holds 0x7f04028c, which is Attr.handle_radius. It is the third of the four
		 * adjacent handle ids at positions 4 to 7.
		 */
		public static final int EOCircleSeekBar_handle_radius = 6;

		public static final int EOCircleSeekBar_handle_stroke_width = 7;

		public static final int EOCircleSeekBar_lineColor = 8;

		public static final int EOCircleSeekBar_lineHintColor = 9;

		public static final int EOCircleSeekBar_lineWidth = 10;

		public static final int EOCircleSeekBar_needHandle = 11;

		public static final int EOCircleSeekBar_progressLineWidth = 12;

		public static final int EOCircleSeekBar_shadowColor = 13;

		/**
		 * Final slot, holding 0x7f0405b8, the largest value in the array. Adding any attribute
		 * with a smaller id would move this index to 15.
		 */
		public static final int EOCircleSeekBar_textColor = 14;

		/**
		 * The first four entries are decimal literals, not 0x7f04 values, and they are the
		 * elements the android_ indices 0 to 3 point to. As signed ints they are smaller than
		 * every 0x7f0... value, so ascending order puts them first and the app's own attributes at
		 * positions 4 to 9.
		 */
		public static final int[] EOModelSelectLayout = { 16842901, 16842903, 16842927, 16842948, 0x7f0402f4,
				0x7f04041e, 0x7f040460, 0x7f040461, 0x7f040462, 0x7f0404dd };

		/**
		 * Reads element 16842901. No Attr field in this file holds that value, so it cannot be
		 * checked against Attr the way positions 4 to 9 can.
		 */
		public static final int EOModelSelectLayout_android_textSize = 0;

		public static final int EOModelSelectLayout_android_textStyle = 1;

		public static final int EOModelSelectLayout_android_gravity = 2;

		public static final int EOModelSelectLayout_android_orientation = 3;

		/**
		 * First app-defined entry, 0x7f0402f4, equal to Attr.itemSize. The following positions 5
		 * to 9 match normal_textColor, point_background, point_height, point_width and
		 * select_textColor in that order.
		 */
		public static final int EOModelSelectLayout_itemSize = 4;

		public static final int EOModelSelectLayout_normal_textColor = 5;

		public static final int EOModelSelectLayout_point_background = 6;

		public static final int EOModelSelectLayout_point_height = 7;

		public static final int EOModelSelectLayout_point_width = 8;

		public static final int EOModelSelectLayout_select_textColor = 9;

		/**
		 * Single-entry table holding Attr.aspectRatio (0x7f04004e), so the array length is 1 and
		 * the only valid index is 0.
		 */
		public static final int[] FixedAspectRatioView = { 0x7f04004e };

		public static final int FixedAspectRatioView_aspectRatio = 0;

		private Styleable() {
		}
	}

	/**
	 * Style ids in the 0x7f14 prefix. All but one lie between 0x7f140147 (EOTransparentDialog) and
	 * 0x7f1401b8 (EffectOne_BottomSheetDialogBg), and no field holds 0x7f140149 to 0x7f14014d.
	 */
	public static final class Style {
		/**
		 * The recorder sticker styles form one run, 0x7f1401ae to 0x7f1401b3:
		 * StickerIconRoundedStyle, StickerIconView, StickerItem, StickerPanel, StickerTab and
		 * StickerViewPager, in that numeric order.
		 */
		public static final int EffectOne_Recorder_StickerItem = 0x7f1401b0;

		public static final int EffectOne_Editor_Music_Volume_Control_Layout = 0x7f140163;

		public static final int EffectOne_Base_Music_SelectedStrokeView = 0x7f140154;

		public static final int EffectOne_Editor_MusicPanel_Item_Info_Singer = 0x7f14015e;

		public static final int EffectOne_Editor_Music_Volume_Control_Original_Sound_Mask_Layer = 0x7f140169;

		public static final int EffectOne_Editor_Music_Volume_Control_Original_Sound_Seekbar_Title = 0x7f14016d;

		public static final int EffectOne_Editor_Music_Volume_Control_Original_Sound_Seekbar = 0x7f14016a;

		public static final int EffectOne_Editor_Music_Volume_Control_Back_Layout = 0x7f140162;

		public static final int EffectOne_Editor_Music_Volume_Control_Original_Sound_Seekbar_Layout = 0x7f14016b;

		public static final int EffectOne_Editor_Music_Volume_Control_Original_Sound_Seekbar_Progress = 0x7f14016c;

		/**
		 * The initializer wraps onto the next line; the value is 0x7f140179, just above
		 * EffectOne_Editor_Pro_SoundEffect_MusicPanel_Item_ImageCover at 0x7f140178.
		 */
		public static final int EffectOne_Editor_Pro_SoundEffect_MusicPanel_Item_ImageCoverRoundedStyle =
				0x7f140179;

		public static final int EffectOne_Editor_Pro_SoundEffect_MusicPanel_Fragment = 0x7f140177;

		public static final int EffectOne_Editor_Music_Volume_Control_Back_ImageView = 0x7f140161;

		public static final int EffectOne_Recorder_MusicPanel_Item_Info_Title = 0x7f14019e;

		public static final int EffectOne_Recorder_MusicPanel_Item_Info_Duration = 0x7f14019b;

		public static final int EffectOne_Base_Music_Clear_ImageView = 0x7f140152;

		public static final int EffectOne_Recorder_MusicPanel_Item_Info_Singer = 0x7f14019d;

		public static final int EffectOne_Recorder_MusicPanel_Item_Info_Layout = 0x7f14019c;

		public static final int EffectOne_Editor_Music_Volume_Control_Music_Mask_Layer = 0x7f140164;

		public static final int EffectOne_Editor_MusicPanel_Item_Info_Duration = 0x7f14015c;

		public static final int EffectOne_Editor_Music_Volume_Control_Music_Seekbar = 0x7f140165;

		public static final int EffectOne_Base_Music_Add_ImageView = 0x7f14014e;

		public static final int EffectOne_Base_Music_Add_Layout = 0x7f14014f;

		public static final int EffectOne_TransitionRoundedStyle = 0x7f1401b6;

		public static final int EffectOne_Editor_Music_Volume_Control_Music_Seekbar_Title = 0x7f140168;

		public static final int EffectOne_Editor_Music_Volume_Control_Music_Seekbar_Layout = 0x7f140166;

		/**
		 * The only style name starting in lower case, and the only value outside 0x7f140147 to
		 * 0x7f1401b8, at 0x7f140571.
		 */
		public static final int bottomSheetStyleWrapper = 0x7f140571;

		public static final int EffectOne_TransitionItem = 0x7f1401b5;

		public static final int EffectOne_Recorder_Root_MusicPanel_Title_Text = 0x7f1401ab;

		public static final int EffectOne_Recorder_StickerTab = 0x7f1401b2;

		public static final int EffectOne_Base_Music_Add_TextView = 0x7f140150;

		public static final int EffectOne_Recorder_Root_MusicPanel_Title_Layout = 0x7f1401aa;

		public static final int EffectOne_Recorder_Root_MusicPanel_Bottom_Line_View = 0x7f1401a5;

		public static final int EffectOne_Recorder_Root_MusicPanel = 0x7f1401a1;

		public static final int EffectOne_Editor_Pro_SoundEffect_Bottom_Right_Image = 0x7f140173;

		public static final int EffectOne_Editor_Pro_SoundEffect_Bottom_Layout = 0x7f14016f;

		public static final int EffectOne_Recorder_CancelAndTabDivisionView = 0x7f140194;

		/**
		 * A different style from EffectOneTransparentDialog (0x7f1401b7). The names differ only in
		 * their prefix, and the values are far apart.
		 */
		public static final int EOTransparentDialog = 0x7f140147;

		public static final int EffectOne_Editor_Music_Volume_Control_Music_Seekbar_Progress = 0x7f140167;

		public static final int EffectOne_BottomSheetDialogBg = 0x7f1401b8;

		public static final int EffectOne_Base_Music_Clear_Divider_View = 0x7f140151;

		public static final int EffectOne_Editor_Pro_SoundEffect_Bottom_Line_View = 0x7f140172;

		public static final int EffectOne_Recorder_Root_MusicPanel_Bottom_Right_Text = 0x7f1401a7;

		public static final int EffectOne_Editor_Pro_SoundEffect = 0x7f14016e;

		public static final int EffectOne_Editor_Pro_SoundEffect_MusicPanel_Item_Info_Layout = 0x7f14017b;

		public static final int EffectOne_LoadingFunction = 0x7f140192;

		public static final int EffectOne_Recorder_StickerIconView = 0x7f1401af;

		public static final int EffectOne_Editor_MusicPanel_Item_Info_Title = 0x7f14015f;

		public static final int EffectOne_Recorder_MusicPanel_Item_ImageCover = 0x7f140199;

		public static final int EffectOne_FilterSeekbar = 0x7f14018f;

		public static final int EffectOne_FilterRoundedStyle = 0x7f14018e;

		public static final int EffectOne_Editor_Pro_SoundEffect_MusicPanel_Item_Info_Duration = 0x7f14017a;

		public static final int EffectOne_Editor_Pro_SoundEffect_Title_Text = 0x7f140181;

		public static final int EffectOne_Recorder_StickerViewPager = 0x7f1401b3;

		public static final int EffectOne_Recorder_MusicPanel_Item_Play_ImageView = 0x7f14019f;

		public static final int EffectOneTransparentDialog = 0x7f1401b7;

		public static final int EffectOne_Editor_Root_MusicPanel_Bottom_Right_Text = 0x7f140188;

		public static final int EffectOne_Editor_MusicPanel_Item_ImageCover = 0x7f14015a;

		public static final int EffectOne_LoadingRoot = 0x7f140193;

		public static final int EffectOne_Editor_MusicPanel_Item_Play_ImageView = 0x7f140160;

		public static final int EffectOne_Recorder_SelectedStrokeView = 0x7f1401ad;

		public static final int EffectOne_Editor_MusicPanel_Item_Info_Layout = 0x7f14015d;

		public static final int EffectOne_Recorder_Root_MusicPanel_Empty_Layout = 0x7f1401a9;

		public static final int EffectOne_Editor_Root_MusicPanel_Title_Text = 0x7f14018c;

		public static final int EffectOne_Editor_Root_MusicPanel_Bottom_Layout = 0x7f140183;

		public static final int EffectOne_Recorder_StickerPanel = 0x7f1401b1;

		public static final int EffectOne_Editor_Root_MusicPanel_Empty_Desc_Text = 0x7f140189;

		public static final int EffectOne_Editor_Root_MusicPanel_Title_Layout = 0x7f14018b;

		public static final int EffectOne_Editor_Root_MusicPanel_View_Driver = 0x7f14018d;

		public static final int EffectOne_Recorder_Root_MusicPanel_View_Driver = 0x7f1401ac;

		public static final int EffectOne_Recorder_Root_MusicPanel_Bottom_Left_Text = 0x7f1401a4;

		public static final int EffectOne_Recorder_Root_MusicPanel_Bottom_Left_Image = 0x7f1401a3;

		public static final int EffectOne_Editor_Root_MusicPanel_Empty_Layout = 0x7f14018a;

		public static final int EffectOne_Editor_Root_MusicPanel_Bottom_Line_View = 0x7f140186;

		/**
		 * The bare EffectOne style is 0x7f140148, one above EOTransparentDialog. The EffectOne_
		 * styles start at 0x7f14014e with EffectOne_Base_Music_Add_ImageView.
		 */
		public static final int EffectOne = 0x7f140148;

		public static final int EffectOne_LoadingClose = 0x7f140191;

		public static final int EffectOne_Base_Music_Clear_Layout = 0x7f140153;

		public static final int EffectOne_FilterSelectedStrokeView = 0x7f140190;

		public static final int EffectOne_Recorder_EmptyTipTextView = 0x7f140197;

		public static final int EffectOne_Recorder_DownloadView = 0x7f140196;

		public static final int EffectOne_Editor_Pro_SoundEffect_Bottom_Right_Text = 0x7f140174;

		public static final int EffectOne_Recorder_MusicPanel_Fragment = 0x7f140198;

		public static final int EffectOne_Recorder_PanelTopLayout = 0x7f1401a0;

		public static final int EffectOne_Editor_Root_MusicPanel_Bottom_Right_Image = 0x7f140187;

		public static final int EffectOne_Recorder_Root_MusicPanel_Empty_Desc_Text = 0x7f1401a8;

		public static final int EffectOne_Editor_Pro_SoundEffect_MusicPanel_Item_Info_Title = 0x7f14017c;

		public static final int EffectOne_Editor_Pro_SoundEffect_MusicPanel_Empty_Layout = 0x7f140176;

		public static final int EffectOne_Recorder_Root_MusicPanel_Bottom_Layout = 0x7f1401a2;

		public static final int EffectOne_Recorder_Root_MusicPanel_Bottom_Right_Image = 0x7f1401a6;

		public static final int EffectOne_Recorder_StickerIconRoundedStyle = 0x7f1401ae;

		public static final int EffectOne_Editor_Pro_SoundEffect_MusicPanel_Item_Right_Config_Layout =
				0x7f14017e;

		public static final int EffectOne_Editor_Pro_SoundEffect_MusicPanel_Item_Use_Button = 0x7f14017f;

		public static final int EffectOne_Editor_Pro_SoundEffect_MusicPanel_Item_Play_ImageView = 0x7f14017d;

		public static final int EffectOne_Editor_MusicPanel_Fragment = 0x7f140159;

		public static final int EffectOne_Editor_Pro_SoundEffect_MusicPanel_Item_ImageCover = 0x7f140178;

		public static final int EffectOne_Editor_Pro_SoundEffect_Bottom_Left_Text = 0x7f140171;

		/**
		 * Adjacent to EffectOne_Editor_MusicPanel_Item_ImageCover (0x7f14015a against 0x7f14015b).
		 * The recorder pair is laid out the same way at 0x7f140199 and 0x7f14019a.
		 */
		public static final int EffectOne_Editor_MusicPanel_Item_ImageCover_ImageCoverRoundedStyle = 0x7f14015b;

		public static final int EffectOne_Editor_Pro_SoundEffect_Title_Layout = 0x7f140180;

		public static final int EffectOne_Editor_Root_MusicPanel_Bottom_Left_Image = 0x7f140184;

		public static final int EffectOne_Recorder_MusicPanel_Item_ImageCover_ImageCoverRoundedStyle =
				0x7f14019a;

		public static final int EffectOne_Recorder_CancelImageView = 0x7f140195;

		public static final int EffectOne_Editor_Pro_SoundEffect_Bottom_Left_Image = 0x7f140170;

		public static final int EffectOne_Editor_Pro_SoundEffect_MusicPanel_Empty_Desc_Text = 0x7f140175;

		public static final int EffectOne_Editor_Root_MusicPanel = 0x7f140182;

		public static final int EffectOne_Editor_Root_MusicPanel_Bottom_Left_Text = 0x7f140185;

		public static final int EffectOne_Recorder_TabLayoutTextStyle = 0x7f1401b4;

		/**
		 * Private like the other holders' constructors; Style, like them, holds only static
		 * constants.
		 */
		private Style() {
		}
	}
}

package app.resources;

/**
 * Numeric resource identifiers of the app.
 */
public final class ResourceIds
{
    /** String resource identifiers. */
    public static final class StringIds
    {
		/**
		 * Each value is a compile-time constant, so javac copies the number into every class that
		 * reads it. A changed number reaches those classes only after they are recompiled too.
		 */
		public static final int libs_glasses_download_fail = 2131953017;
		public static final int libs_glasses_download_url_empty = 2131953018;
		public static final int libs_glasses_guide_instruction = 2131953019;
		public static final int libs_glasses_high_temperature_desc = 2131953020;
		public static final int libs_glasses_low_battery = 2131953021;
		public static final int libs_glasses_low_battery_desc = 2131953022;
		public static final int libs_glasses_low_temperature = 2131953023;
		public static final int libs_glasses_low_temperature_desc = 2131953024;
		public static final int libs_glasses_ota_net_error = 2131953025;
		public static final int libs_glasses_ota_net_reason_error = 2131953026;
		public static final int libs_glasses_ota_space_error = 2131953027;
		public static final int libs_glasses_setting = 2131953028;
		public static final int libs_glasses_update_fail = 2131953029;
		public static final int libs_glasses_update_net_error_des = 2131953030;
		public static final int libs_glasses_upload_title = 2131953031;
		public static final int libs_goto_connect_new_phone = 2131953032;
		public static final int libs_goto_setting = 2131953033;
		public static final int libs_goto_sync = 2131953034;
		/**
		 * The _1, _2 and _3 endings mark separate constants with consecutive values, 2131953035 to
		 * 2131953037. They are not indexes into an array, so picking the n-th sample means
		 * choosing between the named constants.
		 */
		public static final int libs_guide_ai_calorie_voice_sample_1 = 2131953035;
		public static final int libs_guide_ai_calorie_voice_sample_2 = 2131953036;
		public static final int libs_guide_ai_calorie_voice_sample_3 = 2131953037;
		/**
		 * Names are ordered by character code, and uppercase letters come before lowercase ones.
		 * That puts this capitalised group, 2131953038 to 2131953043, ahead of the lowercase
		 * "call" names, which start at 2131953044.
		 */
		public static final int libs_guide_ai_control_SelteTo_remind_billing = 2131953038;
		public static final int libs_guide_ai_control_SelteTo_remind_fire = 2131953039;
		public static final int libs_guide_ai_control_SelteTo_remind_meeting = 2131953040;
		public static final int libs_guide_ai_control_SelteTo_remind_prompt = 2131953041;
		public static final int libs_guide_ai_control_SelteTo_remind_prompt_xiaomi = 2131953042;
		public static final int libs_guide_ai_control_SelteTo_remind_tomorrow = 2131953043;
		public static final int libs_guide_ai_control_call_answer = 2131953044;
		public static final int libs_guide_ai_control_call_hang_up = 2131953045;
		public static final int libs_guide_ai_control_call_operation = 2131953046;
		public static final int libs_guide_ai_control_call_prompt = 2131953047;
		public static final int libs_guide_ai_control_call_to_114 = 2131953048;
		public static final int libs_guide_ai_control_call_to_mom = 2131953049;
		public static final int libs_guide_ai_control_car_air_condition = 2131953050;
		public static final int libs_guide_ai_control_car_battery_level = 2131953051;
		public static final int libs_guide_ai_control_car_steering_wheel_heating = 2131953052;
		public static final int libs_guide_ai_control_car_temperature = 2131953053;
		public static final int libs_guide_ai_dialog_topic1_calorie = 2131953054;
		public static final int libs_guide_ai_dialog_topic1_car = 2131953055;
		public static final int libs_guide_ai_dialog_topic1_cat = 2131953056;
		public static final int libs_guide_ai_dialog_topic1_translate = 2131953057;
		public static final int libs_guide_ai_dialog_topic2_calorie = 2131953058;
		public static final int libs_guide_ai_dialog_topic2_car = 2131953059;
		public static final int libs_guide_ai_dialog_topic2_cat = 2131953060;
		public static final int libs_guide_ai_dialog_topic2_translate = 2131953061;
		public static final int libs_guide_ai_speech = 2131953062;
		public static final int libs_guide_ai_speech_SelteTo_control_desc = 2131953063;
		public static final int libs_guide_ai_speech_SelteTo_control_title = 2131953064;
		public static final int libs_guide_ai_speech_action_know = 2131953065;
		public static final int libs_guide_ai_speech_action_play = 2131953066;
		public static final int libs_guide_ai_speech_action_start_audio = 2131953067;
		public static final int libs_guide_ai_speech_action_start_recording = 2131953068;
		public static final int libs_guide_ai_speech_action_take_photo = 2131953069;
		public static final int libs_guide_ai_speech_action_take_video = 2131953070;
		public static final int libs_guide_ai_speech_agent_desc = 2131953071;
		public static final int libs_guide_ai_speech_agent_desc_pop = 2131953072;
		public static final int libs_guide_ai_speech_agent_title = 2131953073;
		public static final int libs_guide_ai_speech_agent_title_pop = 2131953074;
		public static final int libs_guide_ai_speech_animal_desc = 2131953075;
		public static final int libs_guide_ai_speech_animal_title = 2131953076;
		public static final int libs_guide_ai_speech_basic_voice_interaction = 2131953077;
		public static final int libs_guide_ai_speech_bottom_explain = 2131953078;
		public static final int libs_guide_ai_speech_call_control_desc = 2131953079;
		public static final int libs_guide_ai_speech_call_control_title = 2131953080;
		public static final int libs_guide_ai_speech_camera_desc = 2131953081;
		public static final int libs_guide_ai_speech_camera_desc_pop = 2131953082;
		public static final int libs_guide_ai_speech_camera_title = 2131953083;
		public static final int libs_guide_ai_speech_camera_title_pop = 2131953084;
		public static final int libs_guide_ai_speech_chat_desc = 2131953085;
		public static final int libs_guide_ai_speech_chat_desc_pop = 2131953086;
		public static final int libs_guide_ai_speech_chat_title = 2131953087;
		public static final int libs_guide_ai_speech_chat_title_pop = 2131953088;
		public static final int libs_guide_ai_speech_control_car_desc = 2131953089;
		public static final int libs_guide_ai_speech_control_car_title = 2131953090;
		public static final int libs_guide_ai_speech_control_desc = 2131953091;
		public static final int libs_guide_ai_speech_control_desc_pop = 2131953092;
		public static final int libs_guide_ai_speech_control_title = 2131953093;
		public static final int libs_guide_ai_speech_control_title_pop = 2131953094;
		public static final int libs_guide_ai_speech_desc_app_start = 2131953095;
		public static final int libs_guide_ai_speech_desc_interrupt_response = 2131953096;
		public static final int libs_guide_ai_speech_desc_keep_listening = 2131953097;
		public static final int libs_guide_ai_speech_desc_priority_devices = 2131953098;
		public static final int libs_guide_ai_speech_desc_summary = 2131953099;
		public static final int libs_guide_ai_speech_desc_touch_exit = 2131953100;
		public static final int libs_guide_ai_speech_desc_touch_start_stop = 2131953101;
		public static final int libs_guide_ai_speech_desc_touch_tip = 2131953102;
		public static final int libs_guide_ai_speech_desc_touch_wakeup = 2131953103;
		public static final int libs_guide_ai_speech_desc_voice_exit = 2131953104;
		public static final int libs_guide_ai_speech_desc_voice_trigger = 2131953105;
		public static final int libs_guide_ai_speech_desc_voice_wakeup = 2131953106;
		public static final int libs_guide_ai_speech_dialog_beijing_health_detail = 2131953107;
		public static final int libs_guide_ai_speech_dialog_beijing_health_news = 2131953108;
		public static final int libs_guide_ai_speech_dialog_beijing_hot_news_title = 2131953109;
		public static final int libs_guide_ai_speech_dialog_beijing_more = 2131953110;
		public static final int libs_guide_ai_speech_dialog_beijing_warning_detail = 2131953111;
		public static final int libs_guide_ai_speech_dialog_beijing_warning_lifted = 2131953112;
		public static final int libs_guide_ai_speech_dialog_lake_answer = 2131953113;
		public static final int libs_guide_ai_speech_dialog_lake_followup = 2131953114;
		public static final int libs_guide_ai_speech_dialog_lake_question = 2131953115;
		public static final int libs_guide_ai_speech_dialog_lake_second_answer = 2131953116;
		public static final int libs_guide_ai_speech_dialog_subway_route = 2131953117;
		public static final int libs_guide_ai_speech_dialog_subway_route_desc = 2131953118;
		public static final int libs_guide_ai_speech_dialog_subway_route_desc_bold = 2131953119;
		public static final int libs_guide_ai_speech_dialog_subway_title = 2131953120;
		public static final int libs_guide_ai_speech_dialog_weather_info = 2131953121;
		public static final int libs_guide_ai_speech_dialog_weather_title = 2131953122;
		public static final int libs_guide_ai_speech_glass_desc = 2131953123;
		public static final int libs_guide_ai_speech_glass_desc_pop = 2131953124;
		public static final int libs_guide_ai_speech_glass_title = 2131953125;
		public static final int libs_guide_ai_speech_glass_title_pop = 2131953126;
		public static final int libs_guide_ai_speech_gpt_desc = 2131953127;
		public static final int libs_guide_ai_speech_gpt_desc_pop = 2131953128;
		public static final int libs_guide_ai_speech_gpt_title = 2131953129;
		public static final int libs_guide_ai_speech_gpt_title_pop = 2131953130;
		public static final int libs_guide_ai_speech_image_desc = 2131953131;
		public static final int libs_guide_ai_speech_image_desc_pop = 2131953132;
		public static final int libs_guide_ai_speech_image_title = 2131953133;
		public static final int libs_guide_ai_speech_image_title_pop = 2131953134;
		public static final int libs_guide_ai_speech_item_baike = 2131953135;
		public static final int libs_guide_ai_speech_item_chat = 2131953136;
		public static final int libs_guide_ai_speech_item_control = 2131953137;
		public static final int libs_guide_ai_speech_item_music = 2131953138;
		public static final int libs_guide_ai_speech_item_record = 2131953139;
		public static final int libs_guide_ai_speech_kw_button_wakeup = 2131953140;
		public static final int libs_guide_ai_speech_kw_interrupt_response = 2131953141;
		public static final int libs_guide_ai_speech_kw_keep_listening = 2131953142;
		public static final int libs_guide_ai_speech_kw_priority_env = 2131953143;
		public static final int libs_guide_ai_speech_kw_quiet_wakeup = 2131953144;
		public static final int libs_guide_ai_speech_kw_touch_exit = 2131953145;
		public static final int libs_guide_ai_speech_kw_touch_wakeup = 2131953146;
		public static final int libs_guide_ai_speech_kw_voice_exit = 2131953147;
		public static final int libs_guide_ai_speech_kw_voice_wakeup = 2131953148;
		public static final int libs_guide_ai_speech_lens_brightness_level_3 = 2131953149;
		public static final int libs_guide_ai_speech_lens_brightness_max = 2131953150;
		public static final int libs_guide_ai_speech_lens_change_color = 2131953151;
		public static final int libs_guide_ai_speech_lens_color_blue = 2131953152;
		public static final int libs_guide_ai_speech_lens_color_pink = 2131953153;
		public static final int libs_guide_ai_speech_lens_decrease_brightness = 2131953154;
		public static final int libs_guide_ai_speech_lens_increase_transparency = 2131953155;
		public static final int libs_guide_ai_speech_lens_next_color = 2131953156;
		public static final int libs_guide_ai_speech_life_search_desc = 2131953157;
		public static final int libs_guide_ai_speech_life_search_title = 2131953158;
		public static final int libs_guide_ai_speech_music_desc = 2131953159;
		public static final int libs_guide_ai_speech_music_desc_pop = 2131953160;
		public static final int libs_guide_ai_speech_music_next_song = 2131953161;
		public static final int libs_guide_ai_speech_music_platform_netease = 2131953162;
		public static final int libs_guide_ai_speech_music_platform_netease_daily = 2131953163;
		public static final int libs_guide_ai_speech_music_platform_netease_private = 2131953164;
		public static final int libs_guide_ai_speech_music_platform_qq = 2131953165;
		public static final int libs_guide_ai_speech_music_platform_qq_daily_30 = 2131953166;
		public static final int libs_guide_ai_speech_music_platform_qq_guess_you_like = 2131953167;
		public static final int libs_guide_ai_speech_music_platform_tip = 2131953168;
		public static final int libs_guide_ai_speech_music_play_auth_tip = 2131953169;
		public static final int libs_guide_ai_speech_music_play_desc = 2131953170;
		public static final int libs_guide_ai_speech_music_play_hot_list = 2131953171;
		public static final int libs_guide_ai_speech_music_play_mode = 2131953172;
		public static final int libs_guide_ai_speech_music_play_new_list = 2131953173;
		public static final int libs_guide_ai_speech_music_play_pause = 2131953174;
		public static final int libs_guide_ai_speech_music_play_pop_list = 2131953175;
		public static final int libs_guide_ai_speech_music_play_rising_list = 2131953176;
		public static final int libs_guide_ai_speech_music_play_show_songs = 2131953177;
		public static final int libs_guide_ai_speech_music_play_singer_lijian = 2131953178;
		public static final int libs_guide_ai_speech_music_play_song_guyongzhe = 2131953179;
		public static final int libs_guide_ai_speech_music_play_song_qinghuaci = 2131953180;
		public static final int libs_guide_ai_speech_music_play_title = 2131953181;
		public static final int libs_guide_ai_speech_music_query_award = 2131953182;
		public static final int libs_guide_ai_speech_music_query_background = 2131953183;
		public static final int libs_guide_ai_speech_music_query_more_songs = 2131953184;
		public static final int libs_guide_ai_speech_music_query_singer = 2131953185;
		public static final int libs_guide_ai_speech_music_title = 2131953186;
		public static final int libs_guide_ai_speech_music_title_pop = 2131953187;
		public static final int libs_guide_ai_speech_music_volume_up = 2131953188;
		public static final int libs_guide_ai_speech_news_desc = 2131953189;
		public static final int libs_guide_ai_speech_news_desc_pop = 2131953190;
		public static final int libs_guide_ai_speech_news_title = 2131953191;
		public static final int libs_guide_ai_speech_news_title_pop = 2131953192;
		public static final int libs_guide_ai_speech_query = 2131953193;
		public static final int libs_guide_ai_speech_query_beijing_limit = 2131953194;
		public static final int libs_guide_ai_speech_query_hundred_schools = 2131953195;
		public static final int libs_guide_ai_speech_query_location_footnote = 2131953196;
		public static final int libs_guide_ai_speech_query_news_stock = 2131953197;
		public static final int libs_guide_ai_speech_query_news_today = 2131953198;
		public static final int libs_guide_ai_speech_query_news_xiaomi = 2131953199;
		public static final int libs_guide_ai_speech_query_olympics = 2131953200;
		public static final int libs_guide_ai_speech_query_oxygen_source = 2131953201;
		public static final int libs_guide_ai_speech_query_shanghai_kids = 2131953202;
		public static final int libs_guide_ai_speech_query_wangfujing_food = 2131953203;
		public static final int libs_guide_ai_speech_radio_desc = 2131953204;
		public static final int libs_guide_ai_speech_radio_dialogue = 2131953205;
		public static final int libs_guide_ai_speech_radio_fairytale = 2131953206;
		public static final int libs_guide_ai_speech_radio_mingdynasty = 2131953207;
		public static final int libs_guide_ai_speech_radio_prompt = 2131953208;
		public static final int libs_guide_ai_speech_radio_storytelling = 2131953209;
		public static final int libs_guide_ai_speech_radio_title = 2131953210;
		public static final int libs_guide_ai_speech_random_cost = 2131953211;
		public static final int libs_guide_ai_speech_random_desc = 2131953212;
		public static final int libs_guide_ai_speech_random_express = 2131953213;
		public static final int libs_guide_ai_speech_random_purchase = 2131953214;
		public static final int libs_guide_ai_speech_random_title = 2131953215;
		public static final int libs_guide_ai_speech_random_trunk_answer = 2131953216;
		public static final int libs_guide_ai_speech_random_trunk_password = 2131953217;
		public static final int libs_guide_ai_speech_random_trunk_password_answer = 2131953218;
		public static final int libs_guide_ai_speech_random_trunk_password_question = 2131953219;
		public static final int libs_guide_ai_speech_recommend_desc = 2131953220;
		public static final int libs_guide_ai_speech_recommend_desc_pop = 2131953221;
		public static final int libs_guide_ai_speech_recommend_title = 2131953222;
		public static final int libs_guide_ai_speech_recommend_title_pop = 2131953223;
		public static final int libs_guide_ai_speech_take_photo_car = 2131953224;
		public static final int libs_guide_ai_speech_take_photo_car_answer = 2131953225;
		public static final int libs_guide_ai_speech_take_photo_car_answer_location = 2131953226;
		public static final int libs_guide_ai_speech_take_photo_car_question_location = 2131953227;
		public static final int libs_guide_ai_speech_take_photo_desc = 2131953228;
		public static final int libs_guide_ai_speech_take_photo_key = 2131953229;
		public static final int libs_guide_ai_speech_take_photo_note = 2131953230;
		public static final int libs_guide_ai_speech_take_photo_picture = 2131953231;
		public static final int libs_guide_ai_speech_take_photo_title = 2131953232;
		public static final int libs_guide_ai_speech_tip_led_off = 2131953233;
		public static final int libs_guide_ai_speech_tip_led_on = 2131953234;
		public static final int libs_guide_ai_speech_tip_manual_stop = 2131953235;
		public static final int libs_guide_ai_speech_tip_supported_colors = 2131953236;
		public static final int libs_guide_ai_speech_tip_transparency_levels = 2131953237;
		public static final int libs_guide_ai_speech_tips = 2131953238;
		public static final int libs_guide_ai_speech_title = 2131953239;
		public static final int libs_guide_ai_speech_top_desc = 2131953240;
		public static final int libs_guide_ai_speech_top_title = 2131953241;
		public static final int libs_guide_ai_speech_translate_desc = 2131953242;
		public static final int libs_guide_ai_speech_translate_desc_pop = 2131953243;
		public static final int libs_guide_ai_speech_translate_title = 2131953244;
		public static final int libs_guide_ai_speech_translate_title_pop = 2131953245;
		/**
		 * This all-lowercase spelling sorts after "translate" rather than beside the capitalised
		 * group. It therefore gets 2131953246, more than two hundred values away from that group.
		 */
		public static final int libs_guide_ai_speech_selteto = 2131953246;
		public static final int libs_guide_ai_speech_selteto_weak_up_or_exit = 2131953247;
		public static final int libs_guide_ai_translate_desc_app_trigger = 2131953248;
		public static final int libs_guide_ai_translate_desc_voice_trigger = 2131953249;
		public static final int libs_guide_ai_vision_desc_animal_1 = 2131953250;
		public static final int libs_guide_ai_vision_desc_car_1 = 2131953251;
		public static final int libs_guide_ai_vision_desc_car_2 = 2131953252;
		public static final int libs_guide_ai_vision_desc_car_3 = 2131953253;
		public static final int libs_guide_ai_vision_desc_dish_calorie_1 = 2131953254;
		public static final int libs_guide_ai_vision_desc_dish_calorie_2 = 2131953255;
		public static final int libs_guide_ai_vision_desc_dish_calorie_3 = 2131953256;
		public static final int libs_guide_ai_vision_desc_flower_1 = 2131953257;
		public static final int libs_guide_ai_vision_desc_plant_1 = 2131953258;
		public static final int libs_guide_ai_vision_desc_translate_1 = 2131953259;
		public static final int libs_guide_ai_vision_desc_translate_2 = 2131953260;
		public static final int libs_guide_ai_vision_desc_translate_3 = 2131953261;
		/**
		 * The ai_vision group ends at 2131953261, and the sequence carries on here at 2131953262
		 * with no gap.
		 */
		public static final int libs_guide_call = 2131953262;
		public static final int libs_guide_calories = 2131953263;
		public static final int libs_guide_connected = 2131953264;
		public static final int libs_guide_device_connect_lost_desc = 2131953265;
		public static final int libs_guide_device_connect_lost_title = 2131953266;
		public static final int libs_guide_device_not_connected = 2131953267;
		public static final int libs_guide_disconnected = 2131953268;
		public static final int libs_guide_instruction = 2131953269;
		public static final int libs_guide_lens_adjust_tip = 2131953270;
		public static final int libs_guide_lens_mutable_adjust_notice = 2131953271;
		public static final int libs_guide_lens_mutable_adjust_notice2 = 2131953272;
		public static final int libs_guide_lens_single_adjust_notice = 2131953273;
		public static final int libs_guide_lens_single_adjust_notice2 = 2131953274;
		public static final int libs_guide_music = 2131953275;
		public static final int libs_guide_music_adjust_notice = 2131953276;
		public static final int libs_guide_music_adjust_notice2 = 2131953277;
		public static final int libs_guide_music_adjust_tip = 2131953278;
		public static final int libs_guide_music_play_explain = 2131953279;
		public static final int libs_guide_music_play_notice = 2131953280;
		public static final int libs_guide_music_play_tip = 2131953281;
		public static final int libs_guide_music_source_has_select = 2131953282;
		public static final int libs_guide_music_source_no_select = 2131953283;
		public static final int libs_guide_music_source_qq_auth_date = 2131953284;
		public static final int libs_guide_music_stop_notice = 2131953285;
		public static final int libs_guide_music_stop_tip = 2131953286;
		public static final int libs_guide_music_switch_notice = 2131953287;
		public static final int libs_guide_music_switch_notice2 = 2131953288;
		public static final int libs_guide_music_switch_tip = 2131953289;
		public static final int libs_guide_not_found_app_market = 2131953290;
		public static final int libs_guide_phone_call_notice = 2131953291;
		public static final int libs_guide_phone_call_notice2 = 2131953292;
		public static final int libs_guide_phone_call_tip = 2131953293;
		public static final int libs_guide_phone_hangup_notice = 2131953294;
		public static final int libs_guide_phone_hangup_tip = 2131953295;
		public static final int libs_guide_photo = 2131953296;
		public static final int libs_guide_photo_explain = 2131953297;
		public static final int libs_guide_photo_notice = 2131953298;
		public static final int libs_guide_photo_tip = 2131953299;
		public static final int libs_guide_recording = 2131953300;
		public static final int libs_guide_start_recording_explain = 2131953301;
		public static final int libs_guide_start_recording_notice = 2131953302;
		public static final int libs_guide_start_recording_tip = 2131953303;
		/**
		 * This is the last constant. With 288 names from libs_glasses_download_fail onward, it
		 * gets 2131953017 + 287 = 2131953304. That is far below Integer.MAX_VALUE (2147483647), so
		 * every value fits in an int.
		 */
		public static final int libs_guide_stop_recording_explain = 2131953304;
    }
}

package app.resources;

/**
 * Holds integer ids grouped by kind in nested classes. Callers read the ids only through the
 * static fields, since every member shown is static.
 */
public final class ResourceIds {

    /**
     * String ids come in two forms, and the form decides how callers see a change. A field with a
     * literal initializer is a compile-time constant, and javac copies its value into every class
     * that reads it. If such a value changes here, classes compiled against the old value keep it
     * until they are rebuilt. A blank final assigned in the static block is read from this class
     * at run time, so a new value takes effect as soon as this class is rebuilt. No two fields in
     * this class share a value. If two did, both names would resolve to the same string.
     */
    public static final class StringIds {

        /**
         * This is a blank static final, so the static block below must assign it exactly once. If
         * the assignment is missing or doubled, compilation fails. Because its value is not a
         * compile-time constant, it cannot appear as a case label in a switch. Compare it with if
         * or equals tests instead.
         */
        public static final int libs_alipay_toast_low_battery;

        /**
         * Declared second but assigned first in the static block. Assignment order there has no
         * effect, because each value is a plain literal and none depends on another field.
         */
        public static final int filespace;

       public static final int libs_toast_can_not_find_jump_url;

       public static final int libs_toast_can_not_find_url;

       public static final int libs_toast_tip_account_auth_failed;

       public static final int libs_toast_tip_account_auth_success;

       public static final int libs_toast_tip_algo_go_wrong;

       public static final int libs_toast_tip_close_wifi_failed;

       public static final int libs_toast_tip_close_wifi_success;

       public static final int libs_toast_tip_device_disconnected;

       public static final int libs_toast_tip_get_record_status_failed;

       public static final int libs_toast_tip_inner_test_log_uploaded;

       public static final int libs_toast_tip_no_ticket_create_first;

       public static final int libs_toast_tip_not_record_right_now;

       public static final int libs_toast_tip_open_wifi_failed;

       public static final int libs_toast_tip_open_wifi_success;

       public static final int libs_toast_tip_pls_link_device;

       public static final int libs_toast_tip_report_self_check_failed;

       public static final int libs_toast_tip_report_self_check_success;

       public static final int libs_toast_tip_start_send_data;

       public static final int libs_toast_tip_ticket_found;

       public static final int libs_toast_tip_ticket_not_found;

       public static final int libs_toast_tip_turn_on_wifi;

       /**
        * From here to zoomTip2Start, each id is a compile-time constant. Within this run, values
        * rise in declaration order, but with gaps. Never derive one id by adding an offset to
        * another.
        */
       public static final int tip_dialog_calendar_direction_for_word = 2131954870;

       public static final int tip_dialog_music_control_double_touch = 2131954871;

       public static final int tip_dialog_music_control_double_touch_des = 2131954872;

       public static final int tip_dialog_music_control_single_touch = 2131954873;

       public static final int tip_dialog_music_control_single_touch_des = 2131954874;

       public static final int tip_dialog_power_direction_all_des = 2131954875;

       public static final int tip_dialog_power_direction_for_word = 2131954876;

       public static final int tip_dialog_power_direction_xiaomi_des = 2131954877;

       public static final int tip_dialog_radio_direction_all = 2131954878;

       public static final int tip_dialog_radio_direction_all_des = 2131954879;

       public static final int tip_dialog_radio_direction_for_word = 2131954880;

       public static final int tip_dialog_radio_direction_for_word_des = 2131954881;

       public static final int tip_dialog_temp_control_none = 2131954882;

       public static final int tip_dialog_temp_control_normal = 2131954883;

       public static final int tip_dialog_text_to_speech_direction_all_des = 2131954884;

       public static final int tip_dialog_text_to_speech_direction_for_word = 2131954885;

       /**
        * These exit-reason ids are consecutive, 2131954886 through 2131954894, one per line. Code
        * that walks this range by counting would break if an entry were added, removed or
        * renumbered. Refer to each by name.
        */
       public static final int tip_exit_with_app_network = 2131954886;
       public static final int tip_exit_with_bluetooth_profiles_disconnected = 2131954887;
       public static final int tip_exit_with_device_disconnected = 2131954888;
       public static final int tip_exit_with_media_volume_zero = 2131954889;
       public static final int tip_exit_with_no_toast = 2131954890;
       public static final int tip_exit_with_poor_connect = 2131954891;
       public static final int tip_exit_with_voice_interrupt = 2131954892;
       public static final int tip_exit_with_weak_network = 2131954893;
       public static final int tip_exit_with_wear_cancel = 2131954894;

       public static final int tip_feedback_high_temperature = 2131954895;

       public static final int tip_feedback_high_temperature_desc = 2131954896;

       public static final int tip_feedback_low_battery = 2131954897;

       public static final int tip_feedback_low_battery_desc = 2131954898;

       public static final int tip_feedback_low_temperature = 2131954899;

       public static final int tip_feedback_low_temperature_desc = 2131954900;

       public static final int tip_feedback_recording = 2131954901;

       public static final int tip_feedback_recording_desc = 2131954902;

       public static final int tip_file_Space_delete_failed = 2131954903;

       public static final int tip_file_Space_delete_files = 2131954904;

       public static final int tip_file_Space_delete_success = 2131954905;

       public static final int tip_file_Space_save_all_duplicate = 2131954906;

       public static final int tip_file_Space_save_all_success = 2131954907;

       public static final int tip_file_Space_save_failed = 2131954908;

       public static final int tip_file_Space_save_partial = 2131954909;

       public static final int tip_file_Space_save_result = 2131954910;

       public static final int tip_file_Space_trans_complete = 2131954911;

       public static final int tip_file_Space_trans_failed = 2131954912;

       public static final int tip_file_Space_trans_transferring = 2131954913;

       public static final int tip_file_space_not_enough = 2131954914;

       public static final int tip_filming = 2131954915;

       public static final int tip_find_x_file_wait_trans = 2131954916;

       public static final int tip_general = 2131954917;

       public static final int tip_hit_shot_press_record = 2131954918;

       public static final int tip_lights_and_reminders = 2131954919;

       public static final int tip_lights_brightness = 2131954920;

       public static final int tip_lights_brightness_desc = 2131954921;

       public static final int tip_lights_brightness_volume = 2131954922;

       public static final int tip_lights_brightness_volume_desc = 2131954923;

       public static final int tip_lights_in_charge = 2131954924;

       public static final int tip_lights_in_charge_desc = 2131954925;

       public static final int tip_live_setting_account = 2131954926;

       public static final int tip_live_setting_device = 2131954927;

       public static final int tip_live_setting_format = 2131954928;

       public static final int tip_live_setting_rtmp = 2131954929;

       public static final int tip_live_wifi_device_glasses = 2131954930;

       public static final int tip_live_wifi_device_know = 2131954931;

       public static final int tip_live_wifi_device_other = 2131954932;

       public static final int tip_media_control = 2131954933;

       public static final int tip_media_control_desc = 2131954934;

       public static final int tip_mma_nearby_content = 2131954935;

       public static final int tip_mma_nearby_title = 2131954936;

       public static final int tip_music_control = 2131954937;

       public static final int tip_music_control_desc = 2131954938;

       public static final int tip_music_control_desc_old = 2131954939;

       public static final int tip_music_control_title = 2131954940;

       public static final int tip_music_source = 2131954941;

       public static final int tip_music_source_desc = 2131954942;

       public static final int tip_non_set = 2131954943;

       public static final int tip_notification_camera_joint = 2131954944;

       public static final int tip_notification_connected = 2131954945;

       public static final int tip_notification_connected_wakeup_selteto = 2131954946;

       public static final int tip_notification_dis_connected = 2131954947;

       public static final int tip_notification_glasses_wake_inhibition_content = 2131954948;

       public static final int tip_notification_glasses_wake_inhibition_title = 2131954949;

       public static final int tip_notification_mic_is_occupied = 2131954950;

       public static final int tip_notification_recording_audio_content = 2131954951;

       public static final int tip_notification_recording_audio_title = 2131954952;

       public static final int tip_notification_recording_video_content = 2131954953;

       public static final int tip_notification_recording_video_title = 2131954954;

       /**
        * The next id is 2131954957, not 2131954956. Adding one to this value gives no field
        * declared here.
        */
       public static final int tip_notification_start_translate_hub = 2131954955;

       /**
        * Follows a gap of one after tip_notification_start_translate_hub, 2131954955 to
        * 2131954957.
        */
       public static final int tip_one_finger_click = 2131954957;

       public static final int tip_one_finger_hit = 2131954958;

       public static final int tip_photo_water_mark = 2131954959;

       public static final int tip_photo_water_mark_des = 2131954960;

       public static final int tip_please_allow_permission = 2131954961;

       public static final int tip_press_shot_hit_record = 2131954962;

       public static final int tip_privacy_mode = 2131954963;

       public static final int tip_privacy_mode_desc = 2131954964;

       public static final int tip_radio_direction = 2131954965;

       public static final int tip_radio_direction_desc = 2131954966;

       public static final int tip_radio_station_desc = 2131954967;

       public static final int tip_radio_station_source = 2131954968;

       public static final int tip_record_control = 2131954969;

       public static final int tip_record_control_desc = 2131954970;

       public static final int tip_remind_function = 2131954971;

       public static final int tip_remind_function_desc = 2131954972;

       public static final int tip_request_enable_bluetooth = 2131954973;

       public static final int tip_request_enable_bluetooth_des = 2131954974;

       public static final int tip_request_enable_wifi = 2131954975;

       public static final int tip_request_enable_wifi_des = 2131954976;

       public static final int tip_request_enable_wifi_failed = 2131954977;

       public static final int tip_request_enable_wifi_failed_des = 2131954978;

       public static final int tip_risk_warning = 2131954979;

       public static final int tip_share_image_to_selteto = 2131954980;

       public static final int tip_share_image_to_selteto_desc = 2131954981;

       public static final int tip_shield_reminder = 2131954982;

       public static final int tip_shield_reminder_desc = 2131954983;

       public static final int tip_shoot_control = 2131954984;

       public static final int tip_shoot_control_desc = 2131954985;

       public static final int tip_shooting_method = 2131954986;

       public static final int tip_shooting_method_desc = 2131954987;

       public static final int tip_silent_upgrade = 2131954988;

       public static final int tip_silent_upgrade_desc = 2131954989;

       public static final int tip_smart_family_desc = 2131954990;

       public static final int tip_smart_family_title = 2131954991;

       public static final int tip_standby = 2131954992;

       public static final int tip_standby_listener = 2131954993;

       /**
        * tip_standby_listener is 2131954993 and this one is 2131954995, so 2131954994 belongs to
        * no field here.
        */
       public static final int tip_standby_notification = 2131954995;

       public static final int tip_standby_tips = 2131954996;

       public static final int tip_temp_control = 2131954997;

       public static final int tip_temp_control_1 = 2131954998;

       public static final int tip_temp_control_2 = 2131954999;

       public static final int tip_temp_control_3 = 2131955000;

       public static final int tip_temp_control_desc = 2131955001;

       public static final int tip_temp_control_sure = 2131955002;

       public static final int tip_timbre = 2131955003;

       public static final int tip_timbre_desc = 2131955004;

       public static final int tip_timbre_dialog_desc = 2131955005;

       public static final int tip_transfer_interrupted = 2131955006;

       public static final int tip_transfer_interrupted_des = 2131955007;

       public static final int tip_transfer_tips_content = 2131955008;

       public static final int tip_transfer_tips_title = 2131955009;

       public static final int tip_translate_header = 2131955010;

       /**
        * Skips 2131955011. tip_translate_header is 2131955010.
        */
       public static final int tip_two_finger_hit = 2131955012;

       public static final int tip_two_finger_press = 2131955013;

       public static final int tip_update = 2131955014;

       public static final int tip_update_app_version = 2131955015;

       public static final int tip_update_app_version_desc = 2131955016;

       public static final int tip_video_clip_length = 2131955017;

       public static final int tip_video_clip_length_desc = 2131955018;

       public static final int tip_voice_wake_up = 2131955019;

       public static final int tip_voice_wake_up_desc = 2131955020;

       public static final int tip_volume_adaptation = 2131955021;

       public static final int tip_volume_adaptation_desc = 2131955022;

       public static final int tip_wearing_detection = 2131955023;

       public static final int tip_wearing_detection_desc = 2131955024;

       public static final int tip_wifi_close_please_open = 2131955025;

       public static final int tip_wifi_setting = 2131955026;

       public static final int tip_wifi_setting_desc = 2131955027;

       public static final int tip_selteto = 2131955028;

       public static final int tips_alipay_free = 2131955029;

       public static final int tips_alipay_new_task = 2131955030;

       public static final int tips_alipay_order = 2131955031;
       public static final int tips_alipay_other = 2131955032;

       public static final int tips_alipay_settings = 2131955033;
       public static final int tips_alipay_settings_allow_notify = 2131955034;
       public static final int tips_alipay_settings_not_allow_notify = 2131955035;
       public static final int tips_alipay_settings_notify = 2131955036;
       public static final int tips_alipay_settings_question = 2131955037;
       public static final int tips_alipay_settings_set_license = 2131955038;
       public static final int tips_alipay_settings_stop_service = 2131955039;
       public static final int tips_alipay_settings_voice_print_manage = 2131955040;
       public static final int tips_alipay_settings_voice_print_reset = 2131955041;
       public static final int tips_copy_done = 2131955042;

       public static final int tips_copy_success = 2131955043;

       public static final int tips_copy_success_two = 2131955044;

       public static final int tips_delete_success = 2131955045;

       public static final int tips_device_rebind = 2131955046;

       public static final int tips_f2f_clear = 2131955047;

       public static final int tips_file_save_success = 2131955048;

       public static final int tips_image_upload_failed = 2131955049;

       public static final int tips_language_list = 2131955050;

       public static final int tips_language_role_it = 2131955051;

       public static final int tips_language_role_me = 2131955052;

       public static final int tips_language_source = 2131955053;

       public static final int tips_language_target = 2131955054;

       public static final int tips_music_error_app_not_auth = 2131955055;

       public static final int tips_music_error_bind_fail = 2131955056;

       public static final int tips_music_error_copyright = 2131955057;

       public static final int tips_music_error_data_blocked = 2131955058;

       public static final int tips_music_error_favorites = 2131955059;

       public static final int tips_music_error_no_source = 2131955060;

       public static final int tips_music_error_not_auth = 2131955061;

       public static final int tips_music_error_not_install = 2131955062;

       public static final int tips_music_error_not_login = 2131955063;

       public static final int tips_music_error_open_private_roaming_fail = 2131955064;

       public static final int tips_music_error_other = 2131955065;

       /**
        * Skips 2131955066. tips_music_error_other is 2131955065.
        */
       public static final int tips_music_error_play_fail = 2131955067;

       public static final int tips_music_error_privacy = 2131955068;

       public static final int tips_music_error_request_fail = 2131955069;

       public static final int tips_music_error_vip = 2131955070;

       /**
        * Jumps from 2131955070 (tips_music_error_vip) to 2131955074, so three values in between
        * map to no field here.
        */
       public static final int tips_permission_deny_audio = 2131955074;
       public static final int tips_radio_error_not_auth = 2131955075;
       public static final int tips_translate_delete_confirm = 2131955076;

       public static final int title_ac_standby = 2131955077;

       public static final int title_edit_file_name = 2131955078;

       public static final int title_env_switch = 2131955079;

       public static final int title_f2f_clear = 2131955080;

       public static final int title_generate_transcript = 2131955081;

       public static final int title_language_choose = 2131955082;

       public static final int title_message_standby = 2131955083;

       public static final int title_permission_mic_request = 2131955084;

       public static final int title_record = 2131955085;

       public static final int title_select_summary_type = 2131955086;

       public static final int title_standby = 2131955087;

       public static final int title_summary = 2131955088;

       public static final int title_transcription = 2131955089;

       public static final int title_wlan_setting = 2131955090;

       public static final int title_selteto = 2131955091;

       public static final int toast_camera_joint_tips = 2131955092;

       public static final int toast_net_disconnect = 2131955093;

       public static final int toast_recording_switch_voice_wake_up = 2131955094;

       public static final int toast_start_translate_tips = 2131955095;

       public static final int toast_under_parking_payment = 2131955096;

       public static final int toast_update_guide_no_network = 2131955097;

       public static final int today = 2131955098;

       /**
        * The largest gap in this run comes here: today is 2131955098 and total_intake is
        * 2131955123, a difference of 25.
        */
       public static final int total_intake = 2131955123;

       public static final int transComplete = 2131955124;

       public static final int transCompleteCameraSpaceRelease = 2131955125;

       public static final int transSeal = 2131955126;

       public static final int trans_err_code_sensitive = 2131955127;

       public static final int trans_img_err_code_sensitive = 2131955128;

       public static final int transport = 2131955129;

       public static final int tryConnectManual = 2131955130;

       public static final int txt_translate_desc = 2131955131;

       public static final int txt_translate_src = 2131955132;

       /**
        * Jumps from 2131955132 (txt_translate_src) to 2131955139.
        */
       public static final int unBindFailed = 2131955139;

       public static final int unBindHint = 2131955140;

       public static final int unBindInBindStateTip = 2131955141;

       public static final int unBindNoConnectTip = 2131955142;

       public static final int unBindResureTip = 2131955143;

       public static final int unBindSuccess = 2131955144;

       public static final int unBindSure = 2131955145;

       public static final int unBindTitle = 2131955146;

       public static final int unBinding = 2131955147;

       public static final int unInstalledFaceBook = 2131955148;

       public static final int unbind = 2131955149;

       public static final int unconnected = 2131955150;

       public static final int unconnectedTitle = 2131955151;

       public static final int unset_account_fail = 2131955153;

       public static final int unset_account_success = 2131955154;

       public static final int unset_alias_fail = 2131955155;

       public static final int unset_alias_success = 2131955156;

       public static final int unsubscribe_topic_fail = 2131955157;

       public static final int unsubscribe_topic_success = 2131955158;

       public static final int updateAttention = 2131955159;

       public static final int updateCheckCharging = 2131955160;

       public static final int updateCheckFinish = 2131955161;

       public static final int updateConnectCharging = 2131955162;

       public static final int updateExit = 2131955163;

       public static final int updateNeedCharging = 2131955164;

       public static final int updatePrivarcyAndAgree = 2131955165;
       public static final int updatePrivarcyAndAgreeDesc = 2131955166;

       /**
        * Jumps from 2131955166 (updatePrivarcyAndAgreeDesc) to 2131955169. The five upgrade_dialog
        * ids that follow are consecutive.
        */
       public static final int upgrade_dialog_cancel = 2131955169;
       public static final int upgrade_dialog_confirm = 2131955170;
       public static final int upgrade_dialog_confirm_force = 2131955171;
       public static final int upgrade_dialog_description = 2131955172;
       public static final int upgrade_dialog_title = 2131955173;

       public static final int upgrade_is_latest = 2131955174;

       /**
        * Jumps from 2131955174 (upgrade_is_latest) to 2131955198, a difference of 24.
        */
       public static final int userLocationSwitch = 2131955198;

       public static final int user_agreement_hint_3rd_app = 2131955199;

       public static final int user_agreement_hint_3rd_app_mobile = 2131955200;

       public static final int user_agreement_hint_3rd_app_with_telecom = 2131955201;

       public static final int user_agreement_hint_3rd_app_with_unicom = 2131955202;

       public static final int user_agreement_hint_default = 2131955203;

       public static final int user_agreement_hint_first_login = 2131955206;

       public static final int user_agreement_hint_with_mobile = 2131955207;

       public static final int user_agreement_hint_with_telecom = 2131955208;

       public static final int user_agreement_hint_with_unicom = 2131955209;

       public static final int user_privacy_policy_summary = 2131955213;

       public static final int verify_email_tip = 2131955214;

       public static final int verify_title = 2131955215;

       public static final int videoClearTip = 2131955216;

       public static final int videoEditor = 2131955217;

       public static final int videoFluencyTip = 2131955218;

       public static final int videoIsMakingNoExit = 2131955219;

       public static final int videoIsMakingQuit = 2131955220;

       public static final int videoLimit = 2131955221;

       public static final int videoTrimTime = 2131955222;

       public static final int video_adjust = 2131955223;

       public static final int video_edit_confirm_title = 2131955224;

       public static final int video_end = 2131955225;

       public static final int video_quality_enhance_completed = 2131955226;

       public static final int video_quality_enhance_failed = 2131955227;

       public static final int video_quality_enhancing = 2131955228;

       public static final int viewWlan = 2131955230;

       public static final int voiceControlCamera = 2131955231;

       public static final int voiceControlCameraDes = 2131955232;

       public static final int voiceControlOpenCamera = 2131955233;

       public static final int voiceControlOpenCameraDes = 2131955234;

       public static final int voiceControlStartRec = 2131955235;

       public static final int voiceControlStartRecDes = 2131955236;

       public static final int voiceControlStopRec = 2131955237;

       public static final int voiceControlStopRecDes = 2131955238;

       public static final int voiceControlTakePic = 2131955239;

       public static final int voiceControlTakePic2 = 2131955240;

       public static final int voiceControlTakePicDes = 2131955241;

       public static final int voiceControlZoomIn = 2131955242;

       public static final int voiceControlZoomInDes = 2131955243;

       public static final int voiceControlZoomOut = 2131955244;

       public static final int voiceControlZoomOutDes = 2131955245;

       public static final int voiceCreationTimedReminder = 2131955246;

       public static final int voiceWakeUpImprovement = 2131955247;

       public static final int voiceWakeUpImprovementItemTip = 2131955248;

       /**
        * Jumps from 2131955248 to 2131955253. waterMarkTip and wifiClosePlsOpen below also follow
        * gaps, at 2131955256 and 2131955264.
        */
       public static final int waitTrans = 2131955253;

       public static final int waterMarkTip = 2131955256;

       public static final int wifiClosePlsOpen = 2131955264;

       public static final int wifiSetHint = 2131955265;

       public static final int wifi_connect_state = 2131955266;

       public static final int wifi_device_config_new_network = 2131955267;

       public static final int wifi_device_item_desc = 2131955268;

       public static final int wifi_device_item_title = 2131955269;

       public static final int wifiname = 2131955270;

       public static final int wifipass = 2131955271;

       public static final int wlanssid = 2131955272;

       public static final int xFileWaitTrans = 2131955273;

       public static final int xfailedPlsRetry = 2131955274;

       public static final int selteToRemindsOnTime = 2131955275;

       public static final int selteto_memory_push_title = 2131955276;

       public static final int yesterday = 2131955277;

       public static final int youDeviceNotSupportBlueTooth = 2131955278;

       public static final int zoomDirection_end_to_start = 2131955279;

       public static final int zoomDirection_start_to_end = 2131955280;

       public static final int zoomTip1 = 2131955281;

       public static final int zoomTip2End = 2131955282;

       public static final int zoomTip2Start = 2131955283;

       /**
        * Declared last but still a blank final, so it needs its own assignment in the static
        * block. Its value, 2131954208, is below every literal-initialized id in this class, whose
        * lowest is 2131954870. Declaration position says nothing about value order.
        */
       public static final int record_translate_time_limit_toast;

       // Assigned at class initialization, so these ids are not compile-time constants.
       static {
           // Each field declared without an initializer gets exactly one assignment here. A blank
           // final field that is added without an assignment here fails to compile. A second
           // assignment to the same field also fails to compile. Every value assigned here is
           // below 2131954870, the lowest literal-initialized id, so none collides with those
           // constants.
           filespace = 2131952591;
           // libs_alipay_toast_low_battery is declared before filespace but gets the larger value,
           // 2131952861 against 2131952591. This block does not keep declaration order, and
           // nothing here relies on it.
           libs_alipay_toast_low_battery = 2131952861;
           // The libs_toast ids assigned from here on are not consecutive. For example, 2131953430
           // is followed by 2131953432, and 2131953434 by 2131953438. Look each one up by name,
           // not by offset from its neighbour.
           libs_toast_can_not_find_jump_url = 2131953429;
           libs_toast_can_not_find_url = 2131953430;
           libs_toast_tip_account_auth_failed = 2131953432;
           libs_toast_tip_account_auth_success = 2131953433;
           libs_toast_tip_algo_go_wrong = 2131953434;
           libs_toast_tip_close_wifi_failed = 2131953438;
           libs_toast_tip_close_wifi_success = 2131953439;
           libs_toast_tip_device_disconnected = 2131953442;
           libs_toast_tip_get_record_status_failed = 2131953446;
           libs_toast_tip_inner_test_log_uploaded = 2131953447;
           libs_toast_tip_no_ticket_create_first = 2131953450;
           libs_toast_tip_not_record_right_now = 2131953452;
           libs_toast_tip_open_wifi_failed = 2131953453;
           libs_toast_tip_open_wifi_success = 2131953454;
           libs_toast_tip_pls_link_device = 2131953457;
           libs_toast_tip_report_self_check_failed = 2131953458;
           libs_toast_tip_report_self_check_success = 2131953459;
           libs_toast_tip_start_send_data = 2131953462;
           libs_toast_tip_ticket_found = 2131953464;
           libs_toast_tip_ticket_not_found = 2131953465;
           libs_toast_tip_turn_on_wifi = 2131953466;
           // The first read of any blank final in StringIds triggers this class's initialization,
           // which runs this block. Reading a literal-initialized field from another class uses
           // the copied constant and does not by itself initialize StringIds.
           record_translate_time_limit_toast = 2131954208;
       }

       /**
        * The private constructor stops StringIds from being instantiated. It holds only static
        * ids, so callers reach them as ResourceIds.StringIds.name.
        */
       private StringIds() {
       }
    }
}

package app.resources;

/**
 * Each field is an Android string resource id, and its value must match the id in the app's
 * compiled resource table. Lookups such as Resources.getString use only the number. If a value
 * drifts from the table, the lookup throws Resources.NotFoundException or returns a different
 * string. Renaming a field changes nothing at runtime; only the value matters.
 */
public final class ResourceIds {

    /** Android string resource ids. */
    public static final class StringIds {
        /**
         * Every field is a compile-time constant (a static final int with a literal initializer),
         * so javac copies the number into each class that reads it. After a value changes, every
         * class that reads it must be recompiled, or it keeps the old number. The same property
         * lets these fields be used as switch case labels.
         */
        public static final int libs_guide_stop_recording_notice = 2131953305;
        public static final int libs_guide_stop_recording_tip = 2131953306;
        public static final int libs_guide_translate = 2131953307;
        public static final int libs_guide_wear_notice = 2131953308;
        public static final int libs_guide_wear_tip = 2131953309;
        public static final int libs_help_and_feedback = 2131953310;
        public static final int libs_high = 2131953311;
        public static final int libs_high_temperature = 2131953312;
        /**
         * Entries are numbered in name order, so a _desc id is often its title's id plus one:
         * 2131953312, then 2131953313. That holds only while no other name sorts between them.
         * Reading ids through these fields, not by offset, keeps working when resources are added
         * or removed.
         */
        public static final int libs_high_temperature_desc = 2131953313;
        public static final int libs_high_temperature_notify = 2131953314;
        public static final int libs_highlight_moment = 2131953315;
        public static final int libs_ignore = 2131953316;
        public static final int libs_import = 2131953317;
        public static final int libs_install = 2131953318;
        public static final int libs_item_galaxy = 2131953319;
        public static final int libs_item_galaxy_desc = 2131953320;
        public static final int libs_item_jasmine = 2131953321;
        public static final int libs_item_jasmine_desc = 2131953322;
        public static final int libs_item_kapok = 2131953323;
        public static final int libs_item_kapok_desc = 2131953324;
        public static final int libs_item_pomelo = 2131953325;
        public static final int libs_item_pomelo_desc = 2131953326;
        public static final int libs_item_puffs = 2131953327;
        public static final int libs_item_puffs_desc = 2131953328;
        public static final int libs_item_shallots = 2131953329;
        public static final int libs_item_shallots_desc = 2131953330;
        public static final int libs_item_suger = 2131953331;
        public static final int libs_item_suger_desc = 2131953332;
        public static final int libs_kalorie_desc = 2131953333;
        public static final int libs_kalorie_title = 2131953334;
        public static final int libs_known = 2131953335;
        public static final int libs_latest_version = 2131953336;
        public static final int libs_learn_basics = 2131953337;
        public static final int libs_live_device_title = 2131953338;
        public static final int libs_live_setting_title = 2131953339;
        public static final int libs_live_title = 2131953340;
        public static final int libs_low = 2131953341;
        public static final int libs_low_battery = 2131953342;
        public static final int libs_low_battery_desc = 2131953343;
        public static final int libs_low_battery_less_30 = 2131953344;
        public static final int libs_low_battery_notify = 2131953345;
        public static final int libs_low_storage = 2131953346;
        public static final int libs_low_storage_desc = 2131953347;
        public static final int libs_lower = 2131953348;
        public static final int libs_middle = 2131953349;
        public static final int libs_more = 2131953350;
        public static final int libs_more_usage_guide = 2131953351;
        public static final int libs_music_defalut = 2131953352;
        public static final int libs_music_defalut_desc = 2131953353;
        public static final int libs_music_fm = 2131953354;
        public static final int libs_music_fm_desc = 2131953355;
        public static final int libs_music_qq = 2131953356;
        public static final int libs_music_qq_desc = 2131953357;
        public static final int libs_music_wy = 2131953358;
        public static final int libs_music_wy_desc = 2131953359;
        public static final int libs_net_name = 2131953360;
        public static final int libs_net_password = 2131953361;
        public static final int libs_network_not_enable = 2131953362;
        public static final int libs_next = 2131953363;
        public static final int libs_no = 2131953364;
        public static final int libs_not_enough_space = 2131953365;
        public static final int libs_not_enough_space_desc = 2131953366;
        public static final int libs_ok = 2131953367;
        public static final int libs_operation_successful = 2131953368;
        public static final int libs_ota_device_basy = 2131953369;
        public static final int libs_ota_device_error = 2131953370;
        public static final int libs_ota_device_net_error = 2131953371;
        public static final int libs_ota_dis_connected_tip = 2131953372;
        public static final int libs_ota_enable_wifi_des = 2131953373;
        public static final int libs_ota_known = 2131953374;
        public static final int libs_ota_notices = 2131953375;
        public static final int libs_ota_notices_desc = 2131953376;
        public static final int libs_ota_setting_wlan = 2131953377;
        public static final int libs_ota_through_phone = 2131953378;
        public static final int libs_others = 2131953379;
        public static final int libs_please_config_network = 2131953380;
        public static final int libs_please_config_network_desc = 2131953381;
        public static final int libs_please_update_device = 2131953382;
        public static final int libs_power_save = 2131953383;
        public static final int libs_power_save_desc = 2131953384;
        public static final int libs_prepare_restart = 2131953385;
        public static final int libs_prepare_update = 2131953386;
        public static final int libs_privacy_policy = 2131953387;
        public static final int libs_privacy_policy1 = 2131953388;
        public static final int libs_privacy_unbind_tip = 2131953389;
        public static final int libs_privacy_unbind_tip_desc = 2131953390;
        public static final int libs_real_translate_des = 2131953391;
        public static final int libs_real_translate_desc = 2131953392;
        public static final int libs_real_translate_title = 2131953393;
        public static final int libs_record_history = 2131953394;
        public static final int libs_remind_defalut = 2131953395;
        public static final int libs_retry = 2131953396;
        public static final int libs_retry_exit = 2131953397;
        public static final int libs_sales_self_inspection = 2131953398;
        public static final int libs_save_failed = 2131953399;
        public static final int libs_scanning_wifi_list = 2131953400;
        public static final int libs_select_network = 2131953401;
        public static final int libs_share = 2131953402;
        public static final int libs_silent_upgrade_tips = 2131953403;
        public static final int libs_skip = 2131953404;
        public static final int libs_speech_hub_desc = 2131953405;
        public static final int libs_speech_hub_menu_item_record_title = 2131953406;
        public static final int libs_speech_hub_menu_item_translate_title = 2131953407;
        public static final int libs_speech_hub_title = 2131953408;
        public static final int libs_start_detection = 2131953409;
        public static final int libs_start_update = 2131953410;
        public static final int libs_sure = 2131953411;
        public static final int libs_survey_notice_title = 2131953412;
        public static final int libs_switch_net = 2131953413;
        public static final int libs_text_alipay_parking_assistant = 2131953414;
        public static final int libs_text_alipay_parking_binding = 2131953415;
        public static final int libs_text_alipay_parking_biniding_content = 2131953416;
        public static final int libs_text_alipay_parking_car_desc = 2131953417;
        public static final int libs_text_alipay_parking_car_scan = 2131953418;
        public static final int libs_text_alipay_parking_car_scan_desc = 2131953419;
        public static final int libs_text_alipay_parking_car_tip = 2131953420;
        public static final int libs_text_alipay_parking_car_title = 2131953421;
        public static final int libs_text_alipay_parking_faq_answer1 = 2131953422;
        public static final int libs_text_alipay_parking_faq_answer2 = 2131953423;
        public static final int libs_text_alipay_parking_faq_answer3 = 2131953424;
        public static final int libs_text_alipay_parking_faq_question1 = 2131953425;
        public static final int libs_text_alipay_parking_faq_question2 = 2131953426;
        public static final int libs_text_alipay_parking_faq_question3 = 2131953427;
        public static final int libs_text_aq_service_binding_content = 2131953428;
        public static final int libs_toast_can_not_find_jump_url = 2131953429;
        public static final int libs_toast_can_not_find_url = 2131953430;
        public static final int libs_toast_file_not_exists = 2131953431;
        public static final int libs_toast_tip_account_auth_failed = 2131953432;
        public static final int libs_toast_tip_account_auth_success = 2131953433;
        public static final int libs_toast_tip_algo_go_wrong = 2131953434;
        public static final int libs_toast_tip_can_not_find_app = 2131953435;
        public static final int libs_toast_tip_cant_choose_untransported_files = 2131953436;
        public static final int libs_toast_tip_cant_live_cause_not_auth = 2131953437;
        public static final int libs_toast_tip_close_wifi_failed = 2131953438;
        public static final int libs_toast_tip_close_wifi_success = 2131953439;
        public static final int libs_toast_tip_copy_failed = 2131953440;
        public static final int libs_toast_tip_delete_files = 2131953441;
        public static final int libs_toast_tip_device_disconnected = 2131953442;
        public static final int libs_toast_tip_end_record_failed = 2131953443;
        public static final int libs_toast_tip_end_record_failed_width_error_code = 2131953444;
        public static final int libs_toast_tip_get_pic_link_failed = 2131953445;
        public static final int libs_toast_tip_get_record_status_failed = 2131953446;
        public static final int libs_toast_tip_inner_test_log_uploaded = 2131953447;
        public static final int libs_toast_tip_low_battery = 2131953448;
        public static final int libs_toast_tip_no_fit_application_for_url = 2131953449;
        public static final int libs_toast_tip_no_ticket_create_first = 2131953450;
        public static final int libs_toast_tip_no_ticket_for_device = 2131953451;
        public static final int libs_toast_tip_not_record_right_now = 2131953452;
        public static final int libs_toast_tip_open_wifi_failed = 2131953453;
        public static final int libs_toast_tip_open_wifi_success = 2131953454;
        public static final int libs_toast_tip_pic_gen_failed = 2131953455;
        public static final int libs_toast_tip_pic_share_failed = 2131953456;
        public static final int libs_toast_tip_pls_link_device = 2131953457;
        public static final int libs_toast_tip_report_self_check_failed = 2131953458;
        public static final int libs_toast_tip_report_self_check_success = 2131953459;
        public static final int libs_toast_tip_start_failed = 2131953460;
        public static final int libs_toast_tip_start_record_failed = 2131953461;
        public static final int libs_toast_tip_start_send_data = 2131953462;
        public static final int libs_toast_tip_stop_record = 2131953463;
        public static final int libs_toast_tip_ticket_found = 2131953464;
        public static final int libs_toast_tip_ticket_not_found = 2131953465;
        public static final int libs_toast_tip_turn_on_wifi = 2131953466;
        public static final int libs_toast_tip_unbind_failed = 2131953467;
        public static final int libs_toast_tip_url_security_check_failed = 2131953468;
        public static final int libs_toast_tip_video_loading_not_finished = 2131953469;
        public static final int libs_toast_tip_wear_connect = 2131953470;
        public static final int libs_toast_under_parking = 2131953471;
        public static final int libs_transferred_file_some = 2131953472;
        public static final int libs_transferring_files = 2131953473;
        public static final int libs_translate_history_empty = 2131953474;
        public static final int libs_translate_history_title = 2131953475;
        public static final int libs_translate_title = 2131953476;
        public static final int libs_unbind_low_battery_tip = 2131953477;
        public static final int libs_update = 2131953478;
        public static final int libs_update_connect = 2131953479;
        public static final int libs_update_tip = 2131953480;
        public static final int libs_usage_guide_start = 2131953481;
        public static final int libs_usage_guide_success = 2131953482;
        public static final int libs_usage_guide_un_wear = 2131953483;
        public static final int libs_usage_guide_un_wear_btn = 2131953484;
        public static final int libs_usage_guide_un_wear_desc = 2131953485;
        public static final int libs_use_tips = 2131953486;
        public static final int libs_user_privacy = 2131953487;
        public static final int libs_user_privacy1 = 2131953488;
        public static final int libs_video_prcesser_failed = 2131953489;
        public static final int libs_video_prcessering = 2131953490;
        public static final int libs_view_progress = 2131953491;
        public static final int libs_volume_high = 2131953492;
        public static final int libs_volume_low = 2131953493;
        public static final int libs_volume_middle = 2131953494;
        public static final int libs_wifi_config_device_not_connect = 2131953495;
        public static final int libs_wifi_config_scan_failed = 2131953496;
        public static final int libs_wifi_connect_failed = 2131953497;
        public static final int libs_wifi_high_temperature = 2131953498;
        public static final int libs_wifi_list_known = 2131953499;
        public static final int libs_wifi_list_other = 2131953500;
        public static final int libs_wifi_low_battery = 2131953501;
        public static final int libs_wifi_not_fond = 2131953502;
        public static final int libs_wifi_open_failed = 2131953503;
        public static final int libs_wlan_setting_time_out = 2131953504;
        public static final int libs_selteto_call_allowed = 2131953505;
        public static final int libs_selteto_call_call_114 = 2131953506;
        public static final int libs_selteto_call_call_record_permission_title = 2131953507;
        public static final int libs_selteto_call_contacts_permission_desc = 2131953508;
        public static final int libs_selteto_call_contacts_permission_title = 2131953509;
        public static final int libs_selteto_call_function_communication_ = 2131953510;
        public static final int libs_selteto_call_go_auth = 2131953511;
        public static final int libs_selteto_call_hang_up = 2131953512;
        public static final int libs_selteto_call_i_know = 2131953513;
        public static final int libs_selteto_call_pickup = 2131953514;
        public static final int libs_selteto_call_record_permission_desc = 2131953515;
        public static final int libs_selteto_call_request_permission_desc = 2131953516;
        public static final int libs_selteto_call_request_permission_title = 2131953517;
        public static final int libs_selteto_call_tip_01 = 2131953518;
        public static final int libs_selteto_call_tip_02 = 2131953519;
        public static final int libs_selteto_call_tip_03 = 2131953520;
        public static final int libs_selteto_call_tip_call_mom = 2131953521;
        public static final int libs_selteto_contact_request_permission_desc = 2131953522;
        public static final int libs_selteto_contact_request_permission_title_desc = 2131953523;
        public static final int libs_selteto_guide_more = 2131953524;
        public static final int libs_selteto_memory = 2131953525;
        public static final int libs_selteto_record = 2131953526;
        public static final int libs_selteto_record_error_tips = 2131953527;
        public static final int libs_xiaomi_device_update = 2131953528;
        public static final int libs_xmly_error_message_failed_query_song = 2131953529;
        public static final int libs_xmly_error_message_need_login = 2131953530;
        public static final int libs_xmly_error_message_network_err = 2131953531;
        public static final int libs_xmly_error_message_no_history = 2131953532;
        public static final int libs_xmly_error_message_no_like_list = 2131953533;
        public static final int libs_xmly_error_message_no_policy = 2131953534;
        public static final int libs_xmly_error_message_ok = 2131953535;
        public static final int libs_xmly_error_message_un_support_action = 2131953536;
        public static final int libs_xmly_error_message_unknown_err = 2131953537;
        public static final int libs_xmly_error_message_verify_err = 2131953538;
        public static final int libs_yes = 2131953539;
        /**
         * The values skip 2131953540 here, so the ids in this class are not contiguous. A loop
         * stepping from the first id to the last would visit numbers that no field here names.
         */
        public static final int live_configing = 2131953541;
        public static final int live_error_retry_failed_toast = 2131953542;
        public static final int live_error_retry_toast = 2131953543;
        public static final int live_error_toast_banned_liveroom = 2131953544;
        public static final int live_error_toast_bluetooth_disconnect = 2131953545;
        public static final int live_error_toast_camera_led_blocked = 2131953546;
        public static final int live_error_toast_cancel_authorization = 2131953547;
        public static final int live_error_toast_device_busy = 2131953548;
        public static final int live_error_toast_device_calling = 2131953549;
        public static final int live_error_toast_device_recording = 2131953550;
        public static final int live_error_toast_device_updating = 2131953551;
        public static final int live_error_toast_failure_authorization = 2131953552;
        public static final int live_error_toast_failure_close_liveroom = 2131953553;
        public static final int live_error_toast_failure_get_userinfo = 2131953554;
        public static final int live_error_toast_failure_getroom_ionfo = 2131953555;
        public static final int live_error_toast_failure_initsdk = 2131953556;
        public static final int live_error_toast_failure_open_liveroom = 2131953557;
        public static final int live_error_toast_failure_start_stream = 2131953558;
        public static final int live_error_toast_failure_stop_stream = 2131953559;
        public static final int live_error_toast_firmware_auto_reconnecting = 2131953560;
        public static final int live_error_toast_glass_not_support_live = 2131953561;
        public static final int live_error_toast_glass_not_support_live_mode = 2131953562;
        public static final int live_error_toast_invalid_live_url = 2131953563;
        public static final int live_error_toast_invalid_request = 2131953564;
        public static final int live_error_toast_liveroom_running = 2131953565;
        public static final int live_error_toast_low_battery = 2131953566;
        public static final int live_error_toast_no_authorized = 2131953567;
        public static final int live_error_toast_no_initiated = 2131953568;
        public static final int live_error_toast_no_realname_verified = 2131953569;
        public static final int live_error_toast_onliving_bluetooth_disconnect = 2131953570;
        public static final int live_error_toast_repeated_start_live = 2131953571;
        public static final int live_error_toast_request_error = 2131953572;
        public static final int live_error_toast_return_null_response = 2131953573;
        public static final int live_error_toast_revoke_authorization = 2131953574;
        public static final int live_error_toast_rtmp_failed = 2131953575;
        public static final int live_error_toast_start_live_busy = 2131953576;
        public static final int live_error_toast_token_expired = 2131953577;
        public static final int live_error_toast_unknown = 2131953578;
        public static final int live_error_toast_unsupported_connection_type = 2131953579;
        public static final int live_error_toast_wifi_failed = 2131953580;
        /**
         * Another skip: 2131953581 and 2131953582 have no field, so consecutive fields can differ
         * by more than one.
         */
        public static final int live_stream_bitrate = 2131953583;
        public static final int live_stream_frame_rate = 2131953584;
        public static final int live_stream_resolution = 2131953585;
        public static final int llmIcpCode = 2131953586;
        public static final int loading = 2131953588;
        public static final int login_is_allow_visit_account = 2131953591;
        public static final int login_other = 2131953592;
        public static final int login_title = 2131953594;
        public static final int login_with_account = 2131953595;
        public static final int login_with_email = 2131953596;
        public static final int login_with_oneClick = 2131953597;
        public static final int login_with_other_account_by_passport = 2131953598;
        public static final int login_with_smscode = 2131953599;
        public static final int login_with_system_account_by_passport = 2131953601;
        public static final int login_with_system_account_by_passport_tip = 2131953602;
        public static final int logoutService = 2131953603;
        public static final int logoutServiceContent1 = 2131953604;
        public static final int logoutServiceContent2 = 2131953605;
        public static final int logoutServiceContent21 = 2131953606;
        public static final int logoutServiceContent31 = 2131953607;
        public static final int logoutServiceContentTitle1 = 2131953608;
        public static final int logoutServiceContentTitle11 = 2131953609;
        public static final int logoutServiceContentTitle12 = 2131953610;
        public static final int logoutServicePrivacy = 2131953611;
        /**
         * low and libs_low (2131953341) are separate entries with different ids. A lookup by one
         * id never falls back to the other.
         */
        public static final int low = 2131953613;
        public static final int lunch = 2131953616;
        public static final int lunch_snack = 2131953617;
        /**
         * The values jump from 2131953617 to 2131953634, so the 16 ids in between have no field in
         * this class.
         */
        public static final int makingVideoDownloadLater = 2131953634;
        public static final int male = 2131953635;
        public static final int manageFiles = 2131953636;
        public static final int manyThingsWithoutOmission = 2131953637;
        public static final int materialApp = 2131953638;
        public static final int materialError = 2131953639;
        public static final int materialHasSelected = 2131953640;
        public static final int materialOneChoose = 2131953641;
        public static final int materialPhoto = 2131953642;
        public static final int max_intake_monthly = 2131953665;
        public static final int max_intake_weekly = 2131953666;
        public static final int miWearUnbindHasUnTransFilesTip = 2131953674;
        public static final int miWearUnbindTipConnected = 2131953675;
        public static final int miWearUnbindTipDisconnectedend = 2131953676;
        public static final int miWearUnbindTipDisconnectedstart = 2131953677;
        public static final int min_intake_monthly = 2131953678;
        public static final int min_intake_weekly = 2131953679;
        public static final int mineSetting = 2131953680;
        public static final int mt_compose_loading = 2131953682;
        public static final int mt_cut = 2131953683;
        public static final int mt_edit = 2131953684;
        public static final int mt_edit_cut = 2131953685;
        public static final int mt_edit_text = 2131953686;
        public static final int mt_edit_text_finish = 2131953687;
        public static final int mt_export_finish = 2131953688;
        public static final int mt_export_msg_fail = 2131953689;
        public static final int mt_export_msg_loading = 2131953690;
        public static final int mt_export_msg_success = 2131953691;
        public static final int mt_export_repeat = 2131953692;
        public static final int mt_export_title_fail = 2131953693;
        public static final int mt_export_title_loading = 2131953694;
        public static final int mt_export_title_success = 2131953695;
        public static final int mt_get_template_down = 2131953696;
        public static final int mt_list_magictemplates = 2131953697;
        public static final int mt_magictemplates_export = 2131953698;
        public static final int mt_preview_edit_back_cancel = 2131953699;
        public static final int mt_preview_edit_back_descript = 2131953700;
        public static final int mt_preview_edit_back_sure = 2131953701;
        public static final int mt_preview_edit_back_title = 2131953702;
        public static final int mt_replace = 2131953703;
        public static final int mt_slot_tips = 2131953704;
        public static final int mt_video_edit = 2131953705;
        public static final int mt_view_magictemplates = 2131953706;
        public static final int mt_voice = 2131953707;
        public static final int mt_voice_change = 2131953708;
        public static final int mt_voice_edit = 2131953709;
        /**
         * The values jump from 2131953709 to 2131953772, leaving 62 unnamed ids between them.
         */
        public static final int multiSelect = 2131953772;
        public static final int multiple_devices_wake_up = 2131953773;
        public static final int music_permission_dialog_describe = 2131953775;
        public static final int music_permission_dialog_title = 2131953776;
        public static final int my_feed_back = 2131953780;
        public static final int nameSyncTip = 2131953781;
        public static final int navigationAllow = 2131953784;
        public static final int navigationReject = 2131953785;
        public static final int needBlueAndLocationCanScan = 2131953787;
        public static final int needBlueToothScan = 2131953788;
        public static final int needOpenBlueTooth = 2131953789;
        public static final int needOpenFindNearbyDevice = 2131953790;
        public static final int netChangeTip = 2131953791;
        public static final int network_disconnect_unable_to_start_livestream = 2131953792;
        public static final int new_translate_button = 2131953796;
        public static final int new_translate_important_desc = 2131953797;
        public static final int new_translate_item_one = 2131953798;
        public static final int new_translate_item_title = 2131953799;
        public static final int new_translate_item_two = 2131953800;
        public static final int new_translate_title = 2131953801;
        public static final int nextStep = 2131953802;
        public static final int nickEditTip = 2131953803;
        public static final int noCompleteFileCannotSelect = 2131953804;
        public static final int noEnding = 2131953805;
        public static final int noReverse = 2131953806;
        public static final int no_account = 2131953807;
        /**
         * This is the largest value, entry 0x0890 (2192). The values span 2131953808 − 2131953305
         * + 1 = 504 ids, but the class lists 375 fields, because 129 values in that span are
         * skipped.
         */
        public static final int no_agent = 2131953808;
    }
}

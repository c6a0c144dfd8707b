package app.resources;

// Resource identifier constants; the nested group holds string identifiers.
public final class ResourceIds {
    /**
     * Each field here is a compile-time constant, so any class compiled against it copies the
     * number into its own code. Changing a value takes effect in that class only after it is
     * rebuilt. Every number in this group is distinct and they rise in field order, but not always
     * by one, so an id must never be worked out from a neighbour by adding an offset.
     */
    public static final class StringIds {
        /**
         * The feedback ids that start here run in name order from 2131952565. Names that differ
         * only in case or underscores, such as feed_back_detail and feedbackConfirm, are
         * independent entries.
         */
        public static final int feedBackDeviceNoConnect = 2131952565;
        public static final int feedBackSelectQuestion = 2131952566;
        public static final int feedTheKitten = 2131952567;
        public static final int feed_back_commited = 2131952568;
        public static final int feed_back_detail = 2131952569;
        public static final int feedbackConfirm = 2131952570;
        public static final int feedbackConnectAndCommit = 2131952571;
        public static final int feedbackConnectFailed = 2131952572;
        public static final int feedbackConnectFailedTitle = 2131952573;
        public static final int feedbackCreatingWifi = 2131952574;
        public static final int feedbackFetching = 2131952575;
        public static final int feedbackGetingLog = 2131952576;
        public static final int feedbackNetError = 2131952577;
        public static final int feedbackNoConnect = 2131952578;
        public static final int feedbackSuccess = 2131952579;
        public static final int feedbackSuccessTip = 2131952580;
        public static final int feedbackTooFewWords = 2131952581;
        public static final int feedback_code = 2131952582;
        public static final int female = 2131952583;
        public static final int fileExplorer = 2131952584;
        public static final int fileIsDownloadNotClose = 2131952585;
        public static final int fileSavedToAlbum = 2131952586;
        public static final int fileSpace = 2131952587;
        public static final int fileSpaceNotEnough = 2131952588;
        public static final int fileSpaceNotEnoughPlsProvide = 2131952589;
        public static final int file_not_exist = 2131952590;
        public static final int filespace;
        public static final int findXFileWaitTrans = 2131952592;
        public static final int finish_reset_password_message = 2131952593;
        public static final int firstBindNeedNetWork = 2131952594;
        public static final int food_detail_dialog_collect = 2131952595;
        public static final int food_detail_dialog_collected = 2131952596;
        public static final int food_detail_donut_desc = 2131952597;
        public static final int food_detail_donut_desc_kj = 2131952598;
        public static final int food_detail_donut_desc_kk = 2131952599;
        public static final int food_detail_donut_desc_kk_show = 2131952600;
        public static final int food_detail_donut_desc_to_kj = 2131952601;
        public static final int food_detail_donut_desc_to_kk = 2131952602;
        public static final int food_detail_donut_element_alcohol = 2131952603;
        public static final int food_detail_donut_element_calcium = 2131952604;
        public static final int food_detail_donut_element_calory = 2131952605;
        public static final int food_detail_donut_element_carbohydrate = 2131952606;
        public static final int food_detail_donut_element_cholesterol = 2131952607;
        public static final int food_detail_donut_element_fat = 2131952608;
        public static final int food_detail_donut_element_iron = 2131952609;
        public static final int food_detail_donut_element_kalium = 2131952610;
        public static final int food_detail_donut_element_mufa = 2131952611;
        public static final int food_detail_donut_element_natrium = 2131952612;
        public static final int food_detail_donut_element_protein = 2131952613;
        public static final int food_detail_donut_element_pufa = 2131952614;
        public static final int food_detail_donut_element_satuFatty = 2131952615;
        public static final int food_detail_donut_element_sugar = 2131952616;
        public static final int food_detail_donut_element_transFat = 2131952617;
        public static final int food_detail_donut_element_vitaminA = 2131952618;
        public static final int food_detail_donut_element_vitaminB1 = 2131952619;
        public static final int food_detail_donut_element_vitaminB12 = 2131952620;
        public static final int food_detail_donut_element_vitaminB2 = 2131952621;
        public static final int food_detail_donut_element_vitaminB6 = 2131952622;
        public static final int food_detail_donut_element_vitaminC = 2131952623;
        public static final int food_detail_donut_element_vitaminD = 2131952624;
        public static final int food_detail_donut_element_vitaminE = 2131952625;
        public static final int food_detail_element_title = 2131952626;
        public static final int food_detail_element_unit_per = 2131952627;
        public static final int food_detail_title = 2131952628;
        public static final int food_dialog_dot_toast = 2131952629;
        public static final int food_dialog_max_value_toast = 2131952630;
        public static final int food_no_network_toast = 2131952631;
        public static final int food_search_history = 2131952632;
        public static final int food_search_history_delete_dialog_desc = 2131952633;
        public static final int food_search_history_delete_dialog_title = 2131952634;
        public static final int food_submit_empty_food_list_toast = 2131952635;
        public static final int food_weight_estimate_of_apple = 2131952636;
        public static final int food_weight_estimate_of_banana = 2131952637;
        public static final int food_weight_estimate_of_beef = 2131952638;
        public static final int food_weight_estimate_of_breasts = 2131952639;
        public static final int food_weight_estimate_of_broccoli = 2131952640;
        public static final int food_weight_estimate_of_bun = 2131952641;
        public static final int food_weight_estimate_of_carrot = 2131952642;
        public static final int food_weight_estimate_of_cereal = 2131952643;
        public static final int food_weight_estimate_of_chaofeng = 2131952644;
        public static final int food_weight_estimate_of_cherry_tomatoes = 2131952645;
        public static final int food_weight_estimate_of_corn = 2131952646;
        public static final int food_weight_estimate_of_lettuce = 2131952647;
        public static final int food_weight_estimate_of_mango = 2131952648;
        public static final int food_weight_estimate_of_mantou = 2131952649;
        public static final int food_weight_estimate_of_nut = 2131952650;
        public static final int food_weight_estimate_of_orange = 2131952651;
        public static final int food_weight_estimate_of_peanut = 2131952652;
        public static final int food_weight_estimate_of_potato = 2131952653;
        public static final int food_weight_estimate_of_powdered_soup = 2131952654;
        public static final int food_weight_estimate_of_quanmai = 2131952655;
        public static final int food_weight_estimate_of_rice = 2131952656;
        public static final int food_weight_estimate_of_shrimp = 2131952657;
        public static final int food_weight_estimate_of_small_mantou = 2131952658;
        public static final int food_weight_estimate_of_takeout_chaofeng = 2131952659;
        public static final int food_weight_estimate_of_takeout_dish = 2131952660;
        public static final int food_weight_estimate_of_takeout_powdered_soup = 2131952661;
        public static final int food_weight_estimate_type_of_baozi = 2131952662;
        public static final int food_weight_estimate_type_of_bread = 2131952663;
        public static final int food_weight_estimate_type_of_cereal = 2131952664;
        public static final int food_weight_estimate_type_of_dish = 2131952665;
        public static final int food_weight_estimate_type_of_fruit = 2131952666;
        public static final int food_weight_estimate_type_of_meat = 2131952667;
        public static final int food_weight_estimate_type_of_noodles = 2131952668;
        public static final int food_weight_estimate_type_of_nuts = 2131952669;
        public static final int food_weight_estimate_type_of_rice = 2131952670;
        public static final int food_weight_estimate_type_of_roots = 2131952671;
        public static final int food_weight_estimate_type_of_vegetable = 2131952672;
        public static final int food_weight_estimation_icon_dec = 2131952673;
        public static final int food_weight_estimation_title = 2131952674;
        public static final int food_weight_unit_percentage = 2131952675;
        /**
         * The sequence skips 2131952676 between the previous field and this one. This is one
         * example of why stepping from one id to the next by one can land on a number that no
         * field here holds.
         */
        public static final int foreground_channel_name = 2131952677;
        public static final int foreground_notification_content = 2131952678;
        public static final int foreground_notification_name = 2131952679;
        public static final int forgot_password = 2131952680;
        public static final int forgot_your_password = 2131952681;
        /**
         * 2131952682 is skipped just before this field, and the next few fields skip more numbers
         * (2131952685, 2131952686 and 2131952688 to 2131952690). A sorted lookup over these values
         * has to tolerate the holes.
         */
        public static final int getRoomLogPathFailed = 2131952683;
        public static final int get_phone_bind_exceed_limit = 2131952684;
        public static final int give_up_modifying_desc = 2131952687;
        public static final int goBind = 2131952691;
        public static final int goConnect = 2131952692;
        public static final int goOpen = 2131952693;
        public static final int goSetup = 2131952694;
        public static final int guide_page_next = 2131952700;
        public static final int guide_page_notice = 2131952701;
        public static final int guide_page_title1 = 2131952702;
        public static final int guide_page_title2 = 2131952703;
        public static final int guide_page_title3 = 2131952704;
        public static final int guide_translate_item_cn = 2131952705;
        public static final int guide_translate_item_en = 2131952706;
        public static final int hardcoded_copy_fail = 2131952707;
        public static final int hardcoded_copy_success = 2131952708;
        public static final int hardcoded_file_not_exist = 2131952709;
        public static final int has_authorize = 2131952710;
        public static final int haveDraftIsContinue = 2131952711;
        public static final int haveSomeUndownloadFile = 2131952712;
        public static final int have_bind_dialog_cancel = 2131952713;
        public static final int have_bind_dialog_confirm = 2131952714;
        public static final int have_bind_dialog_desc = 2131952715;
        public static final int have_bind_dialog_title = 2131952716;
        public static final int health_current = 2131952718;
        public static final int health_data_title_calendar_day = 2131952719;
        public static final int health_data_title_calendar_month = 2131952720;
        public static final int health_data_title_calendar_week = 2131952721;
        public static final int height = 2131952722;
        public static final int hexaFast = 2131952723;
        public static final int hexaHeight = 2131952724;
        public static final int hexaLanguage = 2131952725;
        public static final int hexaLow = 2131952726;
        public static final int hexaMiddle = 2131952727;
        public static final int hexaSlow = 2131952728;
        public static final int high_temperature = 2131952730;
        public static final int hintStoragePermission = 2131952731;
        /**
         * The numbering jumps from 2131952731 on the line above to 2131952759 here, a gap of 28.
         * Ranges in this group are not contiguous, so a numeric span cannot be used to test
         * whether an id belongs to the home entries.
         */
        public static final int homeDeviceSS2Des = 2131952759;
        public static final int homeDeviceSSDes = 2131952760;
        public static final int homeDeviceSSSDes = 2131952761;
        public static final int homeDeviceSV1Des = 2131952762;
        public static final int homeDeviceo95Des = 2131952763;
        public static final int homePrivacyConditions = 2131952764;
        public static final int homeTermsConditions = 2131952765;
        public static final int homeTutorial = 2131952766;
        public static final int home_beta = 2131952767;
        public static final int home_deviceName = 2131952768;
        public static final int home_ruidong_maintenance = 2131952769;
        public static final int home_ruidong_maintenance_des = 2131952770;
        public static final int home_title = 2131952771;
        public static final int home_tutorial_video = 2131952772;
        public static final int hostChina = 2131952773;
        public static final int hostEurope = 2131952774;
        public static final int hostOnline = 2131952775;
        public static final int hostPreview = 2131952776;
        public static final int hostReboot = 2131952777;
        public static final int hostRussia = 2131952778;
        public static final int hostSingapore = 2131952779;
        public static final int hostTest = 2131952780;
        public static final int hostUSA = 2131952781;
        public static final int hostUrlSwitch = 2131952782;
        public static final int hv_down_template_error_content = 2131952783;
        public static final int hv_down_template_error_know = 2131952784;
        public static final int hv_down_template_error_title = 2131952785;
        public static final int hv_edit_template = 2131952786;
        public static final int hv_get_template_analysis = 2131952787;
        public static final int hv_get_template_down = 2131952788;
        public static final int hv_get_template_list = 2131952789;
        public static final int hv_no_find_template_content = 2131952790;
        public static final int hv_no_find_template_know = 2131952791;
        public static final int hv_no_find_template_title = 2131952792;
        public static final int hv_replace_templates = 2131952793;
        public static final int hv_scan_album = 2131952794;
        /**
         * This field and hv_template_analysis_failed_content on the next line are two different
         * ids that differ by one (2131952795 and 2131952796). Swapping one name for the other
         * selects a different entry.
         */
        public static final int hv_template_analysis_faile_content = 2131952795;
        public static final int hv_template_analysis_failed_content = 2131952796;
        public static final int hv_template_analysis_failed_know = 2131952797;
        public static final int hv_template_analysis_failed_title = 2131952798;
        public static final int hv_video_recommended_template = 2131952799;
        /**
         * i_know, iknow and iknown are three separate ids (2131952800, 2131952803 and 2131952804),
         * not aliases. Code that compares a received id against one of them matches only that
         * exact field.
         */
        public static final int i_know = 2131952800;
        public static final int iknow = 2131952803;
        public static final int iknown = 2131952804;
        public static final int initWlanHint = 2131952812;
        public static final int inputText = 2131952813;
        public static final int isornot_your_mi_account = 2131952819;
        public static final int item_bilibili_title = 2131952820;
        public static final int item_custom_rtmp_title = 2131952821;
        public static final int item_douyin_title = 2131952822;
        public static final int keepDraft = 2131952825;
        public static final int keepEdit = 2131952826;
        public static final int label_file_Space_delete_all = 2131952828;
        public static final int label_file_Space_delete_app = 2131952829;
        public static final int lackOfPicReSelect = 2131952830;
        public static final int lawInfo = 2131952833;
        public static final int leftSec = 2131952836;
        public static final int lib_device_reset_desc = 2131952837;
        public static final int lib_device_reset_title = 2131952838;
        public static final int lib_storage_exhausted_tip = 2131952839;
        public static final int lib_trans_fail_tip = 2131952840;
        public static final int libs_account = 2131952850;
        public static final int libs_action_stop = 2131952851;
        public static final int libs_adaptive_lenses = 2131952852;
        public static final int libs_adaptive_mutable_lenses = 2131952853;
        public static final int libs_add_net = 2131952854;
        public static final int libs_agent_english = 2131952855;
        public static final int libs_agents = 2131952856;
        public static final int libs_agree = 2131952857;
        public static final int libs_ai_speech_water_mask = 2131952858;
        public static final int libs_alipay = 2131952859;
        public static final int libs_alipay_settings = 2131952860;
        public static final int libs_alipay_toast_low_battery;
        public static final int libs_app_download_desc = 2131952862;
        public static final int libs_app_download_title = 2131952863;
        public static final int libs_app_goon_download = 2131952864;
        public static final int libs_aq_agent = 2131952865;
        public static final int libs_aq_agents_desc = 2131952866;
        public static final int libs_aq_agents_title = 2131952867;
        public static final int libs_auto = 2131952868;
        public static final int libs_auto_report_logs = 2131952869;
        public static final int libs_auto_report_logs_des = 2131952870;
        public static final int libs_back = 2131952871;
        public static final int libs_back_location_allow = 2131952872;
        public static final int libs_back_location_defalut = 2131952873;
        public static final int libs_base_live = 2131952874;
        public static final int libs_basic_guide_more = 2131952875;
        public static final int libs_begin_trans = 2131952876;
        public static final int libs_camera_collaboration = 2131952877;
        public static final int libs_camera_joint = 2131952878;
        public static final int libs_camera_need_update = 2131952879;
        public static final int libs_camera_need_update_desc = 2131952880;
        public static final int libs_cancel = 2131952881;
        public static final int libs_cant_find_app_open_url = 2131952882;
        public static final int libs_choose_net = 2131952883;
        public static final int libs_close = 2131952884;
        public static final int libs_configured_network = 2131952885;
        public static final int libs_configuring_new_network = 2131952886;
        public static final int libs_configuring_new_network_desc = 2131952887;
        public static final int libs_confirm = 2131952888;
        public static final int libs_connect_failed = 2131952889;
        public static final int libs_connect_new_phone = 2131952890;
        public static final int libs_connect_new_phone_desc = 2131952891;
        public static final int libs_connect_new_phone_fail = 2131952892;
        public static final int libs_connect_new_phone_fail_desc = 2131952893;
        public static final int libs_connect_new_phone_setting = 2131952894;
        public static final int libs_connect_new_phone_success = 2131952895;
        public static final int libs_connect_new_phone_success_desc = 2131952896;
        public static final int libs_connect_other_device = 2131952897;
        public static final int libs_connect_other_device_desc = 2131952898;
        public static final int libs_connecting_device = 2131952899;
        public static final int libs_continue = 2131952900;
        public static final int libs_copy = 2131952901;
        public static final int libs_country_region = 2131952902;
        public static final int libs_country_region_list = 2131952903;
        public static final int libs_delete = 2131952904;
        public static final int libs_detection_all_speaker = 2131952905;
        public static final int libs_detection_battery_health = 2131952906;
        public static final int libs_detection_blue = 2131952907;
        public static final int libs_detection_bluetooth = 2131952908;
        public static final int libs_detection_camera = 2131952909;
        public static final int libs_detection_charging = 2131952910;
        public static final int libs_detection_dis_connected = 2131952911;
        public static final int libs_detection_distance_sensor = 2131952912;
        public static final int libs_detection_exit = 2131952913;
        public static final int libs_detection_exit_sure = 2131952914;
        public static final int libs_detection_failed = 2131952915;
        public static final int libs_detection_green = 2131952916;
        public static final int libs_detection_imu = 2131952917;
        public static final int libs_detection_left_speaker = 2131952918;
        public static final int libs_detection_light_up_privacy = 2131952919;
        public static final int libs_detection_mic_1 = 2131952920;
        public static final int libs_detection_mic_2 = 2131952921;
        public static final int libs_detection_mic_3 = 2131952922;
        public static final int libs_detection_mic_4 = 2131952923;
        public static final int libs_detection_mic_5 = 2131952924;
        public static final int libs_detection_mike = 2131952925;
        public static final int libs_detection_off_privacy = 2131952926;
        public static final int libs_detection_play = 2131952927;
        public static final int libs_detection_power = 2131952928;
        public static final int libs_detection_privacy_light = 2131952929;
        public static final int libs_detection_record_play = 2131952930;
        public static final int libs_detection_record_start = 2131952931;
        public static final int libs_detection_recording = 2131952932;
        public static final int libs_detection_red = 2131952933;
        public static final int libs_detection_report = 2131952934;
        public static final int libs_detection_retry = 2131952935;
        public static final int libs_detection_rgb_light = 2131952936;
        public static final int libs_detection_right_speaker = 2131952937;
        public static final int libs_detection_speaker = 2131952938;
        public static final int libs_detection_stop = 2131952939;
        public static final int libs_detection_submit_report = 2131952940;
        public static final int libs_detection_success = 2131952941;
        public static final int libs_detection_touch = 2131952942;
        public static final int libs_detection_wifi = 2131952943;
        public static final int libs_detection_write = 2131952944;
        public static final int libs_device_basy = 2131952945;
        public static final int libs_device_basy_desc = 2131952946;
        public static final int libs_device_calorie_tracking = 2131952947;
        public static final int libs_device_can_not_trans = 2131952948;
        public static final int libs_device_can_not_trans_desc = 2131952949;
        public static final int libs_device_low_storage = 2131952950;
        public static final int libs_device_not_connected = 2131952951;
        public static final int libs_device_ota_download_update = 2131952952;
        public static final int libs_device_ota_downloading = 2131952953;
        public static final int libs_device_ota_installing = 2131952954;
        public static final int libs_device_ota_prepare_upload = 2131952955;
        public static final int libs_device_ota_uploading = 2131952956;
        public static final int libs_device_recorder = 2131952957;
        public static final int libs_device_recorder_paused = 2131952958;
        public static final int libs_device_recording = 2131952959;
        public static final int libs_device_trans_interrupt = 2131952960;
        public static final int libs_device_trans_interrupt_desc = 2131952961;
        public static final int libs_device_translate = 2131952962;
        public static final int libs_device_update_failed = 2131952963;
        public static final int libs_device_updating = 2131952964;
        public static final int libs_device_updating_desc = 2131952965;
        public static final int libs_dialog_low_storage = 2131952966;
        public static final int libs_dialog_low_storage_desc = 2131952967;
        public static final int libs_dialog_low_storage_notify = 2131952968;
        public static final int libs_disagree = 2131952969;
        public static final int libs_done = 2131952970;
        public static final int libs_download_failed = 2131952971;
        /**
         * The three duplex timeout ids are consecutive, from 2131952972 to 2131952974. Their order
         * here is not a rule for which timeout length each one names, so look each one up by its
         * field and not by position.
         */
        public static final int libs_duplex_timeout_ten_second = 2131952972;
        public static final int libs_duplex_timeout_threen_second = 2131952973;
        public static final int libs_duplex_timeout_tween_second = 2131952974;
        public static final int libs_empty = 2131952975;
        public static final int libs_exit = 2131952976;
        public static final int libs_exit_and_reset = 2131952977;
        public static final int libs_exit_usage_guide = 2131952978;
        public static final int libs_explore_new_function = 2131952979;
        public static final int libs_extend_guide_more = 2131952980;
        public static final int libs_f2f_translate_desc = 2131952981;
        public static final int libs_f2f_translate_title = 2131952982;
        public static final int libs_feedback_device_connecting = 2131952983;
        public static final int libs_feedback_video_limit = 2131952984;
        public static final int libs_file_space = 2131952985;
        public static final int libs_file_space_connecting = 2131952986;
        public static final int libs_file_space_desc = 2131952987;
        public static final int libs_file_space_dis_connected = 2131952988;
        public static final int libs_file_space_doing_trans = 2131952989;
        /**
         * The previous field is 2131952989 and this one is 2131952991, so the file space entries
         * are not a gap-free run either.
         */
        public static final int libs_file_space_done = 2131952991;
        public static final int libs_file_space_update = 2131952992;
        public static final int libs_file_transfer_please_try_again_later = 2131952994;
        public static final int libs_filespace = 2131952995;
        public static final int libs_filespace_multiselect = 2131952996;
        /**
         * The libs_gide_basic_voice_interaction fields come in desc/title pairs, and desc is
         * always the lower number by one. For example, diet_tracking_desc is 2131952998 and
         * diet_tracking_title is 2131952999. Code should still name both fields rather than reach
         * one from the other.
         */
        public static final int libs_gide_basic_voice_interaction_diet_tracking_desc = 2131952998;
        public static final int libs_gide_basic_voice_interaction_diet_tracking_title = 2131952999;
        public static final int libs_gide_basic_voice_interaction_exit_desc = 2131953000;
        public static final int libs_gide_basic_voice_interaction_exit_title = 2131953001;
        public static final int libs_gide_basic_voice_interaction_food_calories_desc = 2131953002;
        public static final int libs_gide_basic_voice_interaction_food_calories_title = 2131953003;
        public static final int libs_gide_basic_voice_interaction_interrupt_desc = 2131953004;
        public static final int libs_gide_basic_voice_interaction_interrupt_title = 2131953005;
        public static final int libs_gide_basic_voice_interaction_query_desc = 2131953006;
        public static final int libs_gide_basic_voice_interaction_query_title = 2131953007;
        public static final int libs_gide_basic_voice_interaction_recording_desc = 2131953008;
        public static final int libs_gide_basic_voice_interaction_recording_title = 2131953009;
        public static final int libs_gide_basic_voice_interaction_summary_desc = 2131953010;
        public static final int libs_gide_basic_voice_interaction_summary_title = 2131953011;
        public static final int libs_gide_basic_voice_interaction_system_weak_up_desc = 2131953012;
        public static final int libs_gide_basic_voice_interaction_system_weak_up_title = 2131953013;
        public static final int libs_gide_basic_voice_interaction_translate_desc = 2131953014;
        public static final int libs_gide_basic_voice_interaction_translate_title = 2131953015;
        public static final int libs_glasses_download_error = 2131953016;
    }
}

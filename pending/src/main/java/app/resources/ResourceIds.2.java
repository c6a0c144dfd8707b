package app.resources;

/**
 * String resource id constants.
 */
public final class ResourceIds {

    /**
     * Every field here is a static final int set from a literal, so each is a compile-time
     * constant. javac copies the number into every class that reads it, and it can serve as a
     * switch case label. If a value changes here, any class compiled against the old value keeps
     * that old value until it is recompiled too.
     */
    public static final class StringIds {
        /**
         * Fields are listed in ASCII order of their names, and their values rise strictly in that
         * same order. No two fields share a value. A new entry has to keep both orders: 2131952051
         * here is the lowest value and belongs to the name that sorts first.
         */
        public static final int choose_to_signup = 2131952051;
        public static final int ck_album_swipe_to_show_others = 2131952052;
        public static final int ck_cancel = 2131952053;
        public static final int ck_confirm = 2131952054;
        public static final int ck_editor_albumPicker_selected = 2131952055;
        public static final int ck_hl_performance_test = 2131952056;
        public static final int ck_hl_recognize_image = 2131952057;
        public static final int ck_hl_recognize_video = 2131952058;
        public static final int ck_one_home_title_timeStory = 2131952059;
        public static final int classtic_ble_tip = 2131952060;
        public static final int clear_image_description = 2131952061;
        /**
         * The values are not contiguous. clear_image_description is 2131952061 and close is
         * 2131952064, a step of 3, so no id can be worked out from another one by counting
         * positions. Always refer to an id by its field name.
         */
        public static final int close = 2131952064;
        public static final int code_count_time = 2131952070;
        public static final int code_retry = 2131952071;
        public static final int collected_personal_info_list = 2131952073;
        public static final int commited_feedback = 2131952074;
        public static final int compeltenum = 2131952076;
        public static final int complete = 2131952077;
        public static final int completeBinding = 2131952078;
        public static final int completeConnecting = 2131952079;
        public static final int completed = 2131952080;
        public static final int configFailed = 2131952081;
        public static final int configSuccess = 2131952082;
        public static final int configWlan = 2131952083;
        public static final int config_network_desc = 2131952084;
        public static final int configing = 2131952085;
        public static final int confirmLogout = 2131952086;
        public static final int confirmLogoutBtname = 2131952087;
        public static final int confirm_unbundled_phone_dialog_message = 2131952089;
        public static final int connectFailed = 2131952090;
        public static final int connect_headphones = 2131952091;
        public static final int connected = 2131952092;
        public static final int continueSave = 2131952099;
        public static final int continue_import = 2131952100;
        public static final int continue_making = 2131952101;
        public static final int copyFinishGoToAlbum = 2131952106;
        public static final int copyPass = 2131952107;
        public static final int copy_failed = 2131952108;
        public static final int copy_success = 2131952109;
        public static final int cp_netease_music = 2131952110;
        public static final int cp_qq_music = 2131952111;
        public static final int cp_xmly_music = 2131952112;
        public static final int customer_phone = 2131952117;
        public static final int talnenor_album_next = 2131952118;
        public static final int talnenor_album_next_empty = 2131952119;
        public static final int talnenor_auth_fail = 2131952120;
        public static final int talnenor_common_abandon = 2131952123;
        public static final int talnenor_common_cancel = 2131952124;
        public static final int talnenor_common_downloading = 2131952125;
        public static final int talnenor_common_finish = 2131952126;
        public static final int talnenor_common_loading = 2131952127;
        public static final int talnenor_common_media_duration = 2131952128;
        public static final int talnenor_common_media_duration_s = 2131952129;
        public static final int talnenor_common_video_error = 2131952130;
        public static final int talnenor_compose_need_template_url = 2131952131;
        public static final int talnenor_edit_current_volume = 2131952132;
        public static final int talnenor_edit_export_failed = 2131952133;
        public static final int talnenor_edit_more_edit = 2131952134;
        public static final int talnenor_edit_tip_abandon_text_edit = 2131952135;
        public static final int talnenor_edit_tip_create_json_file_failure = 2131952136;
        public static final int talnenor_edit_tip_more_edit = 2131952137;
        public static final int talnenor_edit_tip_no_content = 2131952138;
        public static final int talnenor_edit_tip_not_find_edit_more = 2131952139;
        public static final int talnenor_edit_tip_text_no_editable = 2131952140;
        public static final int talnenor_edit_title_abandon_edit = 2131952141;
        public static final int talnenor_export_save_album = 2131952142;
        public static final int talnenor_feed_fragment_num = 2131952143;
        public static final int talnenor_feed_net_error = 2131952144;
        public static final int talnenor_feed_net_error_desc = 2131952145;
        public static final int talnenor_feed_no_category = 2131952146;
        public static final int talnenor_feed_no_more = 2131952147;
        public static final int talnenor_feed_retry = 2131952148;
        public static final int talnenor_not_support_emoji = 2131952150;
        public static final int talnenor_pick_relation_replace_notice_cancel = 2131952151;
        public static final int talnenor_pick_relation_replace_notice_confirm = 2131952152;
        public static final int talnenor_pick_relation_replace_notice_text = 2131952153;
        public static final int talnenor_pick_tip_duration_invalid = 2131952154;
        public static final int data_analysis_monthly = 2131952155;
        public static final int data_analysis_weekly = 2131952156;
        public static final int delProgresshint = 2131952160;
        public static final int delSuccess = 2131952161;
        public static final int delete = 2131952162;
        public static final int delete_this_record = 2131952163;
        public static final int denyForeverContactsAllow = 2131952165;
        public static final int denyForeverPlsAccountAllow = 2131952166;
        public static final int denyForeverPlsAllow = 2131952167;
        public static final int denyForeverPlsAllowAudio = 2131952168;
        public static final int denyForeverPlsAllowCamera = 2131952169;
        public static final int denyForeverPlsAllowPermission = 2131952170;
        /**
         * Sorting is by character code, not case-insensitively. 'D' (0x44) sorts before 'i'
         * (0x69), so devDeveloper at 2131952176 comes before every device* field, starting with
         * deviceALiving at 2131952179.
         */
        public static final int devDeveloper = 2131952176;
        public static final int devDeveloperMode = 2131952177;
        public static final int devHostSwitch = 2131952178;
        public static final int deviceALiving = 2131952179;
        public static final int deviceAboutCurrentVersion = 2131952180;
        public static final int deviceAboutIsNewVersion = 2131952181;
        public static final int deviceAboutIsReadyVersion = 2131952182;
        public static final int deviceAboutNewVersion = 2131952183;
        public static final int deviceAlive = 2131952184;
        public static final int deviceAliveDesc = 2131952185;
        public static final int deviceBaiduInstallTip = 2131952186;
        public static final int deviceBaiduLowVersionTip = 2131952187;
        public static final int deviceBaiduWalk = 2131952188;
        public static final int deviceBaiduWalkNotice = 2131952189;
        public static final int deviceBaiduWalkTip = 2131952190;
        public static final int deviceBaiduWalkTitle = 2131952191;
        public static final int deviceBasy = 2131952192;
        public static final int deviceBleControl = 2131952193;
        public static final int deviceBleControlDes = 2131952194;
        /**
         * Each Tips entry and its Des entry sit one apart here, for example 2131952195 and
         * 2131952196. That adjacency comes only from the name sort, and a name that sorted between
         * them would separate the two values. Look up the pair by name, not by adding 1.
         */
        public static final int deviceBleControlTips1 = 2131952195;
        public static final int deviceBleControlTips1Des = 2131952196;
        public static final int deviceBleControlTips2 = 2131952197;
        public static final int deviceBleControlTips2Des = 2131952198;
        public static final int deviceBleControlTips3 = 2131952199;
        public static final int deviceBleControlTips3Des = 2131952200;
        public static final int deviceBreathNover = 2131952201;
        public static final int deviceBreathScreen = 2131952202;
        public static final int deviceBrightTip = 2131952203;
        public static final int deviceBtConnectTip = 2131952204;
        public static final int deviceCalibrate = 2131952205;
        public static final int deviceCharging = 2131952206;
        public static final int deviceCode = 2131952207;
        public static final int deviceCommon = 2131952208;
        public static final int deviceConnectErrorPlsConnectRetry = 2131952209;
        public static final int deviceConnectFailed = 2131952210;
        public static final int deviceConnectedNoBatteryStatus = 2131952211;
        public static final int deviceConnectedStatus = 2131952212;
        public static final int deviceDisConnect = 2131952213;
        public static final int deviceDisconnectPlsRetry = 2131952214;
        public static final int deviceDisconnectPlsRetry2 = 2131952215;
        public static final int deviceEISFeedback = 2131952216;
        public static final int deviceEISFeedbackNotice = 2131952217;
        public static final int deviceEISFeedbackWarning = 2131952218;
        public static final int deviceFeverWarning = 2131952219;
        public static final int deviceFileSpaceNotEnoughError = 2131952220;
        public static final int deviceFirmWarreUpdate = 2131952221;
        public static final int deviceGoBaiduWalk = 2131952222;
        public static final int deviceHandRegulation = 2131952223;
        public static final int deviceHexaLab = 2131952224;
        public static final int deviceInfo = 2131952225;
        public static final int deviceLanguage = 2131952226;
        public static final int deviceLanguageWarning = 2131952227;
        public static final int deviceList = 2131952228;
        public static final int deviceLiveAssistant = 2131952229;
        public static final int deviceMoreFeatures = 2131952230;
        public static final int deviceName = 2131952231;
        public static final int deviceNameCheckFail = 2131952232;
        public static final int deviceNameOverChar = 2131952233;
        public static final int deviceNameTip = 2131952234;
        public static final int deviceNameUnSupportedChar = 2131952235;
        public static final int deviceNameUpdateFail = 2131952236;
        public static final int deviceNameUpdateSuccess = 2131952237;
        public static final int deviceNameUpdateUnConnect = 2131952238;
        public static final int deviceNoise = 2131952239;
        public static final int deviceNoiseDesc = 2131952240;
        public static final int deviceNotConnectToOTA = 2131952241;
        public static final int deviceNotConnectToRestart = 2131952242;
        public static final int deviceNotConnected = 2131952243;
        public static final int deviceNotSupportTip = 2131952244;
        public static final int deviceOTA = 2131952245;
        public static final int deviceOtaCheckChangeDes = 2131952246;
        public static final int deviceOtaDownloadTip = 2131952247;
        public static final int deviceOtaFailed = 2131952248;
        public static final int deviceOtaInstallProgress = 2131952249;
        public static final int deviceOtaInstallTip = 2131952250;
        public static final int deviceOtaSuccess = 2131952251;
        public static final int deviceOtaUploadTip = 2131952252;
        public static final int devicePhoto = 2131952253;
        public static final int devicePhotoSetting = 2131952254;
        /**
         * The order follows the characters of the name, not the aspect numbers in it. "16_9" sorts
         * before "4_3" because '1' is lower than '4', so devicePictuer16_9_Size (2131952255) comes
         * before devicePictuer4_3_Size (2131952256).
         */
        public static final int devicePictuer16_9_Size = 2131952255;
        public static final int devicePictuer4_3_Size = 2131952256;
        public static final int devicePictuerAllSize = 2131952257;
        public static final int devicePreRecod = 2131952258;
        public static final int deviceQe = 2131952259;
        public static final int deviceRecoding = 2131952260;
        public static final int deviceRecordTime = 2131952261;
        public static final int deviceRecordTimeDesc = 2131952262;
        public static final int deviceRecordWarning = 2131952263;
        public static final int deviceReferenceLine = 2131952264;
        public static final int deviceRevokingPrivacy = 2131952265;
        public static final int deviceRevokingPrivacyTitle = 2131952266;
        public static final int deviceSS2ChangeStatus = 2131952267;
        public static final int deviceSS2ConnectedStatus = 2131952268;
        public static final int deviceScreen = 2131952269;
        public static final int deviceScreenBrightAuto = 2131952270;
        public static final int deviceScreenBrightHigh = 2131952271;
        public static final int deviceScreenBrightLow = 2131952272;
        public static final int deviceScreenBrightMiddle = 2131952273;
        public static final int deviceScreenBrightness = 2131952274;
        public static final int deviceSetNet = 2131952275;
        public static final int deviceSetNetNote = 2131952276;
        public static final int deviceSetting = 2131952277;
        public static final int deviceSignature = 2131952278;
        public static final int deviceStartBaiduWalk = 2131952279;
        public static final int deviceStepNavigation = 2131952280;
        public static final int deviceType = 2131952281;
        public static final int deviceTypeStr = 2131952282;
        public static final int deviceUnbind = 2131952283;
        public static final int deviceUpdate = 2131952284;
        public static final int deviceUpdateBTDisConnected = 2131952285;
        public static final int deviceUpdateBTDisConnectedTip = 2131952286;
        public static final int deviceUpdateBTError = 2131952287;
        public static final int deviceUpdateCheckError = 2131952288;
        public static final int deviceUpdateChecking = 2131952289;
        public static final int deviceUpdateConnectFailed = 2131952290;
        public static final int deviceUpdateDialogSure = 2131952291;
        public static final int deviceUpdateError = 2131952292;
        public static final int deviceUpdateErrorTip = 2131952293;
        public static final int deviceUpdateExceptionError = 2131952294;
        public static final int deviceUpdateFailed = 2131952295;
        public static final int deviceUpdateFeedback = 2131952296;
        public static final int deviceUpdateHasNewVersion = 2131952297;
        public static final int deviceUpdateLoading = 2131952298;
        public static final int deviceUpdateNetError = 2131952299;
        public static final int deviceUpdateSuccess = 2131952300;
        public static final int deviceUpdateSure = 2131952301;
        public static final int deviceUpdateTip = 2131952302;
        public static final int deviceUpdating = 2131952303;
        public static final int deviceUpdatingError = 2131952304;
        public static final int deviceUpdatingNotLeave = 2131952305;
        public static final int deviceUpdatingProgress = 2131952306;
        public static final int deviceUpgrade = 2131952307;
        public static final int deviceVersion = 2131952308;
        public static final int deviceVersionLowTip = 2131952309;
        public static final int deviceVideo = 2131952310;
        public static final int deviceVideoClear_1080P_High = 2131952311;
        public static final int deviceVideoClear_1080P_Low = 2131952312;
        public static final int deviceVideoFluency_30fps = 2131952313;
        public static final int deviceVideoSetting = 2131952314;
        /**
         * '_' (0x5F) sorts after the upper-case letters, so deviceVideo_1080p_30fps (2131952315)
         * is placed after deviceVideoSetting (2131952314). It is not grouped with the earlier
         * deviceVideo* fields that continue in letters.
         */
        public static final int deviceVideo_1080p_30fps = 2131952315;
        public static final int deviceVideo_1080p_30fps_high = 2131952316;
        public static final int deviceVideo_1080p_30fps_low = 2131952317;
        public static final int deviceVideo_1080p_60fps = 2131952318;
        public static final int deviceVideo_720p_30fps = 2131952319;
        public static final int deviceVideo_720p_60fps = 2131952320;
        public static final int deviceVoiceControl = 2131952321;
        public static final int deviceWatermark = 2131952322;
        public static final int deviceWatermarkSignature = 2131952323;
        public static final int deviceWatermarkSwitch = 2131952324;
        public static final int deviceWatermarkTip = 2131952325;
        public static final int deviceWear = 2131952326;
        public static final int deviceWearDetection = 2131952327;
        public static final int deviceWearNote = 2131952328;
        public static final int deviceWearSensitivity = 2131952329;
        public static final int deviceWearSensitivityDes = 2131952330;
        public static final int deviceWearSensitivityTitle1 = 2131952331;
        public static final int deviceWearSensitivityTitle1Des = 2131952332;
        public static final int deviceWearSensitivityTitle2 = 2131952333;
        public static final int deviceWearSensitivityTitle2Des = 2131952334;
        public static final int deviceWearSensitivityTitle3 = 2131952335;
        public static final int deviceWearSensitivityTitle3Des = 2131952336;
        public static final int deviceWearSensitivityVoiceDesc = 2131952337;
        public static final int deviceWearSensitivityWarning = 2131952338;
        public static final int deviceWearTip = 2131952339;
        public static final int deviceWlanWrongPassword = 2131952340;
        public static final int deviceZoomDirection = 2131952341;
        public static final int device_occupied_unable_to_start_livestream = 2131952342;
        public static final int device_privacy = 2131952343;
        public static final int device_reset_rebind = 2131952344;
        public static final int device_reset_unbind = 2131952345;
        public static final int device_settings_chinese = 2131952346;
        public static final int device_settings_english = 2131952347;
        public static final int device_unBindTitle = 2131952348;
        public static final int device_user_agreement = 2131952349;
        public static final int dialogGestureNone = 2131952352;
        public static final int dialogLeftLongPressTitle1 = 2131952353;
        public static final int dialogLeftLongPressTitle2 = 2131952354;
        public static final int dialogLeftTouchTitle1 = 2131952355;
        public static final int dialogLeftTouchTitle2 = 2131952356;
        public static final int dialogLongPressItem1 = 2131952357;
        public static final int dialogLongPressItem2 = 2131952358;
        public static final int dialogLongPressItem3 = 2131952359;
        public static final int dialogLongPressItem4 = 2131952360;
        public static final int dialogLongPressItem5 = 2131952361;
        public static final int dialogLongPressItem6 = 2131952362;
        public static final int dialogLongPressItem7 = 2131952363;
        public static final int dialogLongPressTitle1 = 2131952364;
        public static final int dialogLongPressTitle2 = 2131952365;
        public static final int dialogLongPressTitle3 = 2131952366;
        public static final int dialogLongPressTitle4 = 2131952367;
        public static final int dialogRightLongPressTitle1 = 2131952368;
        public static final int dialogRightLongPressTitle2 = 2131952369;
        public static final int dialogRightSlideTitle = 2131952370;
        public static final int dialogRightTouchTitle1 = 2131952371;
        public static final int dialogRightTouchTitle2 = 2131952372;
        public static final int dialogSlideItem1 = 2131952373;
        public static final int dialogSlideItem2 = 2131952374;
        public static final int dialogSlideTitle1 = 2131952375;
        public static final int dialogSlideTitle2 = 2131952376;
        public static final int dialogTouchItem1 = 2131952377;
        public static final int dialogTouchItem2 = 2131952378;
        public static final int dialogTouchItem3 = 2131952379;
        public static final int dialogTouchItem4 = 2131952380;
        public static final int dialogTouchTitle1 = 2131952381;
        public static final int dialog_click_record = 2131952382;
        public static final int dialog_click_to_take_photo = 2131952383;
        public static final int dialog_no_restrictions = 2131952384;
        /**
         * The seconds suffixes are compared as text, not as numbers. The order is 120, 15, 180,
         * 300, 60, 600, so dialog_seconds_15 (2131952386) has a higher id than dialog_seconds_120
         * (2131952385). Do not rely on id order to rank these durations.
         */
        public static final int dialog_seconds_120 = 2131952385;
        public static final int dialog_seconds_15 = 2131952386;
        public static final int dialog_seconds_180 = 2131952387;
        public static final int dialog_seconds_300 = 2131952388;
        public static final int dialog_seconds_60 = 2131952389;
        public static final int dialog_seconds_600 = 2131952390;
        /**
         * Lower-case 'l' (0x6C) sorts after '_' (0x5F), so dialogleftSlideTitle (2131952391)
         * follows all dialog_* fields. It is not placed next to dialogLeftLongPressTitle1 and the
         * other dialogLeft* fields.
         */
        public static final int dialogleftSlideTitle = 2131952391;
        public static final int diet_diary = 2131952392;
        public static final int diet_management = 2131952393;
        public static final int dinner = 2131952394;
        public static final int dinner_snack = 2131952395;
        public static final int do_not_switch_to_other_app = 2131952396;
        public static final int doing_query_account = 2131952397;
        public static final int download = 2131952400;
        public static final int downloadFailed = 2131952401;
        public static final int downloadNumPercent = 2131952402;
        public static final int downloadingDeviceFirmware = 2131952403;
        public static final int editSuccess = 2131952407;
        public static final int editYournspiration = 2131952408;
        public static final int eisClose = 2131952411;
        public static final int eisEnhance = 2131952412;
        public static final int eisStandard = 2131952413;
        public static final int email_caption = 2131952414;
        public static final int email_verification = 2131952415;
        public static final int emptyBack = 2131952416;
        public static final int emptyDefault = 2131952417;
        public static final int emptyNoPage = 2131952418;
        public static final int emptyRefresh = 2131952419;
        public static final int emptyServiceBasy = 2131952420;
        public static final int emptySetting = 2131952421;
        public static final int emptyUserIntent = 2131952422;
        public static final int empty_record_by_selteto = 2131952423;
        public static final int empty_record_by_selteto_tip = 2131952424;
        public static final int empty_right_record = 2131952425;
        public static final int empty_right_record_tip = 2131952426;
        public static final int eo_album_add = 2131952427;
        public static final int eo_album_all = 2131952428;
        public static final int eo_album_audio_extract_selection = 2131952429;
        public static final int eo_album_auth_add_more_photos = 2131952430;
        public static final int eo_album_auth_go_to_set = 2131952431;
        public static final int eo_album_auth_set_prompt = 2131952432;
        public static final int eo_album_cancel_edit_btn = 2131952433;
        public static final int eo_album_confirm = 2131952434;
        public static final int eo_album_confirm_sure = 2131952435;
        public static final int eo_album_gif_not_select_tip = 2131952436;
        public static final int eo_album_gif_tag = 2131952437;
        public static final int eo_album_give_up_edit_btn = 2131952438;
        public static final int eo_album_give_up_edit_title = 2131952439;
        public static final int eo_album_image_cut_select = 2131952440;
        public static final int eo_album_localAlbum = 2131952441;
        public static final int eo_album_material_delete_toast = 2131952442;
        public static final int eo_album_material_limit_tips = 2131952443;
        public static final int eo_album_material_not_exist = 2131952444;
        public static final int eo_album_material_not_preview = 2131952445;
        public static final int eo_album_material_not_supported = 2131952446;
        public static final int eo_album_material_ratio_tips = 2131952447;
        public static final int eo_album_material_replace_tips = 2131952448;
        public static final int eo_album_material_tips = 2131952449;
        public static final int eo_album_no_image = 2131952450;
        public static final int eo_album_no_media = 2131952451;
        public static final int eo_album_no_video = 2131952452;
        public static final int eo_album_photos = 2131952453;
        public static final int eo_album_photos_videos = 2131952454;
        public static final int eo_album_preview = 2131952455;
        public static final int eo_album_preview_select = 2131952456;
        public static final int eo_album_review = 2131952457;
        public static final int eo_album_tips = 2131952458;
        public static final int eo_album_tips_selectedCount = 2131952459;
        public static final int eo_album_tips_video_max_duration = 2131952460;
        public static final int eo_album_tips_video_min_duration = 2131952461;
        public static final int eo_album_title = 2131952462;
        public static final int eo_album_video_cut_select = 2131952463;
        public static final int eo_auth_fail = 2131952464;
        public static final int eo_camera_album_unauth_alert_message = 2131952477;
        public static final int eo_camera_album_unauth_alert_title = 2131952478;
        public static final int eo_camera_unauth_alert_cancel = 2131952479;
        public static final int eo_camera_unauth_alert_confirm = 2131952480;
        public static final int eo_frontpage_material_not_exist = 2131952484;
        public static final int errorPermissionRequest = 2131952486;
        public static final int error_dup_binded_email = 2131952491;
        public static final int evaluationApp = 2131952494;
        public static final int exceed_binded_phone_times_notice = 2131952495;
        /**
         * The widest step in this class falls here. It goes from 2131952495 to 2131952550, a
         * difference of 55. A new field placed between these two names in sort order still has to
         * get a value between them.
         */
        public static final int experiencePlanSummary = 2131952550;
        public static final int experiencePlanUpdateTip = 2131952551;
        public static final int experiencePlanUpdateTitle = 2131952552;
        public static final int exportFailed = 2131952553;
        public static final int extra_logs = 2131952555;
        public static final int failed_dup_secure_phone_number = 2131952561;
        public static final int fastCallNumber = 2131952562;
        public static final int feedBack = 2131952563;
        /**
         * This is the highest value shown, 2131952564. It stays below Integer.MAX_VALUE
         * (2147483647) by 15531083, and every value here is positive. A literal above
         * Integer.MAX_VALUE would not compile as an int.
         */
        public static final int feedBackClassify = 2131952564;
    }
}

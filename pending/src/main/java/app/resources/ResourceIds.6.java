package app.resources;

/**
 * Compile-time integer ids of the app's resources.
 */
public final class ResourceIds {

    /** Ids of string resources. */
    public static final class StringIds {
        /**
         * Each value is a constant expression, so the compiler copies it into every class that
         * reads it. Changing a value here takes effect there only after those classes are
         * recompiled as well. Every value is distinct, and the values rise strictly in the order
         * the names are listed, from 2131953809 here to 2131954445 at the end. They are not
         * contiguous: 2131953812 and 2131953814 are skipped just below, so in general an id cannot
         * be derived from its neighbour by adding one. The largest value, 2131954445, is 15529202
         * below Integer.MAX_VALUE (2147483647), so every id fits in an int.
         */
        public static final int no_diet_record_data = 2131953809;
        public static final int no_internet = 2131953810;
        public static final int no_internet_try_again = 2131953811;
        public static final int no_remind_permission_notification = 2131953813;
        public static final int notBindPhoneTip = 2131953815;
        public static final int notBindPhoneTitle = 2131953816;
        public static final int notFindHostCheckReason = 2131953817;
        public static final int notYourDevice = 2131953818;
        public static final int not_find_wifi = 2131953820;
        public static final int notificationDescDownloading = 2131953822;
        public static final int notificationDescUploading = 2131953823;
        public static final int notificationDownloadingPicVideo = 2131953824;
        public static final int notificationTitle = 2131953825;
        public static final int notification_long_msg = 2131953826;
        public static final int notification_title_app = 2131953827;
        public static final int notification_title_msg = 2131953828;
        public static final int notify_service_label = 2131953829;
        public static final int nowDownloadLeftXfile = 2131953830;
        /**
         * The six nutrition ids run without gaps from 2131953831 to 2131953836.
         */
        public static final int nutrition_carbohydrate = 2131953831;
        public static final int nutrition_dietary_fiber = 2131953832;
        public static final int nutrition_fat = 2131953833;
        public static final int nutrition_minerals = 2131953834;
        public static final int nutrition_protein = 2131953835;
        public static final int nutrition_vitamins = 2131953836;
        public static final int o95DefaultName = 2131953837;
        public static final int o95DeviceTypeStr = 2131953838;
        public static final int o95ImageName = 2131953839;
        public static final int o95RecordName = 2131953840;
        public static final int o95TranslateName = 2131953841;
        public static final int o95_pair_method = 2131953842;
        /**
         * The nineteen o97 ids run without gaps from 2131953843 to 2131953861.
         */
        public static final int o97_about_app = 2131953843;
        public static final int o97_cancel = 2131953844;
        public static final int o97_change_region_warning = 2131953845;
        public static final int o97_china_mainland = 2131953846;
        public static final int o97_confirm = 2131953847;
        public static final int o97_login_prompt_for_feature = 2131953848;
        public static final int o97_next_step = 2131953849;
        public static final int o97_please_enter = 2131953850;
        public static final int o97_privacy_policy_management = 2131953851;
        public static final int o97_rate_app = 2131953852;
        public static final int o97_region = 2131953853;
        public static final int o97_select_region = 2131953854;
        public static final int o97_select_region_tip = 2131953855;
        public static final int o97_switch_server = 2131953856;
        public static final int o97_switch_server_confirm_desc = 2131953857;
        public static final int o97_switch_server_title = 2131953858;
        public static final int o97_system_permission_management = 2131953859;
        public static final int o97_user_experience_program = 2131953860;
        public static final int o97_version_info = 2131953861;
        /**
         * The seven content ids run without gaps from 2131953863 to 2131953869, so ContentN equals
         * 2131953862 + N; for example, Content4 is 2131953866. This holds only while no other id
         * is inserted among them. The protocol id (2131953870) sits between the last content id
         * and Title1 (2131953871).
         */
        public static final int onWithdrawPrivacyPolicyConsentContent1 = 2131953863;
        public static final int onWithdrawPrivacyPolicyConsentContent2 = 2131953864;
        public static final int onWithdrawPrivacyPolicyConsentContent3 = 2131953865;
        public static final int onWithdrawPrivacyPolicyConsentContent4 = 2131953866;
        public static final int onWithdrawPrivacyPolicyConsentContent5 = 2131953867;
        public static final int onWithdrawPrivacyPolicyConsentContent6 = 2131953868;
        public static final int onWithdrawPrivacyPolicyConsentContent7 = 2131953869;
        public static final int onWithdrawPrivacyPolicyConsentProtocol = 2131953870;
        public static final int onWithdrawPrivacyPolicyConsentTitle1 = 2131953871;
        public static final int onWithdrawPrivacyPolicyConsentTitle2 = 2131953872;
        public static final int on_liveing = 2131953873;
        public static final int on_liveing_desc = 2131953874;
        public static final int on_streaming = 2131953875;
        public static final int onboardingAudioMode = 2131953876;
        public static final int onboardingAudioModeNormal = 2131953877;
        public static final int onboardingAudioModeNormalDes = 2131953878;
        public static final int onboardingAudioModeSecretDes = 2131953879;
        /**
         * Each gesture name is followed by its Dec id, so the GesN ids step by 2: Ges1 is
         * 2131953880, Ges2 is 2131953882 and Ges3 is 2131953884. The matching GesNDec is always
         * GesN + 1.
         */
        public static final int onboardingGes1 = 2131953880;
        public static final int onboardingGes1Dec = 2131953881;
        public static final int onboardingGes2 = 2131953882;
        public static final int onboardingGes2Dec = 2131953883;
        public static final int onboardingGes3 = 2131953884;
        public static final int onboardingGes3Dec = 2131953885;
        public static final int onboardingGesDec = 2131953886;
        public static final int onboardingNotConnected = 2131953887;
        public static final int onboardingSetDec = 2131953888;
        public static final int onboardingSkip = 2131953889;
        public static final int oneClick = 2131953890;
        public static final int onlive_back_dialog_title = 2131953891;
        public static final int onlive_stop_live = 2131953892;
        public static final int open = 2131953893;
        public static final int openCervialSpineDesc = 2131953894;
        public static final int openCervialSpineService = 2131953895;
        public static final int open_source_statement = 2131953897;
        public static final int optionDay = 2131953902;
        public static final int optionMonth = 2131953903;
        public static final int optionWeek = 2131953904;
        public static final int otaVersionError = 2131953906;
        public static final int otherAccountBind = 2131953907;
        public static final int otherPhone = 2131953908;
        public static final int otherWay = 2131953909;
        public static final int pairingTip = 2131953911;
        /**
         * The passport ids are far from adjacent (2131953914, 2131953915, 2131953927, 2131953939
         * and so on). Neighbouring passport names here cannot be reached from one another by a
         * fixed offset.
         */
        public static final int passport_account_label = 2131953914;
        public static final int passport_account_name = 2131953915;
        public static final int passport_delete_account = 2131953927;
        public static final int passport_error_auth_fail = 2131953939;
        public static final int passport_error_no_password_user = 2131953949;
        public static final int passport_input_password_hint = 2131953968;
        public static final int passport_querying_phone_info = 2131953986;
        public static final int passport_quick_login_dialog_title = 2131953987;
        public static final int passport_quick_login_title = 2131953988;
        public static final int passport_register_restricted = 2131953992;
        public static final int passport_set_password = 2131954000;
        public static final int passport_user_id_intro = 2131954013;
        public static final int password_caption = 2131954021;
        public static final int password_not_match = 2131954022;
        public static final int password_not_paired = 2131954023;
        public static final int password_tip = 2131954024;
        public static final int percentValue = 2131954039;
        public static final int permissManager = 2131954040;
        public static final int permissionAccountDesc = 2131954041;
        public static final int permissionAddressBookDesc = 2131954042;
        public static final int permissionAddressBookTitle = 2131954043;
        public static final int permissionBackLocationDesc = 2131954044;
        public static final int permissionBlueToothDesc = 2131954045;
        public static final int permissionBlueToothTitle = 2131954046;
        public static final int permissionCameraDesc = 2131954047;
        public static final int permissionCameraTitle = 2131954048;
        public static final int permissionDisPermit = 2131954049;
        public static final int permissionFindNearByDeviceDesc = 2131954050;
        public static final int permissionFindNearByDeviceTitle = 2131954051;
        public static final int permissionLocationDesc = 2131954052;
        public static final int permissionLocationTitle = 2131954053;
        public static final int permissionNotificationDesc = 2131954054;
        public static final int permissionNotificationTitle = 2131954055;
        public static final int permissionPermit = 2131954056;
        public static final int permissionReadNotificationDesc = 2131954057;
        public static final int permissionReadNotificationTitle = 2131954058;
        public static final int permissionRecordDesc = 2131954059;
        public static final int permissionRecordTitle = 2131954060;
        public static final int permissionStorageDesc = 2131954061;
        public static final int permissionStorageTitle = 2131954062;
        public static final int permission_desc = 2131954063;
        public static final int permission_info = 2131954064;
        public static final int permission_title = 2131954065;
        public static final int persionChangeAvatar = 2131954066;
        public static final int persionData = 2131954067;
        public static final int persionNickname = 2131954068;
        public static final int persionSex = 2131954069;
        public static final int phoneAccount = 2131954070;
        public static final int phone_bind_too_many = 2131954072;
        public static final int picTitleTimeFormat = 2131954074;
        public static final int pickMediacompelte = 2131954075;
        public static final int platformChoose = 2131954076;
        /**
         * The eight player-state ids run without gaps from 2131954077 to 2131954084. Their order
         * is alphabetical, with auto_complete first and unknown last, not the order in which a
         * player passes through these states.
         */
        public static final int player_state_auto_complete = 2131954077;
        public static final int player_state_buffering = 2131954078;
        public static final int player_state_error = 2131954079;
        public static final int player_state_normal = 2131954080;
        public static final int player_state_pause = 2131954081;
        public static final int player_state_playing = 2131954082;
        public static final int player_state_preparing = 2131954083;
        public static final int player_state_unknown = 2131954084;
        public static final int playingWithTraffic = 2131954085;
        public static final int please_config_glasses_network = 2131954087;
        public static final int please_input_rtmp_url = 2131954088;
        public static final int please_wear_glasses = 2131954092;
        public static final int plsAllowBlueScan = 2131954093;
        public static final int plsClickBindDevice = 2131954094;
        public static final int plsConfirmCodeOnHost = 2131954095;
        public static final int plsGoAuthorizeLocation = 2131954096;
        public static final int plsOpenGps = 2131954097;
        public static final int plsPrepare = 2131954098;
        public static final int plsPrepareAdjust = 2131954099;
        public static final int plsReadPrivarcyAndAgree = 2131954100;
        public static final int plsTransferAfterFlashback = 2131954101;
        public static final int plsTransferAfterRecordEnd = 2131954102;
        public static final int plsUpdateAfterRecordEnd = 2131954103;
        public static final int plsUpdateAppAndRetryBind = 2131954104;
        public static final int plsUpdateferAfterFlashback = 2131954105;
        public static final int prepareSensorAdjust = 2131954107;
        public static final int privacy = 2131954108;
        public static final int privacyManager = 2131954109;
        public static final int privacySettings = 2131954110;
        public static final int privacyTip = 2131954111;
        public static final int productPlanning = 2131954112;
        public static final int productPlanningForClick = 2131954113;
        public static final int productPlanningItemTip = 2131954114;
        public static final int productPlanningTip = 2131954115;
        public static final int prompt_code = 2131954118;
        public static final int prompt_phone = 2131954119;
        public static final int provicyAndTerms = 2131954122;
        public static final int provicyNoCheckTip = 2131954123;
        public static final int provicyTip = 2131954124;
        public static final int provicyTitle = 2131954125;
        public static final int provicyUpdateAgree = 2131954126;
        public static final int provicyUpdateDisagree = 2131954127;
        public static final int provicyUpdateTip = 2131954128;
        public static final int provicyUpdateTitle = 2131954129;
        public static final int queryDailyReminders = 2131954135;
        public static final int questionBatteryLife = 2131954136;
        public static final int questionBeepFeedback = 2131954137;
        public static final int questionBindDevice = 2131954138;
        public static final int questionBleConnect = 2131954139;
        public static final int questionConnection = 2131954140;
        public static final int questionContact = 2131954141;
        public static final int questionDesc = 2131954142;
        public static final int questionDeviceCharging = 2131954143;
        public static final int questionDevicePictureEffect = 2131954144;
        public static final int questionDeviceRecord = 2131954145;
        public static final int questionEdite = 2131954146;
        public static final int questionFileTrassion = 2131954147;
        public static final int questionLoginOrRegist = 2131954148;
        public static final int questionPhotoAndRadio = 2131954149;
        public static final int questionSetting = 2131954150;
        public static final int questionSoundQuality = 2131954151;
        public static final int questionTouchOperation = 2131954152;
        public static final int questionTypeTip = 2131954153;
        public static final int questionUpdate = 2131954154;
        public static final int questionVolume = 2131954155;
        public static final int questionWearDetection = 2131954156;
        public static final int questionWearingExperience = 2131954157;
        /**
         * Names are ordered by character code, not case-insensitively. Uppercase comes before
         * underscore, which comes before lowercase. That is why questiondescCount ('d') follows
         * questionWearingExperience ('W'), and why notYourDevice ('Y') precedes not_find_wifi
         * ('_'). A new name must go where that ordering puts it if values are to keep rising with
         * position.
         */
        public static final int questiondescCount = 2131954158;
        public static final int quit = 2131954159;
        public static final int quitWillStopSave = 2131954160;
        public static final int quit_making = 2131954161;
        public static final int reAdjust = 2131954168;
        public static final int readDeviceConifgFaile = 2131954169;
        public static final int recordTipToExp = 2131954171;
        public static final int record_breakfast = 2131954172;
        public static final int record_bt_disconnect_tip = 2131954173;
        public static final int record_bt_disconnect_while_recording = 2131954174;
        public static final int record_dinner = 2131954175;
        public static final int record_error_aivs = 2131954176;
        public static final int record_error_battery_lower = 2131954177;
        public static final int record_error_bt_disconnect = 2131954178;
        public static final int record_error_call = 2131954179;
        public static final int record_error_camera_collaboration = 2131954180;
        public static final int record_error_heat_toast = 2131954181;
        public static final int record_error_lack_of_space = 2131954182;
        public static final int record_error_media_download_ing = 2131954183;
        public static final int record_error_network = 2131954184;
        public static final int record_error_network_toast = 2131954185;
        public static final int record_error_not_in_recording = 2131954186;
        public static final int record_error_not_worn = 2131954187;
        public static final int record_error_other = 2131954188;
        public static final int record_error_record_ing = 2131954189;
        public static final int record_error_request_timeout = 2131954190;
        public static final int record_error_stop_timeout = 2131954191;
        public static final int record_error_type_un_know = 2131954192;
        public static final int record_error_video = 2131954193;
        public static final int record_event_connect_desc = 2131954194;
        public static final int record_event_connect_en = 2131954195;
        public static final int record_event_connect_un = 2131954196;
        public static final int record_event_network_desc = 2131954197;
        public static final int record_event_network_en = 2131954198;
        public static final int record_event_network_un = 2131954199;
        public static final int record_event_record_desc = 2131954200;
        public static final int record_event_record_un = 2131954201;
        public static final int record_lunch = 2131954202;
        public static final int record_share_convert_tip = 2131954203;
        public static final int record_snack = 2131954204;
        public static final int record_stop_error_other = 2131954205;
        public static final int record_summarying_need_wait = 2131954206;
        public static final int record_total_phrase = 2131954207;
        public static final int record_translate_time_limit_toast;
        public static final int record_wait_transcribe_finish = 2131954209;
        public static final int record_wait_uploading_finish = 2131954210;
        /**
         * The name, code and sort key are three separate consecutive ids (2131954211 to
         * 2131954213). Each refers to its own string; the code and sort key are not derived from
         * the name.
         */
        public static final int region_hong_kong = 2131954211;
        public static final int region_hong_kong_code = 2131954212;
        public static final int region_hong_kong_sort_key = 2131954213;
        public static final int region_title_tip = 2131954214;
        public static final int regist_title = 2131954215;
        public static final int register_fail = 2131954218;
        public static final int register_success = 2131954219;
        public static final int remind_listener_service_label = 2131954225;
        public static final int remind_permission_TTS_desc = 2131954229;
        public static final int remind_permission_desc = 2131954230;
        public static final int remind_permission_notification = 2131954231;
        public static final int removeAccount = 2131954236;
        public static final int removeAccountApply = 2131954237;
        public static final int removeAccountApplyManageTip = 2131954238;
        public static final int removeAccountApplyManageTipContent = 2131954239;
        public static final int removeAccountApplyOtherTip = 2131954240;
        public static final int removeAccountApplyPrivacy = 2131954241;
        public static final int removeAccountApplyPropertyTip = 2131954242;
        public static final int removeAccountApplyPropertyTipContent = 2131954243;
        public static final int removeAccountApplySaveTip = 2131954244;
        public static final int removeAccountApplySaveTipContent = 2131954245;
        public static final int removeAccountApplyTip = 2131954246;
        public static final int removeAccountDialogTip = 2131954247;
        public static final int removeAccountPrivacy = 2131954248;
        public static final int removeAccountSure = 2131954249;
        public static final int removeAccountTipTitle = 2131954250;
        public static final int requireLocation2OpenWifi = 2131954264;
        public static final int resetApp = 2131954269;
        public static final int resetGuideConfirm = 2131954270;
        public static final int resetPassword = 2131954271;
        /**
         * resetPassword (2131954271) and resetPasswork (2131954272) are different ids. Using one
         * where the other is meant resolves to a different string.
         */
        public static final int resetPasswork = 2131954272;
        public static final int reset_first_step = 2131954273;
        public static final int reset_first_step_caption = 2131954274;
        public static final int reset_password_success = 2131954275;
        public static final int reset_second_step = 2131954276;
        public static final int rest_title = 2131954277;
        public static final int restartYourGlasses = 2131954278;
        public static final int restartYourGlassesSuccess = 2131954279;
        public static final int restartYourGlassesTip = 2131954280;
        public static final int return_btn_description = 2131954282;
        public static final int revokingPrivacyResureTip = 2131954283;
        public static final int revokingPrivacyTip = 2131954284;
        public static final int role_speak_glass = 2131954305;
        public static final int role_speak_phone = 2131954306;
        /**
         * roomLogTip (2131954307) and room_log_tip (2131954308) are likewise different ids despite
         * the similar names.
         */
        public static final int roomLogTip = 2131954307;
        public static final int room_log_tip = 2131954308;
        public static final int save = 2131954310;
        public static final int saveDraft = 2131954311;
        public static final int saveThisEdit = 2131954312;
        public static final int saveWonderfulClip = 2131954313;
        public static final int save_failed = 2131954314;
        public static final int save_success = 2131954315;
        public static final int screenshot = 2131954323;
        public static final int screenshotArea = 2131954324;
        public static final int screenshotClick = 2131954325;
        public static final int screenshotCount = 2131954326;
        public static final int screenshotDisconnected = 2131954327;
        public static final int screenshotSubscribe = 2131954328;
        public static final int searchingHost = 2131954332;
        public static final int selectGlassFrame = 2131954340;
        public static final int selectMyGlassFrame = 2131954341;
        public static final int selectVirtualImage = 2131954342;
        public static final int selectWlan = 2131954343;
        public static final int send_code_count_down = 2131954345;
        public static final int sendingFirmWare = 2131954348;
        public static final int serviceImprovement = 2131954349;
        public static final int serviceImprovementItemTip = 2131954350;
        public static final int set_accept_time_fail = 2131954352;
        public static final int set_accept_time_success = 2131954353;
        public static final int set_account_fail = 2131954354;
        public static final int set_account_success = 2131954355;
        public static final int set_alias_fail = 2131954356;
        public static final int set_alias_success = 2131954357;
        public static final int set_new_password = 2131954358;
        public static final int set_new_password_again = 2131954359;
        public static final int settingAbout = 2131954360;
        public static final int settingAccount = 2131954361;
        public static final int settingFirmwareControl = 2131954362;
        public static final int settingFirmwareControlTip = 2131954363;
        public static final int settingGlassesStore = 2131954364;
        public static final int settingHelp = 2131954365;
        public static final int settingQA = 2131954366;
        public static final int share = 2131954368;
        public static final int shared_personal_info_with_third_parties = 2131954369;
        public static final int shareto = 2131954370;
        public static final int signOut = 2131954373;
        public static final int sign_in = 2131954374;
        public static final int sign_in_title = 2131954375;
        public static final int sms_code_login_fail = 2131954379;
        public static final int sms_code_timeout = 2131954380;
        public static final int spaceNotEnough = 2131954384;
        public static final int speechRecognitionImprovement = 2131954385;
        public static final int speechRecognitionImprovementItemTip = 2131954386;
        public static final int speechhub_delete_current_picture = 2131954387;
        public static final int speechhub_delete_option_delete_album = 2131954388;
        public static final int speechhub_delete_option_delete_album_sub = 2131954389;
        public static final int speechhub_delete_option_keep_album = 2131954390;
        public static final int speechhub_delete_option_keep_album_sub = 2131954391;
        public static final int speechhub_delete_title = 2131954392;
        public static final int speed_select_button = 2131954393;
        public static final int speed_select_title = 2131954394;
        public static final int ss2DefaultName = 2131954395;
        public static final int ss2DeviceSetLightClose = 2131954396;
        public static final int ss2DeviceSetLightDes = 2131954397;
        public static final int ss2DeviceSetLightTitle = 2131954398;
        public static final int ss2DeviceTPVolume = 2131954399;
        public static final int ss2DeviceTPVolumeDes = 2131954400;
        public static final int ss2DeviceTypeStr = 2131954401;
        public static final int ss2DeviceTypeStr_tai = 2131954402;
        public static final int ss2HomeItemTitle = 2131954403;
        public static final int ss2LeftInCall = 2131954404;
        public static final int ss2LeftIncomingCall = 2131954405;
        public static final int ss2LeftTheNonCall = 2131954406;
        public static final int ss2Name = 2131954407;
        public static final int ss2Record = 2131954408;
        public static final int ss2RecordCall = 2131954409;
        public static final int ss2RecordCallDes = 2131954410;
        /**
         * The five check tips run without gaps from 2131954411 to 2131954415, so CheckTipN equals
         * 2131954410 + N.
         */
        public static final int ss2RecordCheckTip1 = 2131954411;
        public static final int ss2RecordCheckTip2 = 2131954412;
        public static final int ss2RecordCheckTip3 = 2131954413;
        public static final int ss2RecordCheckTip4 = 2131954414;
        public static final int ss2RecordCheckTip5 = 2131954415;
        public static final int ss2RecordDelete = 2131954416;
        public static final int ss2RecordDeleteFileTip = 2131954417;
        public static final int ss2RecordDeleteFileTipDes = 2131954418;
        public static final int ss2RecordEditName = 2131954419;
        public static final int ss2RecordEditNameHint = 2131954420;
        public static final int ss2RecordEmptyTip = 2131954421;
        public static final int ss2RecordExport = 2131954422;
        public static final int ss2RecordExportCancel = 2131954423;
        public static final int ss2RecordExportDoing = 2131954424;
        public static final int ss2RecordExportFailed = 2131954425;
        public static final int ss2RecordExportTip = 2131954426;
        public static final int ss2RecordExportTipDes = 2131954427;
        public static final int ss2RecordExportWait = 2131954428;
        public static final int ss2RecordFaceToFace = 2131954429;
        public static final int ss2RecordFaceToFaceDes = 2131954430;
        public static final int ss2RecordFileTitle = 2131954431;
        public static final int ss2RecordGlassesFile = 2131954432;
        public static final int ss2RecordGlassesFileTip = 2131954433;
        public static final int ss2RecordHomeTip = 2131954434;
        public static final int ss2RecordHomeTiplight = 2131954435;
        public static final int ss2RecordMoreSet = 2131954436;
        public static final int ss2RecordNoConnectTip = 2131954437;
        public static final int ss2RecordNoGetListTip = 2131954438;
        public static final int ss2RecordOverTime = 2131954439;
        public static final int ss2RecordPhoneFile = 2131954440;
        public static final int ss2RecordPhoneFileTip = 2131954441;
        public static final int ss2RecordShareAudio = 2131954442;
        public static final int ss2RecordShareFile = 2131954443;
        public static final int ss2RecordShareFileNone = 2131954444;
        public static final int ss2RecordTipDelete = 2131954445;
    }
}

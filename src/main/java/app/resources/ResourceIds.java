package app.resources;

/**
 * Holds int ids only, grouped by kind in nested classes. The private constructor below means this
 * outer class is never instantiated. Every field is a static final int set to a literal, so the
 * Java compiler copies the value into each class that reads it. After a value changes here, every
 * user must be recompiled, or it keeps the old number. Being compile-time constants, these fields
 * can also serve as switch case labels.
 */
public final class ResourceIds {

    /**
     * Blocks instances, since the class only groups the nested holders.
     */
    private ResourceIds() {
    }

    /**
     * Values here run from 2131951616 to 2131952050 and strictly increase down the list, so no two
     * names in this group share an id. The largest value is still below Integer.MAX_VALUE
     * (2147483647), so every entry stays a positive int.
     */
    public static final class StringIds {
        /**
         * Names are listed in case-sensitive order, with uppercase before lowercase:
         * DEVICE_BLE_UNENABLE comes before Deauthorize. The values rise in that same order.
         */
        public final static int ACCONT_HAS_BIND = 2131951616;
        public final static int ACCOUNT_UNBIND_NOT_EXIT = 2131951617;
        public final static int BAD_REQUEST = 2131951618;
        public final static int BIND_UNKNOWN_ID_TYPE = 2131951619;
        public final static int Continue = 2131951620;
        public final static int DEVICE_BLE_UNENABLE = 2131951621;
        public final static int Deauthorize = 2131951622;
        public final static int DelFailed = 2131951623;
        public final static int GENDER_UNKNOWN_ID_TYPE = 2131951624;
        public final static int GET_PHONE_FAILED_FROM_TELECOM = 2131951625;
        public final static int HaveAMeeting = 2131951626;
        public final static int IKnow = 2131951627;
        public final static int LOGIN_FAILED = 2131951628;
        public final static int LOGIN_FAILED_USER_PWD_WRONG = 2131951629;
        public final static int LOGIN_UNKNOWN_ID_TYPE = 2131951630;
        public final static int NOT_LOGIN = 2131951631;
        public final static int NO_PWD_HAS_BEEN_SET = 2131951632;
        public final static int Next = 2131951633;
        public final static int NoBindDevice = 2131951634;
        public final static int No_Network = 2131951635;
        public final static int NotifySpeechServiceTip = 2131951636;
        public final static int OpenAccessToCalendarPermission = 2131951637;
        public final static int PARAMS_ILLEGAL = 2131951638;
        public final static int PHONE_IS_BLANK = 2131951639;
        public final static int PHONE_IS_NOT_VALID = 2131951640;
        public final static int PHONE_NUM_CAN_NOT_RECOGNIZED = 2131951641;
        public final static int PHONE_OR_EMAIL_EXISTED = 2131951642;
        public final static int PLATFORT_UNKNOWN_ID_TYPE = 2131951643;
        public final static int PWD_WRONG = 2131951644;
        public final static int Parse_Error = 2131951645;
        public final static int PrivacyWarn = 2131951646;
        public final static int PrivacyWarnContent = 2131951647;
        public final static int Request_Error = 2131951648;
        public final static int SEND_VERIFICATION_CODE_DAY_LIMIT = 2131951649;
        public final static int SMS_CODE_SENT_TOO_OFTEN = 2131951650;
        public final static int ScreenName_SV1_ABOUT_APP = 2131951651;
        public final static int SearchTomorrowReminder = 2131951652;
        public final static int SureCancelAgree = 2131951653;
        public final static int SureCancelAgreeDoneToast = 2131951654;
        public final static int SureCancelAgreeRead = 2131951655;
        public final static int SureCancelAgreeReadCheckCancel = 2131951656;
        public final static int SureCancelAgreeReadCheckLogout = 2131951657;
        public final static int SureLogoutServiceDoneToast = 2131951658;
        public final static int SureLogoutServiceRead = 2131951659;
        public final static int Timeout_Error = 2131951660;
        public final static int USER_NOT_EXIST = 2131951661;
        public final static int USER_NOT_REGISTERED = 2131951662;
        public final static int UnavailableGoogleService = 2131951663;
        public final static int UnknownHost = 2131951664;
        public final static int Unknown_Error = 2131951665;
        public final static int User_Has_Bind_Other_Type = 2131951666;
        public final static int User_Registered_Other_Region = 2131951667;
        public final static int VERIFICATION_CODE_ERROR = 2131951668;
        public final static int VERIFICATION_CODE_EXPIRED = 2131951669;
        public final static int VERIFICATION_CODE_TOO_OFTEN = 2131951670;
        public final static int VERIFICATION_CODE_WRONG = 2131951671;
        /**
         * Like every field here, this holds only an int id. The text that the id refers to is not
         * stored in this class.
         */
        public final static int VE_APP_KEY = 2131951672;
        public final static int VE_APP_SECRET = 2131951673;
        public final static int WhatReminders = 2131951674;
        public final static int abConfigSetting = 2131951675;
        public final static int abandonAndCreateNew = 2131951676;
        /**
         * The values jump from 2131951676 to 2131951705 here, so ids are not contiguous. An id
         * cannot be found by adding an offset to a neighbouring one; always read the named field.
         */
        public final static int access_fine_location_descs = 2131951705;
        public final static int account = 2131951706;
        public final static int acquireAccountFailed = 2131951733;
        public final static int acquireAudioFailed = 2131951734;
        public final static int acquireCameraFailed = 2131951735;
        public final static int acquireWriteSDcardFailed = 2131951736;
        public final static int action_cancel = 2131951737;
        public final static int action_collapse = 2131951738;
        public final static int action_confirm = 2131951739;
        public final static int action_confirm_tip = 2131951740;
        public final static int action_continu = 2131951741;
        public final static int action_copy = 2131951742;
        public final static int action_expanded = 2131951743;
        public final static int action_go_open = 2131951744;
        public final static int action_next_step = 2131951745;
        public final static int action_rebind = 2131951746;
        public final static int action_regist_sign_up = 2131951747;
        public final static int action_send_code = 2131951748;
        public final static int action_sign_in = 2131951749;
        public final static int action_sign_up = 2131951750;
        public final static int action_speak_glass = 2131951751;
        public final static int action_speak_glass_ing = 2131951752;
        public final static int action_speak_phone = 2131951753;
        public final static int action_speak_phone_ing = 2131951754;
        public final static int action_sure = 2131951755;
        public final static int action_translate_start = 2131951756;
        public final static int action_unbind = 2131951757;
        /**
         * This is another gap: 2131951757 is followed by 2131951760, so a range loop over
         * neighbouring names would hit numbers that no field here holds.
         */
        public final static int addDevice = 2131951760;
        public final static int addFirstDevice = 2131951761;
        public final static int add_food_empty_list_title = 2131951762;
        public final static int add_food_list_bottom_dining_breakfast = 2131951763;
        public final static int add_food_list_bottom_dining_dinner = 2131951764;
        public final static int add_food_list_bottom_dining_lunch = 2131951765;
        public final static int add_food_list_manual_title = 2131951766;
        public final static int add_food_list_one_title = 2131951767;
        public final static int add_food_list_search_title = 2131951768;
        public final static int add_food_list_submit_button = 2131951769;
        public final static int add_food_list_tab_common = 2131951770;
        public final static int add_food_list_tab_favorite = 2131951771;
        public final static int add_food_list_title = 2131951772;
        public final static int add_food_search_empty_title = 2131951773;
        public final static int add_widget_title = 2131951775;
        public final static int adjustFail = 2131951776;
        public final static int adjustFailed = 2131951777;
        public final static int adjustSuccess = 2131951778;
        public final static int adjusting = 2131951779;
        public final static int afterSaleBluetoothError = 2131951780;
        public final static int afterSaleBluetoothErrorDetails = 2131951781;
        public final static int afterSaleBluetoothErrorExit = 2131951782;
        public final static int afterSaleDeviceBattery = 2131951783;
        public final static int afterSaleDeviceName = 2131951784;
        public final static int afterSaleDeviceSN = 2131951785;
        public final static int afterSaleDeviceVersion = 2131951786;
        public final static int afterSaleEnterFail = 2131951787;
        public final static int afterSaleExit = 2131951788;
        public final static int afterSaleFailButton = 2131951789;
        public final static int afterSaleFailCommandFail = 2131951790;
        public final static int afterSaleLightOffButton = 2131951791;
        public final static int afterSaleLightOffCaption = 2131951792;
        public final static int afterSaleLightOnButton = 2131951793;
        public final static int afterSaleLightOnCaption = 2131951794;
        public final static int afterSaleLightPageTitle = 2131951795;
        public final static int afterSaleMicInTestCaption = 2131951796;
        public final static int afterSaleMicLeftCaption = 2131951797;
        public final static int afterSaleMicPageCaption = 2131951798;
        public final static int afterSaleMicRightCaption = 2131951799;
        public final static int afterSaleMicTestingCaption = 2131951800;
        public final static int afterSaleMicTitle = 2131951801;
        public final static int afterSaleNeedDischarging = 2131951802;
        public final static int afterSaleNoTicket = 2131951803;
        public final static int afterSalePassButton = 2131951804;
        public final static int afterSaleReportButton = 2131951805;
        public final static int afterSaleReportCancel = 2131951806;
        public final static int afterSaleReportConfirm = 2131951807;
        public final static int afterSaleReportFail = 2131951808;
        public final static int afterSaleReportLight = 2131951809;
        public final static int afterSaleReportMic = 2131951810;
        public final static int afterSaleReportPass = 2131951811;
        public final static int afterSaleReportRetry = 2131951812;
        public final static int afterSaleReportSar = 2131951813;
        public final static int afterSaleReportSpeaker = 2131951814;
        public final static int afterSaleReportTitle = 2131951815;
        public final static int afterSaleReportTouch = 2131951816;
        public final static int afterSaleSAROffCaption = 2131951817;
        public final static int afterSaleSAROffStatus = 2131951818;
        public final static int afterSaleSAROnCaption = 2131951819;
        public final static int afterSaleSAROnStatus = 2131951820;
        public final static int afterSaleSARPageCaption = 2131951821;
        public final static int afterSaleSARPageTitle = 2131951822;
        public final static int afterSaleSelfTest = 2131951823;
        public final static int afterSaleSpeakerDesCaption = 2131951824;
        public final static int afterSaleSpeakerDesSubCaption = 2131951825;
        public final static int afterSaleSpeakerPlayingCaption = 2131951826;
        public final static int afterSaleSpeakerTitle = 2131951827;
        public final static int afterSaleStart = 2131951828;
        public final static int afterSaleToolTitle = 2131951829;
        public final static int afterSaleTouchDoneCaption = 2131951830;
        public final static int afterSaleTouchLeftCaption = 2131951831;
        public final static int afterSaleTouchPageCaption = 2131951832;
        public final static int afterSaleTouchPageCaption2 = 2131951833;
        public final static int afterSaleTouchRightCaption = 2131951834;
        public final static int afterSaleTouchStatusAbnormal = 2131951835;
        public final static int afterSaleTouchStatusNormal = 2131951836;
        public final static int afterSaleTouchTitle = 2131951837;
        public final static int agent_no_network = 2131951838;
        public final static int agreeGoOn = 2131951839;
        public final static int ali_verify_tip = 2131951841;
        public final static int aliveAccountAuthor = 2131951843;
        public final static int aliveAccountSwitch = 2131951844;
        public final static int aliveAccountSwitchTip = 2131951845;
        public final static int aliveAuthorAgain = 2131951846;
        public final static int aliveCodeRateConfig = 2131951847;
        public final static int aliveContinue = 2131951848;
        public final static int aliveDrawToClose = 2131951849;
        public final static int aliveEveryOne = 2131951850;
        public final static int aliveFacebookNoLogin = 2131951851;
        public final static int aliveFriend = 2131951852;
        public final static int aliveHasEnd = 2131951853;
        public final static int aliveHasFinished = 2131951854;
        public final static int aliveHorizontal = 2131951855;
        public final static int aliveNameConfig = 2131951856;
        public final static int aliveNameConfigHint = 2131951857;
        public final static int aliveNameNotSet = 2131951858;
        public final static int aliveNetConfig = 2131951859;
        public final static int aliveNetConnected = 2131951860;
        public final static int aliveNetConnecting = 2131951861;
        public final static int aliveNetNoConnect = 2131951862;
        public final static int aliveNetUnConnect = 2131951863;
        public final static int aliveOrientation = 2131951864;
        public final static int aliveRTMP = 2131951865;
        public final static int aliveRTMPConfigHint = 2131951866;
        public final static int aliveRTMPInvalid = 2131951867;
        public final static int aliveResolutionConfig = 2131951868;
        public final static int aliveRestartWithNewParams = 2131951869;
        public final static int aliveSelf = 2131951870;
        public final static int aliveSetting = 2131951871;
        public final static int aliveShareConfig = 2131951872;
        public final static int aliveStart = 2131951873;
        public final static int aliveStop = 2131951874;
        public final static int aliveTiming = 2131951875;
        public final static int aliveVertical = 2131951876;
        public final static int aliveWechat = 2131951877;
        public final static int alivedescCount = 2131951878;
        public final static int allMeda = 2131951879;
        public final static int allSelect = 2131951880;
        public final static int all_del_warnings = 2131951881;
        public final static int alreadyCancel = 2131951882;
        public final static int alreadySelectedXFiles = 2131951883;
        /**
         * The previous value is 2131951883 and this one is 2131951900. A count of fields between
         * two names says nothing about the difference between their ids.
         */
        public final static int appFileSpaceNotEnoughError = 2131951900;
        public final static int appIcpCode = 2131951901;
        public final static int appProductPlanning = 2131951902;
        public final static int app_name = 2131951903;
        public final static int app_version_format = 2131951904;
        public final static int app_widget_description = 2131951905;
        public final static int appwidget_update_time = 2131951907;
        public final static int attention = 2131951908;
        public final static int audio_guide_bottom_update_tip = 2131951909;
        public final static int audio_guide_dialog_title = 2131951910;
        public final static int audio_guide_disclaimer = 2131951911;
        public final static int audio_guide_got_it = 2131951912;
        public final static int audio_guide_title_01 = 2131951913;
        public final static int audio_guide_title_02 = 2131951914;
        public final static int audio_guide_title_03 = 2131951915;
        public final static int audio_guide_title_04 = 2131951916;
        public final static int audio_guide_title_rec_and_shot = 2131951917;
        public final static int audio_guide_title_rec_and_shot_click = 2131951918;
        public final static int audio_guide_title_rec_and_shot_desc = 2131951919;
        public final static int audio_guide_title_summary_with_photo = 2131951920;
        public final static int audio_guide_title_summary_with_photo_click = 2131951921;
        public final static int audio_guide_title_summary_with_photo_desc = 2131951922;
        public final static int auth_fail_warning = 2131951923;
        public final static int authorize = 2131951924;
        public final static int auto_create_account_terms_and_privacy = 2131951925;
        public final static int auto_create_account_tip = 2131951926;
        public final static int average_intake = 2131951927;
        public final static int baseVersionError = 2131951935;
        public final static int beginTrans = 2131951939;
        public final static int bindFailed = 2131951940;
        public final static int bindFailedReason = 2131951941;
        public final static int bindPhoneTip = 2131951942;
        public final static int bindSuccess = 2131951943;
        public final static int bind_sign_in_title = 2131951945;
        public final static int bind_tutorial_blue_tooth_button_desc = 2131951946;
        public final static int bind_tutorial_blue_tooth_button_tip = 2131951947;
        public final static int bind_tutorial_blue_tooth_cancel_button_desc = 2131951948;
        public final static int bind_tutorial_blue_tooth_first_image_desc = 2131951949;
        public final static int bind_tutorial_blue_tooth_first_image_tile = 2131951950;
        public final static int bind_tutorial_blue_tooth_first_tile = 2131951951;
        public final static int bind_tutorial_blue_tooth_second_image_desc = 2131951952;
        public final static int bind_tutorial_blue_tooth_second_image_tile = 2131951953;
        public final static int bind_tutorial_device_o95 = 2131951954;
        public final static int bind_tutorial_device_q95 = 2131951955;
        public final static int bind_tutorial_link = 2131951956;
        public final static int bind_tutorial_new_bind_confirm = 2131951957;
        public final static int bind_tutorial_new_bind_desc = 2131951958;
        public final static int bind_tutorial_new_bind_dialog_desc = 2131951959;
        public final static int bind_tutorial_new_bind_dialog_desc_sub = 2131951960;
        public final static int bind_tutorial_new_bind_dialog_reset = 2131951961;
        public final static int bind_tutorial_new_bind_dialog_title = 2131951962;
        public final static int bind_tutorial_new_bind_first_button = 2131951963;
        public final static int bind_tutorial_new_bind_first_title = 2131951964;
        public final static int bind_tutorial_new_bind_second_desc = 2131951965;
        public final static int bind_tutorial_new_bind_second_title = 2131951966;
        public final static int bind_tutorial_new_bind_third_button = 2131951967;
        public final static int bind_tutorial_new_bind_third_desc_one = 2131951968;
        public final static int bind_tutorial_new_bind_third_desc_two = 2131951969;
        public final static int bind_tutorial_new_bind_third_title = 2131951970;
        public final static int bind_tutorial_new_bind_title = 2131951971;
        public final static int bind_tutorial_new_bind_title_bar = 2131951972;
        public final static int bind_tutorial_reset_button_desc = 2131951973;
        public final static int bind_tutorial_reset_first_image_desc = 2131951974;
        public final static int bind_tutorial_reset_first_image_tile = 2131951975;
        public final static int bind_tutorial_reset_first_tile = 2131951976;
        public final static int bind_tutorial_reset_second_image_desc = 2131951977;
        public final static int bind_tutorial_reset_second_image_tile = 2131951978;
        public final static int bind_tutorial_turn_on_button_desc = 2131951979;
        public final static int bind_tutorial_turn_on_image_desc = 2131951980;
        public final static int bind_tutorial_turn_on_image_tile = 2131951981;
        public final static int bind_tutorial_turn_on_tile = 2131951982;
        public final static int bind_your_email = 2131951991;
        public final static int bleScan = 2131951992;
        public final static int bleUnavailable = 2131951993;
        public final static int bluetoothNotConnected = 2131951994;
        /**
         * The values skip from 2131951994 to 2131952002, which is the same rule as above: compare
         * and pass ids only as whole values taken from these fields.
         */
        public final static int breakfast = 2131952002;
        public final static int breakfast_snack = 2131952003;
        public final static int btConnectFailed = 2131952010;
        public final static int btConnectKnow = 2131952011;
        public final static int btConnectSolution = 2131952012;
        public final static int btConnectSolutionTip = 2131952013;
        public final static int btn_complete = 2131952014;
        public final static int btn_next = 2131952015;
        public final static int calendar_title = 2131952016;
        public final static int calibration_start = 2131952019;
        public final static int camera_is_preparing_for_live = 2131952027;
        public final static int cancel = 2131952030;
        public final static int cancelTheAgree = 2131952031;
        public final static int cancelTheAgreeTip = 2131952032;
        public final static int cancel_account = 2131952033;
        public final static int cancel_choose_snack = 2131952034;
        public final static int cancel_import = 2131952035;
        public final static int car_link_tip = 2131952036;
        public final static int car_link_title = 2131952037;
        public final static int changeEmailTitle = 2131952038;
        public final static int change_your_email = 2131952041;
        public final static int change_your_password = 2131952042;
        public final static int chargingDeviceStatus = 2131952046;
        public final static int chargingNoBatteryDeviceStatus = 2131952047;
        public final static int checkSolution = 2131952048;
        public final static int checkVersion = 2131952049;
        public final static int choose_snack_time = 2131952050;
    }

    /**
     * Values here run from 2130903041 to 2130903085, which is below every value in StringIds and
     * QuantityIds. No id in this group equals one in another group, so the groups cannot be
     * confused by number alone. Within the group the values strictly increase, so each is unique.
     */
    public static final class RawIds {
        /**
         * These names come in pairs, one ending in _pop and one in _query, and the two ids of a
         * pair are consecutive. For example, 2130903041 and 2130903042 form one pair. Only the
         * names tie a pair together; no code in this class maps one to the other.
         */
        public final static int ai_speech_guide_agent_pop = 2130903041;
        public final static int ai_speech_guide_agent_query = 2130903042;
        public final static int ai_speech_guide_camera_pop = 2130903043;
        public final static int ai_speech_guide_camera_query = 2130903044;
        public final static int ai_speech_guide_chat_pop = 2130903045;
        public final static int ai_speech_guide_chat_query = 2130903046;
        public final static int ai_speech_guide_control_pop = 2130903047;
        public final static int ai_speech_guide_control_query = 2130903048;
        public final static int ai_speech_guide_glass_pop = 2130903049;
        public final static int ai_speech_guide_glass_query = 2130903050;
        public final static int ai_speech_guide_gpt_pop = 2130903051;
        public final static int ai_speech_guide_gpt_query = 2130903052;
        public final static int ai_speech_guide_image_pop = 2130903053;
        public final static int ai_speech_guide_image_query = 2130903054;
        public final static int ai_speech_guide_music_pop = 2130903055;
        public final static int ai_speech_guide_music_query = 2130903056;
        public final static int ai_speech_guide_news_pop = 2130903057;
        public final static int ai_speech_guide_news_query = 2130903058;
        public final static int ai_speech_guide_recommend_pop = 2130903059;
        public final static int ai_speech_guide_recommend_query = 2130903060;
        public final static int ai_speech_guide_translate_pop = 2130903061;
        public final static int ai_speech_guide_translate_query = 2130903062;
        /**
         * The values skip 2130903063, going from 2130903062 to 2130903064. The same holds as in
         * StringIds: no id is derived from another by arithmetic.
         */
        public final static int appPlanningClick = 2130903064;
        public final static int deviceCountrySetForOwn = 2130903065;
        public final static int deviceLanguages = 2130903066;
        public final static int deviceLanguagesForMJChina = 2130903067;
        public final static int deviceLanguagesForOwn = 2130903068;
        public final static int device_terms_and_privacy_clicks = 2130903069;
        public final static int disable_media_code = 2130903070;
        /**
         * The values go from 2130903070 to 2130903073 here, with two numbers unused between the
         * neighbours.
         */
        public final static int home_terms_and_privacy_clicks = 2130903073;
        public final static int ijk_player = 2130903074;
        public final static int international_countries = 2130903075;
        public final static int international_countries_code = 2130903076;
        public final static int international_countries_sort = 2130903077;
        public final static int privacy_clicks = 2130903078;
        public final static int productPlanning_clicks = 2130903079;
        public final static int soft_decode_video_device_list = 2130903080;
        public final static int ss_home_terms_and_privacy_clicks = 2130903081;
        public final static int sv1_home_terms_and_privacy_clicks = 2130903082;
        public final static int templateEndNameArray = 2130903083;
        public final static int terms_and_privacy_clicks = 2130903084;
        public final static int translate_lan = 2130903085;

        /**
         * Blocks instances, since RawIds only groups constants.
         */
        private RawIds() {
        }
    }

    /**
     * Values here run from 2131820544 to 2131820564 and strictly increase. This range lies between
     * the RawIds and StringIds ranges and overlaps neither, so every id in this group is distinct
     * from those in the other two.
     */
    public static final class QuantityIds {
        public final static int talnenor_common_media_duration = 2131820544;
        public final static int talnenor_common_media_duration_s = 2131820545;
        public final static int talnenor_edit_multi_video_time_select = 2131820546;
        public final static int talnenor_pick_tip_duration_invalid = 2131820547;
        public final static int eo_album_material_limit_tips = 2131820548;
        public final static int eo_album_tips_selectedCount = 2131820549;
        public final static int eo_album_tips_video_max_duration = 2131820550;
        public final static int eo_album_tips_video_min_duration = 2131820551;
        /**
         * The values jump from 2131820551 to 2131820554 here, so the list is not a dense sequence.
         */
        public final static int file_quantity_saved = 2131820554;
        public final static int food_weight_unit_g = 2131820555;
        public final static int food_weight_unit_mg = 2131820556;
        public final static int food_weight_unit_ml = 2131820557;
        public final static int food_weight_unit_ug = 2131820558;
        public final static int libs_file_space_doing_trans_with_count = 2131820559;
        public final static int libs_file_space_waiting_trans = 2131820560;
        public final static int libs_filespace_selected_files = 2131820561;
        /**
         * The value 2131820562 is skipped between the previous field and this one.
         */
        public final static int reference_range = 2131820563;
        public final static int title_file_Space_delete_files = 2131820564;

        /**
         * Blocks instances, since QuantityIds only groups constants.
         */
        private QuantityIds() {
        }
    }
}

/*
 * Holds named int ids in three nested holder classes, StringIds, RawIds and QuantityIds, reached
 * by qualified names such as ResourceIds.StringIds.cancel. Nothing in the file computes, reads or
 * changes these values. Almost every field has a literal initializer, which makes it a constant
 * variable in Java terms: the compiler copies its value into each class that reads it, so other
 * classes see a changed value only after they are recompiled. Three StringIds fields instead get
 * their values from the static block at the end of StringIds. The value ranges of the three
 * classes do not overlap (RawIds 2130903041 to 2130903085, QuantityIds 2131820544 to 2131820564,
 * StringIds 2131951616 to 2131955283), so no int appears in two classes.
 */
package app.resources;

/**
 * Final and given only a private constructor, so it can be neither subclassed nor instantiated and
 * serves purely as a namespace. Its content lives in static nested classes, which need no
 * enclosing instance.
 */
public final class ResourceIds {

    /**
     * Empty and private. Without it the compiler would add a public no-argument constructor, and
     * ResourceIds could then be instantiated from any package; nothing in the file calls it.
     */
    private ResourceIds() {
    }

    /**
     * String ids, the largest group. Apart from three blank finals, every field is a constant
     * expression, so other code can use it as a switch case label or an annotation element, and
     * its value is fixed when the reading class is compiled. Values rise line by line but skip
     * many numbers, so a field's value cannot be worked out by counting lines from a known one.
     */
    public static final class StringIds {
        /**
         * First and smallest StringIds value. In this opening stretch names sort by character
         * code, not by dictionary order, so uppercase letters rank before lowercase ones. For
         * example, DEVICE_BLE_UNENABLE (2131951621) precedes Deauthorize (2131951622) because 'E'
         * (69) ranks below 'e' (101).
         */
        public final static int ACCONT_HAS_BIND = 2131951616;
        public final static int ACCOUNT_UNBIND_NOT_EXIT = 2131951617;
        public final static int BAD_REQUEST = 2131951618;
        public final static int BIND_UNKNOWN_ID_TYPE = 2131951619;
        /**
         * Distinct from libs_continue (2131952900), aliveContinue (2131951848) and action_continu
         * (2131951741). Each of these names carries its own value, so using one in place of
         * another changes which id a caller passes on.
         */
        public final static int Continue = 2131951620;
        public final static int DEVICE_BLE_UNENABLE = 2131951621;
        public final static int Deauthorize = 2131951622;
        public final static int DelFailed = 2131951623;
        public final static int GENDER_UNKNOWN_ID_TYPE = 2131951624;
        public final static int GET_PHONE_FAILED_FROM_TELECOM = 2131951625;
        public final static int HaveAMeeting = 2131951626;
        /**
         * One of several similarly spelled ids that have separate values: IKnow is 2131951627,
         * i_know 2131952800, iknow 2131952803 and iknown 2131952804. None is an alias of another,
         * so only the exact spelling picks the id.
         */
        public final static int IKnow = 2131951627;
        public final static int LOGIN_FAILED = 2131951628;
        public final static int LOGIN_FAILED_USER_PWD_WRONG = 2131951629;
        public final static int LOGIN_UNKNOWN_ID_TYPE = 2131951630;
        /**
         * Sorted by character code, NOT_LOGIN comes ahead of NO_PWD_HAS_BEEN_SET because 'T' (84)
         * ranks below '_' (95). For the same reason its value, 2131951631, is one below
         * 2131951632.
         */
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
         * Follows VERIFICATION_CODE_WRONG (2131951671) rather than preceding it because, comparing
         * the third characters, '_' (95) ranks above 'R' (82). The value 2131951672 keeps the
         * one-step climb.
         */
        public final static int VE_APP_KEY = 2131951672;
        public final static int VE_APP_SECRET = 2131951673;
        public final static int WhatReminders = 2131951674;
        /**
         * First name that starts with a lowercase letter. It follows WhatReminders because 'W'
         * (87) ranks below 'a' (97), and its value 2131951675 is one above WhatReminders'
         * 2131951674.
         */
        public final static int abConfigSetting = 2131951675;
        public final static int abandonAndCreateNew = 2131951676;
        /**
         * Value jumps from 2131951676 on the line above to 2131951705, 29 higher. The 28 numbers
         * in between belong to no field here, so adding to a neighbour's value does not give this
         * id.
         */
        public final static int access_fine_location_descs = 2131951705;
        public final static int account = 2131951706;
        public final static int acquireAccountFailed = 2131951733;
        public final static int acquireAudioFailed = 2131951734;
        public final static int acquireCameraFailed = 2131951735;
        public final static int acquireWriteSDcardFailed = 2131951736;
        /**
         * One of several cancel ids with separate values: action_cancel 2131951737, cancel
         * 2131952030, ck_cancel 2131952053, libs_cancel 2131952881 and o97_cancel 2131953844.
         * Swapping one name for another silently changes the id.
         */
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
         * Jumps by 3 from action_unbind (2131951757) to 2131951760, leaving two numbers with no
         * field.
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
        /**
         * Skips one number: add_food_search_empty_title is 2131951773 and this field 2131951775.
         */
        public final static int add_widget_title = 2131951775;
        public final static int adjustFail = 2131951776;
        public final static int adjustFailed = 2131951777;
        public final static int adjustSuccess = 2131951778;
        public final static int adjusting = 2131951779;
        /**
         * The afterSale ids from here through afterSaleTouchTitle run without a gap, from
         * 2131951780 to 2131951837. That is 58 values for 58 fields, so within this run each value
         * is the previous one plus one.
         */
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
        /**
         * Sorts after aliveWechat because 'd' (100) ranks above 'W' (87) in character codes, even
         * though a dictionary would put "desc" first. Its value 2131951878 continues the run from
         * 2131951877.
         */
        public final static int alivedescCount = 2131951878;
        public final static int allMeda = 2131951879;
        public final static int allSelect = 2131951880;
        public final static int all_del_warnings = 2131951881;
        public final static int alreadyCancel = 2131951882;
        public final static int alreadySelectedXFiles = 2131951883;
        /**
         * A gap of 17 separates this value, 2131951900, from alreadySelectedXFiles at 2131951883.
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
        /**
         * Value rises by 8, from average_intake at 2131951927 to 2131951935.
         */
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
        /**
         * Value rises by 9, from bind_tutorial_turn_on_tile at 2131951982 to 2131951991.
         */
        public final static int bind_your_email = 2131951991;
        public final static int bleScan = 2131951992;
        public final static int bleUnavailable = 2131951993;
        public final static int bluetoothNotConnected = 2131951994;
        /**
         * Value rises by 8, from bluetoothNotConnected at 2131951994 to 2131952002.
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
        /**
         * Plain cancel differs from cancel_account (2131952033), cancelTheAgree (2131952031) and
         * the prefixed cancel ids elsewhere. Each name has its own value.
         */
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
        /**
         * From here the modifiers read static final instead of final static. The order has no
         * effect in Java, so both forms declare the same kind of constant.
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
        /**
         * This field and the 33 after it break the alphabetical order of their neighbours,
         * customer_phone above and data_analysis_monthly below, yet the values keep rising.
         * customer_phone is 2131952117 and this field is 2131952118, so declaration order here
         * follows value order, not name order. The 34 fields span 37 values; 2131952121,
         * 2131952122 and 2131952149 belong to none of them.
         */
        public static final int talnenor_album_next = 2131952118;
        public static final int talnenor_album_next_empty = 2131952119;
        public static final int talnenor_auth_fail = 2131952120;
        public static final int talnenor_common_abandon = 2131952123;
        public static final int talnenor_common_cancel = 2131952124;
        public static final int talnenor_common_downloading = 2131952125;
        public static final int talnenor_common_finish = 2131952126;
        public static final int talnenor_common_loading = 2131952127;
        /**
         * Shares its name with a QuantityIds field, but the values differ: 2131952128 here,
         * 2131820544 there. If another class statically imports both nested classes on demand, an
         * unqualified use of the name is ambiguous and does not compile, so qualify it with the
         * class name.
         */
        public static final int talnenor_common_media_duration = 2131952128;
        /**
         * Same name clash as the field above. This one is 2131952129; the QuantityIds field of the
         * same name is 2131820545.
         */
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
        /**
         * Last field of the out-of-order run. Its name also appears in QuantityIds with the value
         * 2131820547, compared with 2131952154 here.
         */
        public static final int talnenor_pick_tip_duration_invalid = 2131952154;
        /**
         * Alphabetical order resumes here, and the value 2131952155 is one above the last field of
         * the run before it.
         */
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
         * Value rises by 6, from 2131952170 on the line above to 2131952176.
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
         * Names compare as text, so devicePictuer16_9_Size (2131952255) comes before
         * devicePictuer4_3_Size (2131952256): '1' (49) ranks below '4' (52), even though 16 is
         * larger than 4.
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
         * Sorts after deviceVideoSetting because '_' (95) ranks above 'S' (83). That is why the
         * deviceVideo_ ids, from 2131952315, are not adjacent to deviceVideo at 2131952310.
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
        /**
         * Skips two numbers: device_user_agreement is 2131952349 and this field 2131952352.
         */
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
         * Text comparison puts dialog_seconds_120 (2131952385) before dialog_seconds_15
         * (2131952386) and dialog_seconds_600 (2131952390) after dialog_seconds_60 (2131952389).
         * Value order therefore does not follow the number of seconds in the names.
         */
        public static final int dialog_seconds_120 = 2131952385;
        public static final int dialog_seconds_15 = 2131952386;
        public static final int dialog_seconds_180 = 2131952387;
        public static final int dialog_seconds_300 = 2131952388;
        public static final int dialog_seconds_60 = 2131952389;
        public static final int dialog_seconds_600 = 2131952390;
        /**
         * Comes after the dialog_seconds ids because 'l' (108) ranks above '_' (95). A dictionary
         * would place it among the other dialog names.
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
        /**
         * The eo_album ids run from here to 2131952464. Four of them share their names with
         * QuantityIds fields whose values are different.
         */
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
        /**
         * Also named in QuantityIds, where the value is 2131820548 rather than 2131952443. Qualify
         * the name to get the intended one.
         */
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
        /**
         * Also declared in QuantityIds, as 2131820549. This StringIds field is 2131952459.
         */
        public static final int eo_album_tips_selectedCount = 2131952459;
        /**
         * This field and eo_album_tips_video_min_duration also exist in QuantityIds (2131820550
         * and 2131820551). Here they are 2131952460 and 2131952461.
         */
        public static final int eo_album_tips_video_max_duration = 2131952460;
        public static final int eo_album_tips_video_min_duration = 2131952461;
        public static final int eo_album_title = 2131952462;
        public static final int eo_album_video_cut_select = 2131952463;
        public static final int eo_auth_fail = 2131952464;
        /**
         * Value jumps by 13, from eo_auth_fail at 2131952464 to 2131952477.
         */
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
         * Value jumps by 55, from exceed_binded_phone_times_notice at 2131952495 to 2131952550.
         */
        public static final int experiencePlanSummary = 2131952550;
        public static final int experiencePlanUpdateTip = 2131952551;
        public static final int experiencePlanUpdateTitle = 2131952552;
        public static final int exportFailed = 2131952553;
        public static final int extra_logs = 2131952555;
        public static final int failed_dup_secure_phone_number = 2131952561;
        public static final int fastCallNumber = 2131952562;
        public static final int feedBack = 2131952563;
        public static final int feedBackClassify = 2131952564;
    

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
        /**
         * Differs from filespace (2131952591), libs_file_space (2131952985) and libs_filespace
         * (2131952995) in case or prefix only. Each has its own value.
         */
        public static final int fileSpace = 2131952587;
        public static final int fileSpaceNotEnough = 2131952588;
        public static final int fileSpaceNotEnoughPlsProvide = 2131952589;
        public static final int file_not_exist = 2131952590;
        /**
         * Declared without an initializer, so the static block at the end of StringIds must assign
         * it exactly once. Leaving out or repeating that assignment is a compile error. Unlike its
         * neighbours it is not a constant expression, so it cannot be a switch case label. Its
         * value, 2131952591, fits between file_not_exist at 2131952590 and findXFileWaitTrans at
         * 2131952592.
         */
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
        /**
         * Only the percentage unit is a StringIds field. The g, mg, ml and ug units are declared
         * in QuantityIds, from 2131820555 to 2131820558.
         */
        public static final int food_weight_unit_percentage = 2131952675;
        public static final int foreground_channel_name = 2131952677;
        public static final int foreground_notification_content = 2131952678;
        public static final int foreground_notification_name = 2131952679;
        public static final int forgot_password = 2131952680;
        public static final int forgot_your_password = 2131952681;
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
        /**
         * Not the same id as copy_failed (2131952108) or libs_toast_tip_copy_failed (2131953440),
         * though all three names mention a failed copy.
         */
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
         * Value jumps by 28, from hintStoragePermission at 2131952731 to 2131952759.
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
         * Two ids, this one and hv_template_analysis_failed_content below, differ by one letter in
         * name and by one in value: 2131952795 and 2131952796.
         */
        public static final int hv_template_analysis_faile_content = 2131952795;
        public static final int hv_template_analysis_failed_content = 2131952796;
        public static final int hv_template_analysis_failed_know = 2131952797;
        public static final int hv_template_analysis_failed_title = 2131952798;
        public static final int hv_video_recommended_template = 2131952799;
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
        /**
         * Another blank final, filled in by the static block at the end of StringIds; it cannot be
         * used as a case label either. Its assigned value, 2131952861, sits between the fields on
         * either side, 2131952860 and 2131952862.
         */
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
         * Skips one number, 2131952990, after libs_file_space_doing_trans at 2131952989. The
         * QuantityIds ids with similar names, libs_file_space_doing_trans_with_count and
         * libs_file_space_waiting_trans, are separate fields at 2131820559 and 2131820560.
         */
        public static final int libs_file_space_done = 2131952991;
        public static final int libs_file_space_update = 2131952992;
        /**
         * Skips one number: libs_file_space_update is 2131952992 and this field 2131952994.
         */
        public static final int libs_file_transfer_please_try_again_later = 2131952994;
        /**
         * The QuantityIds field libs_filespace_selected_files (2131820561) is a different name and
         * id, not a variant of this one.
         */
        public static final int libs_filespace = 2131952995;
        public static final int libs_filespace_multiselect = 2131952996;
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
		public static final int libs_guide_ai_calorie_voice_sample_1 = 2131953035;
		public static final int libs_guide_ai_calorie_voice_sample_2 = 2131953036;
		public static final int libs_guide_ai_calorie_voice_sample_3 = 2131953037;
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
		 * This name breaks the text order of the fields around it: a lowercase 's' after "speech_"
		 * ranks below the 't' of the translate names above it. Its value still rises, from
		 * 2131953245 to 2131953246.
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
		public static final int libs_guide_stop_recording_explain = 2131953304;
    

        public static final int libs_guide_stop_recording_notice = 2131953305;
        public static final int libs_guide_stop_recording_tip = 2131953306;
        public static final int libs_guide_translate = 2131953307;
        public static final int libs_guide_wear_notice = 2131953308;
        public static final int libs_guide_wear_tip = 2131953309;
        public static final int libs_help_and_feedback = 2131953310;
        public static final int libs_high = 2131953311;
        public static final int libs_high_temperature = 2131953312;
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
        /**
         * This field and the 22 after it sit after libs_wlan_setting_time_out out of alphabetical
         * order, with consecutive values from 2131953505 to 2131953527. The next field, at
         * 2131953528, returns to name order.
         */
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
         * Skips one number: libs_yes is 2131953539 and this field 2131953541.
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
         * Value rises by 3, from live_error_toast_wifi_failed at 2131953580 to 2131953583.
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
        public static final int low = 2131953613;
        public static final int lunch = 2131953616;
        public static final int lunch_snack = 2131953617;
        public static final int makingVideoDownloadLater = 2131953634;
        public static final int male = 2131953635;
        public static final int manageFiles = 2131953636;
        public static final int manyThingsWithoutOmission = 2131953637;
        public static final int materialApp = 2131953638;
        public static final int materialError = 2131953639;
        public static final int materialHasSelected = 2131953640;
        public static final int materialOneChoose = 2131953641;
        public static final int materialPhoto = 2131953642;
        /**
         * Value jumps by 23, from materialPhoto at 2131953642 to 2131953665.
         */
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
         * Value jumps by 63, from mt_voice_edit at 2131953709 to 2131953772.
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
        public static final int no_agent = 2131953808;
    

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
        public static final int passport_account_label = 2131953914;
        public static final int passport_account_name = 2131953915;
        /**
         * The passport ids are far apart: 2131953915, 2131953927, 2131953939, 2131953949,
         * 2131953968, 2131953986. Each one has to be read from its own line.
         */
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
        /**
         * Value jumps by 15, from password_tip at 2131954024 to 2131954039.
         */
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
        /**
         * The third blank final of StringIds. Its value comes from the last assignment in the
         * static block, 2131954208, which falls between record_total_phrase at 2131954207 and
         * record_wait_transcribe_finish at 2131954209.
         */
        public static final int record_translate_time_limit_toast;
        public static final int record_wait_transcribe_finish = 2131954209;
        public static final int record_wait_uploading_finish = 2131954210;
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
        /**
         * Value jumps by 14, from removeAccountTipTitle at 2131954250 to 2131954264.
         */
        public static final int requireLocation2OpenWifi = 2131954264;
        public static final int resetApp = 2131954269;
        public static final int resetGuideConfirm = 2131954270;
        public static final int resetPassword = 2131954271;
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
        /**
         * Value jumps by 21, from revokingPrivacyTip at 2131954284 to 2131954305.
         */
        public static final int role_speak_glass = 2131954305;
        public static final int role_speak_phone = 2131954306;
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
    

        public static final int ss2RecordTipDeleteDes = 2131954446;
        public static final int ss2RecordTipDoing = 2131954447;
        public static final int ss2RecordTipEnd = 2131954448;
        public static final int ss2RecordTipEndDes = 2131954449;
        public static final int ss2RecordTipEndDevice = 2131954450;
        public static final int ss2RecordTipEndError = 2131954451;
        public static final int ss2RecordTipError = 2131954452;
        public static final int ss2RecordTipErrorDes = 2131954453;
        public static final int ss2RecordTipExport = 2131954454;
        /**
         * Text order puts ss2RecordTipExport10 (2131954455) and ss2RecordTipExport10Des before
         * ss2RecordTipExportDes (2131954457) because '1' (49) ranks below 'D' (68).
         */
        public static final int ss2RecordTipExport10 = 2131954455;
        public static final int ss2RecordTipExport10Des = 2131954456;
        public static final int ss2RecordTipExportDes = 2131954457;
        public static final int ss2RecordTipNoInCall = 2131954458;
        public static final int ss2RecordTipNoInMusic = 2131954459;
        public static final int ss2RecordTipStart = 2131954460;
        public static final int ss2RecordTipStartBtLeft = 2131954461;
        public static final int ss2RecordTipStartBtRight = 2131954462;
        public static final int ss2RecordTipStartDes = 2131954463;
        public static final int ss2RecordTranscriptionFailTitle = 2131954464;
        public static final int ss2RecordTranscriptionOverTime = 2131954465;
        public static final int ss2RecordVideo = 2131954466;
        public static final int ss2RecordVideoDes = 2131954467;
        public static final int ss2RightInCall = 2131954468;
        public static final int ss2RightIncomingCall = 2131954469;
        public static final int ss2RightTheNonCall = 2131954470;
        public static final int ss2VoiceControlDes = 2131954471;
        public static final int ss2VoiceControlTitle = 2131954472;
        public static final int ss2VolumeMeterDes = 2131954473;
        public static final int ss2VolumeMeterTips = 2131954474;
        public static final int ss2VolumeMeterTitle = 2131954475;
        public static final int ss2_questionContact = 2131954476;
        public static final int ssAutoVolumeAdjust = 2131954477;
        public static final int ssAutoVolumeAdjustSpeed = 2131954478;
        public static final int ssAutoVolumeAdjustSpeedDes = 2131954479;
        public static final int ssAutoVolumeNoisy = 2131954480;
        public static final int ssAutoVolumeNoisyDes = 2131954481;
        public static final int ssAutoVolumeNoisyTip = 2131954482;
        public static final int ssAutoVolumeQuiet = 2131954483;
        public static final int ssAutoVolumeQuietDes = 2131954484;
        public static final int ssAutoVolumeQuietTip = 2131954485;
        public static final int ssAutoVolumeReset = 2131954486;
        public static final int ssAutoVolumeResetDes = 2131954487;
        public static final int ssAutoVolumeResetTip = 2131954488;
        public static final int ssAutoVolumeRoom = 2131954489;
        public static final int ssAutoVolumeRoomDes = 2131954490;
        public static final int ssAutoVolumeRoomTipBig = 2131954491;
        public static final int ssAutoVolumeRoomTipSmall = 2131954492;
        public static final int ssAutoVolumeSensitivity = 2131954493;
        public static final int ssAutoVolumeSensitivityDes = 2131954494;
        public static final int ssAutoVolumeSetting = 2131954495;
        public static final int ssAutomaticVolume = 2131954496;
        public static final int ssAutomaticVolumeDes = 2131954497;
        public static final int ssCervicalSpine = 2131954498;
        public static final int ssCervicalSpineNotice = 2131954499;
        public static final int ssCervicalSpineNowStatistics = 2131954500;
        public static final int ssCervicalSpineSetting = 2131954501;
        public static final int ssCervicalSpineSetup = 2131954502;
        public static final int ssCervicalSpineSex = 2131954503;
        public static final int ssCervicalSpineStatistics = 2131954504;
        public static final int ssDay = 2131954505;
        public static final int ssDefaultName = 2131954506;
        public static final int ssDeviceCapacityLimit = 2131954507;
        public static final int ssDeviceConnectionManagement = 2131954508;
        public static final int ssDeviceConnectionManagementAdd = 2131954509;
        public static final int ssDeviceConnectionManagementHave = 2131954510;
        public static final int ssDeviceNotConnected = 2131954511;
        public static final int ssDeviceStatusConnect = 2131954512;
        public static final int ssDeviceStatusConnectFailed = 2131954513;
        public static final int ssDeviceStatusDisconnect = 2131954514;
        public static final int ssDeviceStatusDisconnectFailed = 2131954515;
        public static final int ssDeviceStatusUnpair = 2131954516;
        public static final int ssDeviceStatusUnpairFailed = 2131954517;
        public static final int ssDeviceTypeStr = 2131954518;
        public static final int ssDualDeviceConnection = 2131954519;
        public static final int ssDualDeviceConnectionDes = 2131954520;
        public static final int ssDualDeviceConnectionTip = 2131954521;
        public static final int ssFastDial = 2131954522;
        public static final int ssFastDialDes = 2131954523;
        public static final int ssFastDialEmptyTip = 2131954524;
        public static final int ssFastDialNubSetting = 2131954525;
        public static final int ssFastDialNubSettingHint = 2131954526;
        public static final int ssFindGlasses = 2131954527;
        public static final int ssFindGlassesAudioDesc = 2131954528;
        public static final int ssFindGlassesAudioTitle = 2131954529;
        public static final int ssFindGlassesDes = 2131954530;
        public static final int ssFindGlassesDoing = 2131954531;
        public static final int ssFirmwareVersionLowTip = 2131954532;
        public static final int ssGameMode = 2131954533;
        public static final int ssGameModeDes = 2131954534;
        public static final int ssGameModeOff = 2131954535;
        public static final int ssGameModeOffTip = 2131954536;
        public static final int ssGameModeOn = 2131954537;
        public static final int ssGameModeOnTip = 2131954538;
        public static final int ssGestureLongPress = 2131954539;
        public static final int ssGestureSettings = 2131954540;
        public static final int ssGestureSlide = 2131954541;
        public static final int ssGestureTouch = 2131954542;
        public static final int ssHeadDownRatio = 2131954543;
        public static final int ssHealthPercentValue = 2131954544;
        public static final int ssHealthStatu1 = 2131954545;
        public static final int ssHealthStatu2 = 2131954546;
        public static final int ssHealthStatu3 = 2131954547;
        public static final int ssHearingProtect60 = 2131954548;
        public static final int ssHearingProtect70 = 2131954549;
        public static final int ssHearingProtect80 = 2131954550;
        public static final int ssHearingProtect90 = 2131954551;
        public static final int ssHearingProtectDes = 2131954552;
        public static final int ssHearingProtection = 2131954553;
        public static final int ssLevel1 = 2131954554;
        public static final int ssLevel2 = 2131954555;
        public static final int ssLevel3 = 2131954556;
        public static final int ssLevel4 = 2131954557;
        public static final int ssLevel5 = 2131954558;
        public static final int ssLongPressCallStatus = 2131954559;
        public static final int ssLongPressDisBluetooth = 2131954560;
        public static final int ssLongPressIncomingCallStatus = 2131954561;
        public static final int ssLongPressLLString = 2131954562;
        public static final int ssLongPressTheNonCallState = 2131954563;
        public static final int ssMonth = 2131954564;
        public static final int ssName = 2131954565;
        public static final int ssNotifyNoSpeech = 2131954566;
        public static final int ssNotifySpeech = 2131954567;
        public static final int ssNotifySpeechContactsTip = 2131954568;
        public static final int ssNotifySpeechContent = 2131954569;
        public static final int ssNotifySpeechItemApp = 2131954570;
        public static final int ssNotifySpeechItemMessage = 2131954571;
        public static final int ssNotifySpeechItemMessage1 = 2131954572;
        public static final int ssNotifySpeechItemPhone = 2131954573;
        public static final int ssNotifySpeechListTip = 2131954574;
        public static final int ssNotifySpeechNoTTSTip = 2131954575;
        public static final int ssNotifySpeechPermission = 2131954576;
        public static final int ssNotifySpeechPermissionTip = 2131954577;
        public static final int ssNotifySpeechRate075x = 2131954578;
        public static final int ssNotifySpeechRate10x = 2131954579;
        public static final int ssNotifySpeechRate125x = 2131954580;
        public static final int ssNotifySpeechRate15x = 2131954581;
        public static final int ssNotifySpeechRate20x = 2131954582;
        public static final int ssNotifySpeechRateSetting = 2131954583;
        public static final int ssNotifySpeechRateTip = 2131954584;
        public static final int ssNotifySpeechRateTitle = 2131954585;
        public static final int ssNotifySpeechServiceTip = 2131954586;
        public static final int ssNotifySpeechTip = 2131954587;
        public static final int ssNotifySpeechTip2 = 2131954588;
        public static final int ssNotifySpeechTip_ss2 = 2131954589;
        public static final int ssNotifySpeechTypeAll = 2131954590;
        public static final int ssNotifySpeechTypePhone = 2131954591;
        public static final int ssPlayAudio = 2131954592;
        public static final int ssPriorityAuto = 2131954593;
        public static final int ssRevokingPrivacyDesConnected = 2131954594;
        public static final int ssRevokingPrivacyDesDisConnected = 2131954595;
        public static final int ssSensorCalibration = 2131954596;
        public static final int ssSensorCalibrationClose = 2131954597;
        public static final int ssSensorCalibrationCloseClean = 2131954598;
        public static final int ssSensorCalibrationCloseDes = 2131954599;
        public static final int ssSensorCalibrationCloseFail = 2131954600;
        public static final int ssSetStandByTime = 2131954601;
        public static final int ssSettingGlasses = 2131954602;
        public static final int ssSlideLeftTemple = 2131954603;
        public static final int ssSlideRightTemple = 2131954604;
        public static final int ssStandBy = 2131954605;
        public static final int ssStandByTip = 2131954606;
        /**
         * Text order gives ssStandby1m (2131954607), ssStandby30s (2131954608), ssStandby3m
         * (2131954609): "30s" precedes "3m" because '0' (48) ranks below 'm' (109). Values
         * therefore do not follow the lengths of time in the names.
         */
        public static final int ssStandby1m = 2131954607;
        public static final int ssStandby30s = 2131954608;
        public static final int ssStandby3m = 2131954609;
        public static final int ssStandbyAuto = 2131954610;
        public static final int ssStandbyImm = 2131954611;
        public static final int ssStopPlayAudio = 2131954612;
        public static final int ssTodayWearTime = 2131954613;
        public static final int ssTouchLeftTemple = 2131954614;
        public static final int ssTouchRightTemple = 2131954615;
        public static final int ssUnbindTipConnected = 2131954616;
        public static final int ssUnbindTipDisconnected = 2131954617;
        public static final int ssWeek = 2131954618;
        public static final int ssWeek1 = 2131954619;
        public static final int ssWeek2 = 2131954620;
        public static final int ssWeek3 = 2131954621;
        public static final int ssWeek4 = 2131954622;
        public static final int ssWeek5 = 2131954623;
        public static final int ssWeek6 = 2131954624;
        public static final int ssWeek7 = 2131954625;
        /**
         * Comes after ssWeek7 because '_' (95) ranks above 'W' (87). ss_homeTermsConditions and
         * then ssdiOrpwdIsEmpty follow, the latter because 'd' (100) ranks above '_'.
         */
        public static final int ss_homePrivacyConditions = 2131954626;
        public static final int ss_homeTermsConditions = 2131954627;
        public static final int ssdiOrpwdIsEmpty = 2131954628;
        public static final int ssprovicyAndTerms = 2131954629;
        public static final int sssDefaultName = 2131954630;
        public static final int sssDeviceTypeStr = 2131954631;
        public static final int sssName = 2131954632;
        public static final int sss_classtic_ble_tip = 2131954633;
        public static final int startApplication = 2131954634;
        public static final int startApplicationTip = 2131954635;
        public static final int startMake = 2131954636;
        public static final int startSetting = 2131954637;
        public static final int start_live_error_toast_low_battery = 2131954638;
        public static final int storyHouse = 2131954647;
        public static final int submit = 2131954672;
        public static final int subscribe_topic_fail = 2131954673;
        public static final int subscribe_topic_success = 2131954674;
        public static final int sure = 2131954677;
        public static final int sureForDelete = 2131954678;
        public static final int sureQuit = 2131954679;
        public static final int sure_summary = 2131954680;
        public static final int sv1PrivacyAndTerms = 2131954681;
        public static final int sv1_homePrivacyConditions = 2131954682;
        public static final int sv1_homeTermsConditions = 2131954683;
        public static final int svDefaultName = 2131954684;
        public static final int switch_account = 2131954685;
        public static final int syncSwitchStatusFailed = 2131954687;
        public static final int tagDialogShow = 2131954691;
        public static final int templateIsEmpty = 2131954694;
        public static final int templateItemDes = 2131954695;
        public static final int templateParseFailed = 2131954696;
        public static final int template_auto_mode = 2131954697;
        public static final int template_auto_mode_desc = 2131954698;
        public static final int template_class = 2131954699;
        public static final int template_class_desc = 2131954700;
        public static final int template_interview = 2131954701;
        public static final int template_interview_desc = 2131954702;
        public static final int template_lecture = 2131954703;
        public static final int template_lecture_desc = 2131954704;
        public static final int template_meeting = 2131954705;
        public static final int template_meeting_desc = 2131954706;
        public static final int template_talk = 2131954708;
        public static final int template_talk_desc = 2131954709;
        public static final int templet2Film = 2131954710;
        public static final int templeteUse = 2131954711;
        public static final int terms_conditions = 2131954714;
        public static final int text_alipay_binding = 2131954715;
        public static final int text_alipay_binding_content = 2131954716;
        public static final int text_alipay_binding_title = 2131954717;
        public static final int text_alipay_bingding_forbidden_record = 2131954718;
        public static final int text_alipay_button_cancel = 2131954719;
        public static final int text_alipay_button_confirm = 2131954720;
        public static final int text_alipay_cannot_bind_while_recording = 2131954721;
        public static final int text_alipay_cannot_bind_while_translating = 2131954722;
        public static final int text_alipay_cannot_bind_while_vedio_recording = 2131954723;
        public static final int text_alipay_card_title = 2131954724;
        public static final int text_alipay_click_card_tips = 2131954725;
        public static final int text_alipay_connect_tips = 2131954726;
        public static final int text_alipay_faq_answer1 = 2131954727;
        public static final int text_alipay_faq_answer2 = 2131954728;
        public static final int text_alipay_faq_answer3 = 2131954729;
        public static final int text_alipay_faq_question1 = 2131954730;
        public static final int text_alipay_faq_question2 = 2131954731;
        public static final int text_alipay_faq_question3 = 2131954732;
        public static final int text_alipay_forbidden_record = 2131954733;
        public static final int text_alipay_forbidden_translate = 2131954734;
        public static final int text_alipay_guide_cancel = 2131954735;
        public static final int text_alipay_guide_confirm = 2131954736;
        public static final int text_alipay_guide_content = 2131954737;
        public static final int text_alipay_guide_finish = 2131954738;
        public static final int text_alipay_guide_finish_button = 2131954739;
        public static final int text_alipay_guide_finish_tips = 2131954740;
        public static final int text_alipay_guide_title = 2131954741;
        public static final int text_alipay_logo_desc = 2131954742;
        public static final int text_alipay_question_title = 2131954743;
        public static final int text_alipay_security_tip = 2131954744;
        public static final int text_alipay_security_title = 2131954745;
        public static final int text_alipay_selling_points_item_desc = 2131954746;
        public static final int text_alipay_selling_points_item_first_title = 2131954747;
        public static final int text_alipay_selling_points_item_fourth_title = 2131954748;
        public static final int text_alipay_selling_points_item_little_title = 2131954749;
        public static final int text_alipay_selling_points_item_second_title = 2131954750;
        public static final int text_alipay_selling_points_item_third_title = 2131954751;
        public static final int text_alipay_unbinding = 2131954752;
        public static final int text_alipay_voice_controller = 2131954753;
        public static final int text_alipay_voice_controller_content = 2131954754;
        public static final int text_apply_to_all_speakers_desc = 2131954755;
        public static final int text_apply_to_all_speakers_title = 2131954756;
        public static final int text_audio_trans_desc = 2131954757;
        public static final int text_audio_trans_tip = 2131954758;
        public static final int text_call_record = 2131954759;
        public static final int text_cannot_share_this_file_tip = 2131954760;
        public static final int text_check_sensitive_content_failed = 2131954761;
        public static final int text_check_sensitive_content_timeout = 2131954762;
        public static final int text_complete = 2131954763;
        public static final int text_copy_link = 2131954764;
        public static final int text_copy_link_success = 2131954765;
        public static final int text_copy_summarize = 2131954766;
        public static final int text_copy_transcribed = 2131954767;
        public static final int text_delete_all = 2131954768;
        public static final int text_distinguis_speakers = 2131954769;
        public static final int text_edit_single_speaker_name_title = 2131954770;
        public static final int text_edit_speaker_name = 2131954771;
        public static final int text_edit_speaker_recognize = 2131954772;
        public static final int text_end_recording = 2131954773;
        public static final int text_fileId_is_missing = 2131954774;
        public static final int text_generate_ai_summary_fail = 2131954775;
        public static final int text_generate_fail = 2131954776;
        public static final int text_generate_now = 2131954777;
        public static final int text_image_preview = 2131954778;
        public static final int text_image_save_failed = 2131954779;
        public static final int text_image_save_success = 2131954780;
        public static final int text_image_share_failed = 2131954781;
        public static final int text_item_audio = 2131954782;
        public static final int text_item_image_overview = 2131954783;
        public static final int text_item_summary = 2131954784;
        public static final int text_item_transcribed = 2131954785;
        public static final int text_link_generating = 2131954786;
        public static final int text_load_image_preview_tip = 2131954787;
        public static final int text_mark_as_focus_speaker_desc = 2131954788;
        public static final int text_mark_as_focus_speaker_title = 2131954789;
        public static final int text_media_file_uploading = 2131954790;
        public static final int text_media_file_uploading_warning_tips = 2131954791;
        public static final int text_no_network_for_check = 2131954792;
        public static final int text_no_network_tips = 2131954793;
        public static final int text_no_recording_files = 2131954794;
        public static final int text_no_recording_tip = 2131954795;
        public static final int text_quick_edit_all = 2131954796;
        public static final int text_re_generate = 2131954797;
        public static final int text_re_summarize = 2131954798;
        public static final int text_re_transcribe = 2131954799;
        public static final int text_recent_use = 2131954800;
        public static final int text_record_pause = 2131954801;
        public static final int text_recording = 2131954802;
        public static final int text_recording_language = 2131954803;
        public static final int text_rename_is_empty = 2131954804;
        public static final int text_rename_speaker_over_limit = 2131954805;
        public static final int text_rename_speaker_tip = 2131954806;
        public static final int text_rename_speaker_title = 2131954807;
        public static final int text_retry_summary = 2131954808;
        public static final int text_retry_summary_change = 2131954809;
        public static final int text_select_recording_language = 2131954810;
        public static final int text_share = 2131954811;
        public static final int text_share_audio = 2131954812;
        public static final int text_share_convert_mp3_tip = 2131954813;
        public static final int text_share_image_preparing_tip = 2131954814;
        public static final int text_share_img_of_summary = 2131954815;
        public static final int text_share_img_of_transcribed = 2131954816;
        public static final int text_share_link = 2131954817;
        public static final int text_share_link_desc = 2131954818;
        public static final int text_simplified_chinese = 2131954819;
        public static final int text_start_record = 2131954820;
        public static final int text_summary_err_code_word_low = 2131954821;
        public static final int text_summary_in_progress = 2131954822;
        public static final int text_tips_no_operation_resources = 2131954823;
        public static final int text_trans_err_code_empty = 2131954824;
        public static final int text_trans_err_code_net_error = 2131954825;
        public static final int text_trans_err_code_sensitive = 2131954826;
        public static final int text_trans_err_code_system = 2131954827;
        public static final int text_transcription_in_progress = 2131954828;
        public static final int text_transcription_speaker = 2131954829;
        public static final int text_transcription_waiting_tips = 2131954830;
        public static final int text_transcription_warning_tips = 2131954831;
        public static final int text_upload_err_code_system = 2131954832;
        public static final int text_upload_failed = 2131954833;
        /**
         * time10Minute (2131954834) precedes time1Minute (2131954835), and time30Minute precedes
         * time3Minute, because '0' ranks below 'M'. The id order differs from the numeric order of
         * the minutes.
         */
        public static final int time10Minute = 2131954834;
        public static final int time1Minute = 2131954835;
        public static final int time30Minute = 2131954836;
        public static final int time3Minute = 2131954837;
        public static final int time5Minute = 2131954838;
        public static final int timeUnLimit = 2131954839;
        public static final int tip_audo_save_sys_album = 2131954841;
        public static final int tip_audo_save_sys_album_desc = 2131954842;
        public static final int tip_back_location_desc = 2131954843;
        public static final int tip_back_location_source = 2131954844;
        public static final int tip_click_record = 2131954845;
        public static final int tip_click_to_take_photo = 2131954846;
        public static final int tip_collaboration_wake_up = 2131954847;
        public static final int tip_collaboration_wake_up_desc = 2131954848;
        public static final int tip_communication_authorized = 2131954849;
        public static final int tip_communication_desc = 2131954850;
        public static final int tip_communication_title = 2131954851;
        public static final int tip_communication_unauthorized = 2131954852;
        public static final int tip_communication_unauthorized_push = 2131954853;
        public static final int tip_connecting_device = 2131954854;
        public static final int tip_continue_dialogue = 2131954855;
        public static final int tip_continue_dialogue_desc = 2131954856;
        public static final int tip_device_connected = 2131954857;
        public static final int tip_device_disconnect_plsretry = 2131954858;
        public static final int tip_device_info = 2131954859;
        public static final int tip_device_low_battery = 2131954860;
        public static final int tip_device_low_battery_des = 2131954861;
        public static final int tip_device_name = 2131954862;
        public static final int tip_device_not_connected = 2131954863;
        public static final int tip_device_upgrade = 2131954864;
        public static final int tip_dialog_button_authorize = 2131954865;
        public static final int tip_dialog_button_authorized = 2131954866;
        public static final int tip_dialog_button_go_to_set = 2131954867;
        public static final int tip_dialog_button_set = 2131954868;
        public static final int tip_dialog_calendar_direction_all_des = 2131954869;
    
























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

       /**
        * The tip_file_Space ids, starting at 2131954903, sit apart from tip_file_space_not_enough
        * at 2131954914 because uppercase 'S' (83) ranks below lowercase 's' (115).
        */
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

       public static final int tip_notification_start_translate_hub = 2131954955;

       /**
        * Skips one number: tip_notification_start_translate_hub is 2131954955 and this field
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

       /**
        * Placed out of name order after tip_wifi_setting_desc. Its value, 2131955028, is still one
        * above that field's 2131955027.
        */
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

       public static final int tips_music_error_play_fail = 2131955067;

       public static final int tips_music_error_privacy = 2131955068;

       public static final int tips_music_error_request_fail = 2131955069;

       public static final int tips_music_error_vip = 2131955070;

       /**
        * Value rises by 4, from tips_music_error_vip at 2131955070 to 2131955074.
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
        * Value jumps by 25, from today at 2131955098 to 2131955123.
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
        * Value rises by 7, from txt_translate_src at 2131955132 to 2131955139.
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

       public static final int upgrade_dialog_cancel = 2131955169;
       public static final int upgrade_dialog_confirm = 2131955170;
       public static final int upgrade_dialog_confirm_force = 2131955171;
       public static final int upgrade_dialog_description = 2131955172;
       public static final int upgrade_dialog_title = 2131955173;

       public static final int upgrade_is_latest = 2131955174;

       /**
        * Value jumps by 24, from upgrade_is_latest at 2131955174 to 2131955198.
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

       /**
        * Another field out of name order, placed after xfailedPlsRetry. Its value 2131955275 is
        * one above that field's 2131955274.
        */
       public static final int selteToRemindsOnTime = 2131955275;

       public static final int selteto_memory_push_title = 2131955276;

       public static final int yesterday = 2131955277;

       public static final int youDeviceNotSupportBlueTooth = 2131955278;

       public static final int zoomDirection_end_to_start = 2131955279;

       public static final int zoomDirection_start_to_end = 2131955280;

       public static final int zoomTip1 = 2131955281;

       public static final int zoomTip2End = 2131955282;

       /**
        * Largest value in the file. 2147483647 minus 2131955283 leaves 15528364 before
        * Integer.MAX_VALUE, so further ids in this numbering still fit in an int.
        */
       public static final int zoomTip2Start = 2131955283;


       // Assigned at class initialization, so these ids are not compile-time constants.
       static {
           // Each blank final of StringIds gets its only assignment here. Removing a line leaves
           // the field definitely unassigned and fails compilation, and assigning the same field
           // twice is rejected too.
           filespace = 2131952591;
           // 2131952861 is exactly one above libs_alipay_settings at 2131952860, the field
           // declared just before this one, so the late assignment keeps the ascending run intact.
           libs_alipay_toast_low_battery = 2131952861;
           // The libs_toast ids assigned from here on are not consecutive. For example, 2131953430
           // is followed by 2131953432, and 2131953434 by 2131953438. Look each one up by name,
           // not by offset from its neighbour.
           // The first read of any blank final in StringIds triggers this class's initialization,
           // which runs this block. Reading a literal-initialized field from another class uses
           // the copied constant and does not by itself initialize StringIds.
           record_translate_time_limit_toast = 2131954208;
       }
    }

    /**
     * Ids in their own range, 2130903041 to 2130903085, below both other classes. A RawIds value
     * can therefore never equal a StringIds or QuantityIds value.
     */
    public static final class RawIds {
        /**
         * The 22 ai_speech_guide fields form 11 pop/query pairs in which each query value is its
         * pop value plus one, here 2130903041 and 2130903042. Only the literals enforce this
         * pairing, so a new pair needs both values written out.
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
         * Skips one number: ai_speech_guide_translate_query is 2130903062 and this field
         * 2130903064.
         */
        public final static int appPlanningClick = 2130903064;
        public final static int deviceCountrySetForOwn = 2130903065;
        public final static int deviceLanguages = 2130903066;
        public final static int deviceLanguagesForMJChina = 2130903067;
        public final static int deviceLanguagesForOwn = 2130903068;
        public final static int device_terms_and_privacy_clicks = 2130903069;
        public final static int disable_media_code = 2130903070;
        /**
         * Value rises by 3, from disable_media_code at 2130903070 to 2130903073.
         */
        public final static int home_terms_and_privacy_clicks = 2130903073;
        public final static int ijk_player = 2130903074;
        /**
         * international_countries and its _code and _sort variants have consecutive values,
         * 2130903075 to 2130903077. They are three separate ids, not one id with offsets computed
         * at run time.
         */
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
         * Private and empty, so RawIds cannot be instantiated and, being final, cannot be
         * subclassed; its constants are read through the class name alone.
         */
        private RawIds() {
        }
    }

    /**
     * Ids in the range 2131820544 to 2131820564, between RawIds and StringIds. Seven names here
     * also exist in StringIds with different values, so an unqualified name is only unambiguous
     * when just one of the two classes is imported.
     */
    public static final class QuantityIds {
        /**
         * Same name as a StringIds field, with a different value: 2131820544 here, 2131952128
         * there. The next three fields and the two eo_album_tips_video ids below clash in the same
         * way.
         */
        public final static int talnenor_common_media_duration = 2131820544;
        public final static int talnenor_common_media_duration_s = 2131820545;
        public final static int talnenor_edit_multi_video_time_select = 2131820546;
        public final static int talnenor_pick_tip_duration_invalid = 2131820547;
        public final static int eo_album_material_limit_tips = 2131820548;
        public final static int eo_album_tips_selectedCount = 2131820549;
        public final static int eo_album_tips_video_max_duration = 2131820550;
        public final static int eo_album_tips_video_min_duration = 2131820551;
        /**
         * Skips two numbers: eo_album_tips_video_min_duration is 2131820551 and this field
         * 2131820554.
         */
        public final static int file_quantity_saved = 2131820554;
        /**
         * The g, mg, ml and ug units run from 2131820555 to 2131820558 with no gap. Only the
         * percentage unit lives in StringIds.
         */
        public final static int food_weight_unit_g = 2131820555;
        public final static int food_weight_unit_mg = 2131820556;
        public final static int food_weight_unit_ml = 2131820557;
        public final static int food_weight_unit_ug = 2131820558;
        public final static int libs_file_space_doing_trans_with_count = 2131820559;
        public final static int libs_file_space_waiting_trans = 2131820560;
        public final static int libs_filespace_selected_files = 2131820561;
        /**
         * Skips one number: libs_filespace_selected_files is 2131820561 and this field 2131820563.
         */
        public final static int reference_range = 2131820563;
        public final static int title_file_Space_delete_files = 2131820564;

        /**
         * Private and empty like the RawIds constructor. No instance of QuantityIds can be
         * created, so its fields are read only through the class name.
         */
        private QuantityIds() {
        }
    }
}

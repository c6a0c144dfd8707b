/*
 * Gathers the string keys that the rest of the app uses to store and pass values, plus one int
 * default and a singleton instance. Each key is a static final String literal, so it is a
 * compile-time constant that is copied into a caller when that caller is compiled. A changed value
 * only reaches modules that are rebuilt. No two String constants here share a value, so each names
 * its own entry. The values mix snake_case, camelCase, PascalCase and upper case, and string
 * lookups are case-sensitive, so callers must reference the constant instead of retyping its text.
 */
package com.lannerex.supervision.library.base.basecommon.config;

import androidx.compose.runtime.internal.StabilityInferred;

import org.jetbrains.annotations.NotNull;

/**
 * A Compose compiler marker recording this class's inferred stability. parameters = 0 means that
 * stability depends on no type parameter, which fits a class that has none.
 */
@StabilityInferred(parameters = 0)
public final class ConfigKeys {
    @NotNull
    public static final String ACCOUNT_LOGIN_PAGE = "account_login_page";
    /**
     * The value is PascalCase, unlike the snake_case key above it, so a reader that spells it
     * "alertStatus" or "alert_status" reaches a different entry.
     */
    @NotNull
    public static final String ALERT_STATUS = "AlertStatus";
    @NotNull
    public static final String ALIVE_PLATFORM_SETTING_DATA = "alive_platform_setting_data";
    @NotNull
    public static final String ALIVE_TIMING_DATA = "alive_timing_data";
    @NotNull
    public static final String AREA_DATA = "area_data";
    /**
     * AREA_DATA and AREA_REQUEST_KEY hold different strings, as do the forgot-password and
     * priority-connection pairs further down. Writing under one member of a pair and reading under
     * the other finds nothing.
     */
    @NotNull
    public static final String AREA_REQUEST_KEY = "area_request_key";
    @NotNull
    public static final String AUDIO_SUMMARY_PAGE = "audio_summary_page";
    /**
     * The value spells Translate with a capital T, while the neighbouring summary key is all lower
     * case. Only the exact text "audio_Translate_page" matches.
     */
    @NotNull
    public static final String AUDIO_TRANSLATE_PAGE = "audio_Translate_page";
    /**
     * Not a key by itself but a template with one %s, filled with String.format to get one key per
     * argument. For example, formatting it with "42" yields "auto_sync_system_albums_42". Used
     * unformatted, it names an entry that literally contains "%s".
     */
    @NotNull
    public static final String AUTO_SYNC_SYSTEM_ALBUMS_FORMAT = "auto_sync_system_albums_%s";
    @NotNull
    public static final String BASE_WARE_VERSION = "BaseWareVersion";
    /**
     * The name ends in _PAGE like several snake_case page keys, but the value is PascalCase with
     * no underscores, so it cannot be built from their pattern.
     */
    @NotNull
    public static final String BIND_DEVICE_FROM_OTHER_PAGE = "BindDeviceFromOtherPage";
    /**
     * This begins ten BIND_TUTORIAL_ keys: a title, a scene, two button descriptions, and an
     * image, description and title triple for each of a first and a second image. The second
     * triple inserts "second_" after "bind_tutorial_" in each value.
     */
    @NotNull
    public static final String BIND_TUTORIAL_BUTTON_DESC = "bind_tutorial_button_desc";
    @NotNull
    public static final String BIND_TUTORIAL_CANCEL_BUTTON_DESC = "bind_tutorial_cancel_button_desc";
    @NotNull
    public static final String BIND_TUTORIAL_IMAGE = "bind_tutorial_image";
    @NotNull
    public static final String BIND_TUTORIAL_IMAGE_DESC = "bind_tutorial_image_desc";
    @NotNull
    public static final String BIND_TUTORIAL_IMAGE_TITLE = "bind_tutorial_image_title";
    @NotNull
    public static final String BIND_TUTORIAL_SCENE = "bind_tutorial_scene";
    @NotNull
    public static final String BIND_TUTORIAL_SECOND_IMAGE = "bind_tutorial_second_image";
    @NotNull
    public static final String BIND_TUTORIAL_SECOND_IMAGE_DESC = "bind_tutorial_second_image_desc";
    @NotNull
    public static final String BIND_TUTORIAL_SECOND_IMAGE_TITLE = "bind_tutorial_second_image_title";
    @NotNull
    public static final String BIND_TUTORIAL_TITLE = "bind_tutorial_title";
    @NotNull
    public static final String BLUETOOTH_DEVICE_SWITCH = "bluetooth_device_switch";
    /**
     * CHECKSUM_STR and CHECKSUM_WAY are a PascalCase pair whose values differ only in the last
     * word.
     */
    @NotNull
    public static final String CHECKSUM_STR = "ChecksumStr";
    @NotNull
    public static final String CHECKSUM_WAY = "ChecksumWay";
    @NotNull
    public static final String CODE_VERIFY_EMAIL_DATA = "code_verify_email_data";
    /**
     * COMMAND_NOTIFY_LOG and COMMAND_SEND_LOG use camelCase values that differ only in the middle
     * word.
     */
    @NotNull
    public static final String COMMAND_NOTIFY_LOG = "commandNotifyLog";
    @NotNull
    public static final String COMMAND_SEND_LOG = "commandSendLog";
    @NotNull
    public static final String COUNTRY_DATA = "country_data";
    @NotNull
    public static final String COUNTRY_PICK_FROM = "country_pick_from";
    /**
     * CURRENT_POSITION ("current_position") and POSITION ("Position") are separate entries despite
     * the shared word.
     */
    @NotNull
    public static final String CURRENT_POSITION = "current_position";
    @NotNull
    public static final String DELETE_IMG_TYPE = "delete_img_type";
    @NotNull
    public static final String DEVICE_ABOUT_PAGE_FROM = "deviceAboutPageFrom";
    @NotNull
    public static final String DEVICE_DEBUG_MODE_IS_OPEN = "device_debug_mode_is_open";
    /**
     * DEVICE_ID and DEVICE_NAME have camelCase values, while most DEVICE_ keys are snake_case.
     * GLASSES_SETTING_DEVICE_ID is a third, separate id key.
     */
    @NotNull
    public static final String DEVICE_ID = "deviceId";
    @NotNull
    public static final String DEVICE_MANGER_STATE = "device_manger_state";
    /**
     * The value differs from DEVICE_MANGER_STATE only by the "_push" suffix, so the two entries
     * are stored and read independently.
     */
    @NotNull
    public static final String DEVICE_MANGER_STATE_PUSH = "device_manger_state_push";
    @NotNull
    public static final String DEVICE_NAME = "deviceName";
    @NotNull
    public static final String DEVICE_REBIND_INFO = "device_rebind_info";
    @NotNull
    public static final String DEVICE_REBIND_STATE = "device_rebind_state";
    @NotNull
    public static final String DEVICE_SHOW_USER_GUIDE = "device_show_user_guide";
    @NotNull
    public static final String DEVICE_UPDATE_INFO = "deviceUpdateInfo";
    @NotNull
    public static final String DEVICE_UPDATE_PAGE_FROM = "deviceUpdatePageFrom";
    /**
     * The value is PascalCase, unlike the snake_case WEAR_DETECTION_ keys near the end of the
     * class, so it cannot be derived from their spelling.
     */
    @NotNull
    public static final String DEVICE_WEAR_STATUS = "DeviceWearStatus";
    @NotNull
    public static final String DIALOG_ID = "dialog_id";
    @NotNull
    public static final String DOWNLOAD_RESULT = "DownloadResult";
    @NotNull
    public static final String DRAFT_TEMP = "DraftTemp";
    @NotNull
    public static final String EDIT_FILE_NAME_TEXT = "edit_file_name_text";
    @NotNull
    public static final String EDIT_NUMBER_TEXT = "edit_number_text";
    @NotNull
    public static final String ENTER_HELP_CENTER_FROM = "enter_help_center_from";
    @NotNull
    public static final String ENTER_TRANSLATION = "EnterTranslation";
    @NotNull
    public static final String ERROR_MSG = "ErrorMsg";
    @NotNull
    public static final String FAST_DIAL_SWITCH = "fast_dial_switch";
    @NotNull
    public static final String FEED_BACK_CODE = "feed_back_code";
    @NotNull
    public static final String FEED_BACK_TIME = "feed_back_time";
    @NotNull
    public static final String FEED_BACK_TITLE = "feed_back_title";
    /**
     * FILE_LIST, FILE_PATH and FILE_SPACE_MEDIAS share a prefix only in their names. The first two
     * values are PascalCase and the third is snake_case.
     */
    @NotNull
    public static final String FILE_LIST = "FileList";
    @NotNull
    public static final String FILE_PATH = "FilePath";
    @NotNull
    public static final String FILE_SPACE_MEDIAS = "file_space_medias";
    @NotNull
    public static final String FIRMWARE_VERSION = "FirmWareVersion";
    /**
     * Each of the four FIRST_ keys has a PascalCase value beginning with "First".
     */
    @NotNull
    public static final String FIRST_BLUE_SCAN = "FirstBlueScan";
    @NotNull
    public static final String FIRST_OPEN_BLUE = "FirstOpenBlue";
    @NotNull
    public static final String FIRST_OPEN_CAMERA = "FirstOpenCamera";
    @NotNull
    public static final String FIRST_OPEN_MIC = "FirstOpenMic";
    @NotNull
    public static final String FORGOT_PASSWORD_DATA = "forgot_password_data";
    @NotNull
    public static final String FORGOT_PASSWORD_REQUEST_KEY = "forgot_password_request_key";
    @NotNull
    public static final String FROM_TYPE = "frome_type";
    @NotNull
    public static final String GESTURE_STOP_TTS_PUSH = "gesture_stop_tts_push";
    @NotNull
    public static final String GLASSES_DEVICE_OTA_STATUS = "glasses_device_ota_status";
    @NotNull
    public static final String GLASSES_FRAME = "GlassesFrame";
    @NotNull
    public static final String GLASSES_FRAME_LIST = "GlassesFrameList";
    /**
     * Seven GLASSES_SETTING_ keys follow. Each value is the constant name in lower case, so these
     * can be spelled from the name.
     */
    @NotNull
    public static final String GLASSES_SETTING_DEVICE_ID = "glasses_setting_device_id";
    @NotNull
    public static final String GLASSES_SETTING_DEVICE_MAC = "glasses_setting_device_mac";
    @NotNull
    public static final String GLASSES_SETTING_DEVICE_MODEL = "glasses_setting_device_model";
    @NotNull
    public static final String GLASSES_SETTING_DEVICE_SN = "glasses_setting_device_sn";
    @NotNull
    public static final String GLASSES_SETTING_MUSIC_SOURCE = "glasses_setting_music_source";
    @NotNull
    public static final String GLASSES_SETTING_REMIND_SOURCE = "glasses_setting_remind_source";
    @NotNull
    public static final String GLASSES_SETTING_SID = "glasses_setting_sid";
    @NotNull
    public static final String HAS_UN_TRANS_FILES = "has_un_trans_files";
    @NotNull
    public static final String HEARING_PROTECT_PERCENT = "hearing_protect_percent";
    @NotNull
    public static final String HOME_BIND_FAILED_DATA = "home_bind_failed_data";
    @NotNull
    public static final String HOME_BIND_FIND_ONE_DATA = "home_bind_find_one_data";
    @NotNull
    public static final String HIDE_BACK_ICON = "hide_back_icon";
    @NotNull
    public static final String HOST_IP = "HostIP";
    @NotNull
    public static final String IDENTIFIER = "identifier";
    @NotNull
    public static final String IDENTITY_TYPE = "identityType";
    @NotNull
    public static final String IMAGE_ID = "image_id";
    /**
     * INHIBITION_GLASSES_ID and INHIBITION_PHONE_ID use PascalCase values, while
     * IS_INHIBITION_STATUS, which shares the word, is camelCase.
     */
    @NotNull
    public static final String INHIBITION_GLASSES_ID = "InhibitionGlassesId";
    @NotNull
    public static final String INHIBITION_PHONE_ID = "InhibitionPhoneId";
    /**
     * The single object of this class; the private constructor keeps it the only one. Every other
     * member is static, so it carries no state, and callers can reach the keys through the class
     * directly.
     */
    @NotNull
    public static final ConfigKeys INSTANCE = new ConfigKeys();
    /**
     * The IS_ keys mix styles: values start with "is", "Is" or "is_", as in isAliPayBind,
     * IsAgreddPrivacy and is_retry. Each must therefore be taken from its constant.
     */
    @NotNull
    public static final String IS_ALI_PAY_BIND = "isAliPayBind";
    @NotNull
    public static final String IS_AGREDD_PRIVACY = "IsAgreddPrivacy";
    @NotNull
    public static final String IS_AQ_SERVICE_BIND = "isAqServiceBind";

    @NotNull
    public static final String IS_CLICK_MEMORY_NOTIFICATION = "is_click_memory_notification";
    @NotNull
    public static final String IS_CURRENT_DEVICE = "isCurrentDevice";
    @NotNull
    public static final String IS_FIRST_LAUNCH_APP = "IsFirstLaunchApp";
    @NotNull
    public static final String IS_INHIBITION_STATUS = "isInhibitionStatus";
    @NotNull
    public static final String IS_PARKING_PAY_BIND = "isParkingPayBind";
    @NotNull
    public static final String IS_RECEIVE_LEGACY_DATA = "isReceiveLegacyData";
    @NotNull
    public static final String IS_RETRY = "is_retry";
    @NotNull
    public static final String IS_SHOW_CAMERA = "IsShowCamera";
    @NotNull
    public static final String IS_STANDALONE_LARGE_PICTURE = "is_standalone_large_picture";
    @NotNull
    public static final String IS_TRANSLATE = "IsTranslate";
    @NotNull
    public static final String LEGAL_TERMS_CODE = "legal_terms_code";
    @NotNull
    public static final String LEGAL_TERMS_FRAGMENT_KEY = "legal_terms_fragment_key";
    @NotNull
    public static final String LEGAL_TERMS_LANGUAGE = "legal_terms_language";
    @NotNull
    public static final String LIVE_PLATFORM = "live_platform";
    @NotNull
    public static final String MATERIAL_PATH = "material_path";
    @NotNull
    public static final String MATERIAL_TYPE = "material_type";
    /**
     * MAX_SELECT_NUM, MEDIA_CONTEN_LIST and MEDIA_TYPE are PascalCase, while MEDIA_LIST between
     * them is snake_case.
     */
    @NotNull
    public static final String MAX_SELECT_NUM = "MaxSelectNum";
    @NotNull
    public static final String MEDIA_CONTEN_LIST = "MediaContenList";
    @NotNull
    public static final String MEDIA_LIST = "media_list";
    @NotNull
    public static final String MEDIA_TYPE = "MediaType";
    @NotNull
    public static final String MEMORY_EDIT_TITLE = "memory_edit_title";
    @NotNull
    public static final String MODEL = "Model";
    @NotNull
    public static final String ONLY_SELECT_VIRTUAL_IMAGE = "OnlySelectVirtualImage";
    @NotNull
    public static final String ONLY_SENSOR_ADJUST = "OnlySensorAdjust";
    @NotNull
    public static final String PASSPORT_ACCOUNT = "PassportAccount";
    @NotNull
    public static final String PERMISSION_DETAILS_DIALOG_REQUESTKEY = "permission_details_dialog_requestkey";
    @NotNull
    public static final String PHONE = "phone";
    @NotNull
    public static final String PHONE_BASIC_INFO = "PhoneBasicInfo";
    @NotNull
    public static final String PLAY_FILE_DURATION = "play_file_duration";
    /**
     * PLAY_FILE_PATH_DN and PLAY_FILE_PATH_UP differ only in their last two letters, so swapping
     * them still finds an entry, just the other one.
     */
    @NotNull
    public static final String PLAY_FILE_PATH_DN = "play_file_path_dn";
    @NotNull
    public static final String PLAY_FILE_PATH_UP = "play_file_path_up";
    @NotNull
    public static final String POSITION = "Position";
    /**
     * This is the only int constant in the class. Like the string keys, it is a compile-time
     * constant, so its 0 is copied into callers.
     */
    public static final int DEFAULT_CODE = 0;
    @NotNull
    public static final String PREVIEW_DATA = "PreviewData";
    @NotNull
    public static final String PRIORITY_CONNECTION_ITEM = "priority_connection_item";
    @NotNull
    public static final String PRIORITY_CONNECTION_REQUEST_KEY = "priority_connection_request_key";
    @NotNull
    public static final String PRODUCT_ID = "productId";
    @NotNull
    public static final String PROFILE_SETTING_COUNTRY = "profile_setting_country";
    @NotNull
    public static final String PROGRESS = "Progress";
    @NotNull
    public static final String QUESTION_FEEDBACK_DATA = "question_feedback_data";
    @NotNull
    public static final String QUESTION_OPTION_DATA = "question_option_data";
    @NotNull
    public static final String QUICK_LINK_DATA = "quick_link_data";
    @NotNull
    public static final String RAW_IMAGE_REQUEST_TYPE = "raw_image_request_type";
    @NotNull
    public static final String RECORD = "Record";
    /**
     * This value is a prefix of RECORD_EXP_PAGE_FROM_HISTORY's value. They are still distinct
     * keys, so matching by prefix would confuse them.
     */
    @NotNull
    public static final String RECORD_EXP_PAGE_FROM = "record_exp_page_from";
    @NotNull
    public static final String RECORD_EXP_PAGE_FROM_HISTORY = "record_exp_page_from_history";
    @NotNull
    public static final String RECORD_EXP_PAGE_TAB = "record_exp_page_tab";
    @NotNull
    public static final String RECORDING_TYPE = "recording_type";
    @NotNull
    public static final String REG_ID = "regId";
    @NotNull
    public static final String REMOVE_ACCOUNT_PAGE = "remove_account_page";
    /**
     * REQUEST_HAS_ROOM_LOG and SCENE_FEED_BACK_NEED_ROOM_LOG both mention room logs but are
     * unrelated strings in different casing.
     */
    @NotNull
    public static final String REQUEST_HAS_ROOM_LOG = "request_has_room_log";
    @NotNull
    public static final String REQUEST_HAS_UPLOAD_LOG_TYPE = "request_has_upload_log_type";
    @NotNull
    public static final String REQUEST_ID = "request_id";
    @NotNull
    public static final String REQUEST_TIME = "request_time";
    @NotNull
    public static final String REQUEST_TYPE = "request_type";
    @NotNull
    public static final String RESET_EMAIL_PAGE = "reset_email_page";
    @NotNull
    public static final String RESET_PASSWORD_DATA = "reset_password_data";
    @NotNull
    public static final String RESET_PASSWORD_PAGE = "reset_password_page";
    @NotNull
    public static final String SCREEN_LIST = "ScreenList";
    /**
     * SELECTED_LIST ("SelectedList"), SELECT_SINGLE and SELECT_LIST ("select_List", further down)
     * are three distinct keys with near-identical names.
     */
    @NotNull
    public static final String SELECTED_LIST = "SelectedList";
    @NotNull
    public static final String SELECT_SINGLE = "select_single";
    @NotNull
    public static final String SENSOR_ADJUST_RESULT = "SensorAdjustResult";
    @NotNull
    public static final String SESSION_ID = "session_id";
    @NotNull
    public static final String SHOULD_CHECK_DEVICE_UPDATE = "should_check_device_update";
    @NotNull
    public static final String SHOULD_SHOW_BIND_DIALOG = "should_show_bind_dialog";
    @NotNull
    public static final String SHOW_URL = "show_url";
    @NotNull
    public static final String SMS_CODE = "smsCode";
    /**
     * There are five SCENE_FEED_BACK_ keys. The first three have lower-case values, and the last
     * two use the upper-case constant name itself as the value.
     */
    @NotNull
    public static final String SCENE_FEED_BACK_MODE = "scene_feed_back_mode";
    @NotNull
    public static final String SCENE_FEED_BACK_MODE_START_TIME = "scene_feed_back_mode_start_time";
    @NotNull
    public static final String SCENE_FEED_BACK_MAX_TIME = "scene_feed_back_max_time";
    @NotNull
    public static final String SCENE_FEED_BACK_MAX_SIZE = "SCENE_FEED_BACK_MAX_SIZE";
    @NotNull
    public static final String SCENE_FEED_BACK_NEED_ROOM_LOG = "SCENE_FEED_BACK_NEED_ROOM_LOG";
    @NotNull
    public static final String SHOW_GLASS_FRAME = "ShowGlassFrame";
    @NotNull
    public static final String SELECT_LIST = "select_List";
    @NotNull
    public static final String SS_IS_CONNECTED = "SSIsConnected";
    @NotNull
    public static final String SS_STANDBY_SETTING_DATA = "ss_standby_setting_data";
    @NotNull
    public static final String STREAM_ID = "stream_id";
    @NotNull
    public static final String STREAM_TITLE = "stream_title";
    @NotNull
    public static final String SYNC_DEVICE_LIST_PAGE_STATE = "syncDeviceListPageState";
    @NotNull
    public static final String TEMPLATE_CATEGORY_ID = "template_category_id";
    @NotNull
    public static final String TEMPLAET_PAGE_INDEX = "templaet_page_index";
    /**
     * The value is the constant name in upper case, like the last two SCENE_FEED_BACK_ keys.
     */
    @NotNull
    public static final String TOTAL_BACKUP_SIZE = "TOTAL_BACKUP_SIZE";
    @NotNull
    public static final String TUTORIAL_VIDEO_URL = "TutorialVideoUrl";
    @NotNull
    public static final String UPLOAD_RESULT = "UploadResult";
    @NotNull
    public static final String UPLOAD_STATUS = "uploadStatus";
    @NotNull
    public static final String USE_DRAFT = "UseDraft";
    @NotNull
    public static final String VIDEO_IS_SELECTED = "video_is_selected";
    @NotNull
    public static final String VIRTUAL_IMAGE = "VirtualImage";
    @NotNull
    public static final String VOICE_CONTROL_CHECK = "voice_control_check";
    @NotNull
    public static final String VOICE_WAKE_UP = "voice_wake_up";
    @NotNull
    public static final String COLLABORATION_WAKE_UP = "collaboration_wake_up";
    @NotNull
    public static final String WAIT_DOWNLOAD_FILE_NUM = "WaitDownloadFileNum";
    /**
     * WEAR_DETECTION_SAR and WEAR_DETECTION_SENSITIVITY are separate snake_case entries.
     */
    @NotNull
    public static final String WEAR_DETECTION_SAR = "wear_detection_sar";
    @NotNull
    public static final String WEAR_DETECTION_SENSITIVITY = "wear_detection_sensitivity";
    @NotNull
    public static final String WIFI_NAME = "WifiName";
    @NotNull
    public static final String WIFI_PASS = "WifiPass";
    @NotNull
    public static final String XIAOMI_CORE_INFO = "XiaomiCoreInfo";

    /**
     * Private, so nothing outside the class can create an object and INSTANCE stays the only one.
     */
    private ConfigKeys() {
    }
}

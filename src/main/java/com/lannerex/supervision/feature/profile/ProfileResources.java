/*
 * Gathers the feature's resource ids into nested holder classes by kind: arrays, colours,
 * drawables, view ids, layouts, styles and strings. Each field holds the value of the R entry it
 * is named after. The class has no methods and no mutable state. The outer class and every nested
 * class have private constructors, so they are reached only through static fields such as
 * ProfileResources.IdResources.tvTitle. Because each field reads R, renaming or deleting a
 * resource makes this file fail to compile. Two groups, layout and string, copy R's own lowercase
 * class names, and a few resources appear in two groups.
 */
package com.lannerex.supervision.feature.profile;

/**
 * Resource identifiers of this feature, grouped as its callers name them. Each field reads
 * this package's R (built by tools/resources.sh).
 */
public final class ProfileResources {
    /**
     * Never instantiated; the class only namespaces the groups below, and each nested group
     * repeats the same private-constructor pattern.
     */
    private ProfileResources() {}

    /**
     * Array resource ids. privacy_clicks holds the id of the array, not its contents, which still
     * have to be loaded through Resources.
     */
    public static final class ArrayResources {
        private ArrayResources() {}
        /**
         * Resource ids are numbered when the app is built and can change between builds. When a
         * choice must survive an app update, persist the resource name rather than the int.
         */
        public static final int privacy_clicks = R.array.privacy_clicks;
    }

    /**
     * Colour resource ids, not ARGB values. Resolve red or white_20 through Resources or
     * ContextCompat before use, since a setter that expects a colour would otherwise paint the
     * id's bits.
     */
    public static final class ColorResources {
        private ColorResources() {}
        public static final int red = R.color.red;
        public static final int white_20 = R.color.white_20;
    }

    /**
     * Drawable ids are split between this group and DrawableResources, and no name appears in
     * both. Search both before adding one, so a drawable does not gain two constants.
     */
    public static final class DrawableIds {
        private DrawableIds() {}
        public static final int add_devices = R.drawable.add_devices;
        public static final int ic_blue = R.drawable.ic_blue;
        public static final int ic_camera = R.drawable.ic_camera;
        public static final int ic_list_az_focus = R.drawable.ic_list_az_focus;
        public static final int ic_location = R.drawable.ic_location;
        public static final int ic_nearby = R.drawable.ic_nearby;
        public static final int ic_notification = R.drawable.ic_notification;
        public static final int ic_photo_select = R.drawable.ic_photo_select;
        public static final int ic_radio_default = R.drawable.ic_radio_default;
        public static final int ic_right_arrow = R.drawable.ic_right_arrow;
        public static final int ic_storage = R.drawable.ic_storage;
    }

    /**
     * Holds the remaining drawable ids. Like those in DrawableIds, they go to a drawable loader
     * such as ContextCompat.getDrawable or Compose painterResource, which look the id up in the
     * current configuration.
     */
    public static final class DrawableResources {
        private DrawableResources() {}
        public static final int device_glass_middle = R.drawable.device_glass_middle;
        /**
         * ss2_find_one, ss_find_one and sss_find_one are three separate R entries, so each yields
         * its own drawable.
         */
        public static final int ss2_find_one = R.drawable.ss2_find_one;
        public static final int ss_find_one = R.drawable.ss_find_one;
        public static final int sss_find_one = R.drawable.sss_find_one;
    }

    /**
     * View ids, for findViewById or view binding lookups. An id name may be used in several
     * layouts, so a constant such as recyclerView finds a view in whichever tree it is searched.
     * The root passed to the lookup decides which view comes back, and a tree without that id
     * yields null.
     */
    public static final class IdResources {
        private IdResources() {}
        /**
         * Entries run in ASCII name order, with capitals before lower case and underscores after
         * capitals; for example, tvVoiceWakeUpImprovementTip comes before tv_my_feed_back. Keeping
         * that order shows at a glance whether a name already exists.
         */
        public static final int appService = R.id.appService;
        public static final int bleScan = R.id.bleScan;
        public static final int bleScanStop = R.id.bleScanStop;
        public static final int bottom_container = R.id.bottom_container;
        public static final int btn_close = R.id.btn_close;
        public static final int checkBox = R.id.checkBox;
        public static final int checkBoxRoomLog = R.id.checkBoxRoomLog;
        public static final int checkUpgrade = R.id.checkUpgrade;
        public static final int clFirmContent = R.id.clFirmContent;
        public static final int clQuestionDesc = R.id.clQuestionDesc;
        public static final int composeView = R.id.composeView;
        public static final int ds_change_ava = R.id.ds_change_ava;
        public static final int edContact = R.id.edContact;
        public static final int etNick = R.id.etNick;
        public static final int etQuestionDesc = R.id.etQuestionDesc;
        public static final int firmDevelopSwitch = R.id.firmDevelopSwitch;
        public static final int firmWarreSwitch = R.id.firmWarreSwitch;
        public static final int groupError = R.id.groupError;
        public static final int groupFailed = R.id.groupFailed;
        public static final int groupLoading = R.id.groupLoading;
        public static final int groupSuccess = R.id.groupSuccess;
        public static final int ivArrow = R.id.ivArrow;
        public static final int ivAvatar = R.id.ivAvatar;
        public static final int ivDelete = R.id.ivDelete;
        public static final int ivFeedbackSuccess = R.id.ivFeedbackSuccess;
        public static final int ivPhoto = R.id.ivPhoto;
        public static final int ivPlayButton = R.id.ivPlayButton;
        public static final int ivSave = R.id.ivSave;
        public static final int llBox = R.id.llBox;
        public static final int llmICP = R.id.llmICP;
        public static final int loadingView = R.id.loadingView;
        public static final int logoutButton = R.id.logoutButton;
        public static final int photo_view = R.id.photo_view;
        public static final int play_pause_button = R.id.play_pause_button;
        public static final int privacyContent = R.id.privacyContent;
        public static final int productPlanningSwitch = R.id.productPlanningSwitch;
        /**
         * A RadioGroup reports the id of its checked button. A checked-change listener can compare
         * that id with these radio constants only when the buttons carry these ids in the inflated
         * layout.
         */
        public static final int radioConnection = R.id.radioConnection;
        public static final int radioFemale = R.id.radioFemale;
        public static final int radioGroup = R.id.radioGroup;
        public static final int radioMale = R.id.radioMale;
        public static final int radioOnline = R.id.radioOnline;
        public static final int radioOnlineEurope = R.id.radioOnlineEurope;
        public static final int radioOnlineRussia = R.id.radioOnlineRussia;
        public static final int radioOnlineSingapore = R.id.radioOnlineSingapore;
        public static final int radioOnlineUSA = R.id.radioOnlineUSA;
        public static final int radioPreview = R.id.radioPreview;
        public static final int radioTest = R.id.radioTest;
        public static final int recyclerView = R.id.recyclerView;
        public static final int resetPasswordButton = R.id.resetPasswordButton;
        public static final int scollView = R.id.scollView;
        public static final int serviceImprovementSwitch = R.id.serviceImprovementSwitch;
        public static final int space = R.id.space;
        public static final int speechRecognitionImprovementSwitch = R.id.speechRecognitionImprovementSwitch;
        /**
         * The st-prefixed ids sit together only through sorting. Nothing here ties them to one
         * layout, so check the layout before assuming a screen holds them all.
         */
        public static final int stAbout = R.id.stAbout;
        public static final int stAboutApp = R.id.stAboutApp;
        public static final int stAccount = R.id.stAccount;
        public static final int stCheckUpdate = R.id.stCheckUpdate;
        public static final int stDeveloper = R.id.stDeveloper;
        public static final int stEmail = R.id.stEmail;
        public static final int stHistory = R.id.stHistory;
        public static final int stICP = R.id.stICP;
        public static final int stNation = R.id.stNation;
        public static final int stOtherAccount = R.id.stOtherAccount;
        public static final int stPolicy = R.id.stPolicy;
        public static final int stPrivacy = R.id.stPrivacy;
        public static final int stQA = R.id.stQA;
        public static final int stRemoveAccount = R.id.stRemoveAccount;
        public static final int stResetApp = R.id.stResetApp;
        public static final int stResetPasswork = R.id.stResetPasswork;
        public static final int stSetPrivacy = R.id.stSetPrivacy;
        public static final int stStatement = R.id.stStatement;
        public static final int stStore = R.id.stStore;
        public static final int stUserNick = R.id.stUserNick;
        public static final int stUserSex = R.id.stUserSex;
        public static final int test = R.id.test;
        public static final int titlebar = R.id.titlebar;
        public static final int top_container = R.id.top_container;
        public static final int tvApplyTip = R.id.tvApplyTip;
        public static final int tvCanale = R.id.tvCanale;
        /**
         * tvCanale and tvCancel are two distinct R entries with different values, so they are not
         * interchangeable in a lookup.
         */
        public static final int tvCancel = R.id.tvCancel;
        public static final int tvComplete = R.id.tvComplete;
        public static final int tvCopyLogs = R.id.tvCopyLogs;
        public static final int tvCurrentTip = R.id.tvCurrentTip;
        public static final int tvDebugNotice = R.id.tvDebugNotice;
        public static final int tvDesc = R.id.tvDesc;
        public static final int tvDescCount = R.id.tvDescCount;
        public static final int tvDevelop = R.id.tvDevelop;
        public static final int tvErrorCancel = R.id.tvErrorCancel;
        public static final int tvErrorTip = R.id.tvErrorTip;
        public static final int tvErrorTitle = R.id.tvErrorTitle;
        public static final int tvFailTip = R.id.tvFailTip;
        public static final int tvFailTitle = R.id.tvFailTitle;
        public static final int tvFeedbackSuccess = R.id.tvFeedbackSuccess;
        public static final int tvFirmwarreChotroll = R.id.tvFirmwarreChotroll;
        public static final int tvFirmwarreChotrollTip = R.id.tvFirmwarreChotrollTip;
        public static final int tvHostSwitch = R.id.tvHostSwitch;
        public static final int tvLoadingTip = R.id.tvLoadingTip;
        public static final int tvManageTipContent = R.id.tvManageTipContent;
        public static final int tvManageTipTitle = R.id.tvManageTipTitle;
        public static final int tvMediaIndex = R.id.tvMediaIndex;
        public static final int tvName = R.id.tvName;
        public static final int tvNextStep = R.id.tvNextStep;
        public static final int tvOneKeyShare = R.id.tvOneKeyShare;
        public static final int tvOtherTipTitle = R.id.tvOtherTipTitle;
        public static final int tvProductPlanning = R.id.tvProductPlanning;
        public static final int tvProductPlanningTip = R.id.tvProductPlanningTip;
        public static final int tvPropertyTipContent = R.id.tvPropertyTipContent;
        public static final int tvPropertyTipTitle = R.id.tvPropertyTipTitle;
        public static final int tvQuestion = R.id.tvQuestion;
        public static final int tvReConnectedFailTip = R.id.tvReConnectedFailTip;
        public static final int tvRemoveProrerty = R.id.tvRemoveProrerty;
        public static final int tvRoomLog = R.id.tvRoomLog;
        public static final int tvSaveTipContent = R.id.tvSaveTipContent;
        public static final int tvSaveTipTitle = R.id.tvSaveTipTitle;
        public static final int tvServiceImprovement = R.id.tvServiceImprovement;
        public static final int tvServiceImprovementTip = R.id.tvServiceImprovementTip;
        public static final int tvSignOut = R.id.tvSignOut;
        public static final int tvSpeechRecognitionImprovement = R.id.tvSpeechRecognitionImprovement;
        public static final int tvSpeechRecognitionImprovementTip = R.id.tvSpeechRecognitionImprovementTip;
        public static final int tvSubmit = R.id.tvSubmit;
        public static final int tvSure = R.id.tvSure;
        public static final int tvTitle = R.id.tvTitle;
        public static final int tvUserAccount = R.id.tvUserAccount;
        public static final int tvValue = R.id.tvValue;
        public static final int tvVersion = R.id.tvVersion;
        public static final int tvVoiceWakeUpImprovement = R.id.tvVoiceWakeUpImprovement;
        public static final int tvVoiceWakeUpImprovementTip = R.id.tvVoiceWakeUpImprovementTip;
        public static final int tv_my_feed_back = R.id.tv_my_feed_back;
        public static final int videoEditor = R.id.videoEditor;
        public static final int videoExplorer = R.id.videoExplorer;
        public static final int video_surface = R.id.video_surface;
        public static final int viewCover = R.id.viewCover;
        public static final int viewDebug = R.id.viewDebug;
        public static final int viewDot = R.id.viewDot;
        public static final int viewLine = R.id.viewLine;
        public static final int viewPager2 = R.id.viewPager2;
        public static final int voiceWakeUpImprovementSwitch = R.id.voiceWakeUpImprovementSwitch;
        public static final int webview = R.id.webview;
    }

    /**
     * Layout ids for LayoutInflater.inflate, setContentView or a fragment's layout constructor.
     * fragment_nick_edit also sits in the lowercase layout group below; both fields read the same
     * R entry and hold the same value.
     */
    public static final class LayoutResources {
        private LayoutResources() {}
        public static final int adapter_other_account = R.layout.adapter_other_account;
        public static final int adapter_selected_photo = R.layout.adapter_selected_photo;
        public static final int adapter_toggle_item = R.layout.adapter_toggle_item;
        public static final int dialog_feedback_state = R.layout.dialog_feedback_state;
        public static final int dialog_hexa_host_switch = R.layout.dialog_hexa_host_switch;
        public static final int dialog_logout_service_tip = R.layout.dialog_logout_service_tip;
        public static final int dialog_remove_account = R.layout.dialog_remove_account;
        public static final int dialog_unbind_other_account = R.layout.dialog_unbind_other_account;
        public static final int dialog_withdraw_tip = R.layout.dialog_withdraw_tip;
        public static final int fragment_about_app = R.layout.fragment_about_app;
        public static final int fragment_account_manager = R.layout.fragment_account_manager;
        public static final int fragment_hexa_toggle = R.layout.fragment_hexa_toggle;
        public static final int fragment_nick_edit = R.layout.fragment_nick_edit;
        public static final int fragment_other_account = R.layout.fragment_other_account;
        public static final int fragment_pager = R.layout.fragment_pager;
        public static final int fragment_persion = R.layout.fragment_persion;
        public static final int fragment_photo_pager = R.layout.fragment_photo_pager;
        public static final int fragment_privacy_set = R.layout.fragment_privacy_set;
        public static final int fragment_profile = R.layout.fragment_profile;
        public static final int fragment_question_classify = R.layout.fragment_question_classify;
        public static final int fragment_question_feed_back = R.layout.fragment_question_feed_back;
        public static final int fragment_remove_account_apply = R.layout.fragment_remove_account_apply;
        public static final int fragment_remove_account_reminder = R.layout.fragment_remove_account_reminder;
        public static final int fragment_setting = R.layout.fragment_setting;
        public static final int fragment_sex_choose = R.layout.fragment_sex_choose;
        public static final int item_question_classify = R.layout.item_question_classify;
        public static final int view_setting_item = R.layout.view_setting_item;
    }

    /**
     * ProfileStyles.dialogFromBottom and StyleResources.dialogFromBottom both read
     * R.style.dialogFromBottom. They always hold the same value, and a style change reaches
     * callers of either.
     */
    public static final class ProfileStyles {
        private ProfileStyles() {}
        public static final int MyPopupStyle = R.style.MyPopupStyle;
        public static final int dialogFromBottom = R.style.dialogFromBottom;
    }

    /**
     * String ids, not text: load them with getString or Compose stringResource, which resolve them
     * in the current locale. A format string still needs its arguments at that call.
     */
    public static final class StringResources {
        private StringResources() {}
        public static final int Next = R.string.Next;
        public static final int No_Network = R.string.No_Network;
        public static final int SureCancelAgreeReadCheckLogout = R.string.SureCancelAgreeReadCheckLogout;
        public static final int SureLogoutServiceDoneToast = R.string.SureLogoutServiceDoneToast;
        public static final int SureLogoutServiceRead = R.string.SureLogoutServiceRead;
        public static final int access_fine_location_descs = R.string.access_fine_location_descs;
        public static final int account = R.string.account;
        public static final int action_copy = R.string.action_copy;
        public static final int cancel = R.string.cancel;
        public static final int commited_feedback = R.string.commited_feedback;
        public static final int confirmLogout = R.string.confirmLogout;
        public static final int confirmLogoutBtname = R.string.confirmLogoutBtname;
        public static final int customer_phone = R.string.customer_phone;
        public static final int deviceALiving = R.string.deviceALiving;
        public static final int extra_logs = R.string.extra_logs;
        public static final int feedBackClassify = R.string.feedBackClassify;
        public static final int feedBackDeviceNoConnect = R.string.feedBackDeviceNoConnect;
        public static final int feedBackSelectQuestion = R.string.feedBackSelectQuestion;
        public static final int feed_back_commited = R.string.feed_back_commited;
        public static final int feed_back_detail = R.string.feed_back_detail;
        public static final int feedbackConfirm = R.string.feedbackConfirm;
        public static final int feedbackConnectAndCommit = R.string.feedbackConnectAndCommit;
        public static final int feedbackConnectFailed = R.string.feedbackConnectFailed;
        public static final int feedbackConnectFailedTitle = R.string.feedbackConnectFailedTitle;
        public static final int feedbackFetching = R.string.feedbackFetching;
        public static final int feedbackGetingLog = R.string.feedbackGetingLog;
        public static final int feedbackNetError = R.string.feedbackNetError;
        public static final int feedbackNoConnect = R.string.feedbackNoConnect;
        public static final int feedback_code = R.string.feedback_code;
        public static final int female = R.string.female;
        public static final int getRoomLogPathFailed = R.string.getRoomLogPathFailed;
        public static final int hexaLanguage = R.string.hexaLanguage;
        public static final int hostOnline = R.string.hostOnline;
        public static final int hostPreview = R.string.hostPreview;
        public static final int hostTest = R.string.hostTest;
        public static final int libs_cant_find_app_open_url = R.string.libs_cant_find_app_open_url;
        public static final int libs_connecting_device = R.string.libs_connecting_device;
        public static final int libs_empty = R.string.libs_empty;
        public static final int libs_feedback_device_connecting = R.string.libs_feedback_device_connecting;
        public static final int libs_others = R.string.libs_others;
        public static final int libs_retry = R.string.libs_retry;
        public static final int libs_toast_file_not_exists = R.string.libs_toast_file_not_exists;
        public static final int libs_toast_tip_copy_failed = R.string.libs_toast_tip_copy_failed;
        public static final int libs_yes = R.string.libs_yes;
        public static final int logoutServiceContent1 = R.string.logoutServiceContent1;
        public static final int logoutServiceContent2 = R.string.logoutServiceContent2;
        public static final int logoutServiceContent21 = R.string.logoutServiceContent21;
        public static final int logoutServiceContentTitle1 = R.string.logoutServiceContentTitle1;
        public static final int logoutServiceContentTitle11 = R.string.logoutServiceContentTitle11;
        public static final int logoutServiceContentTitle12 = R.string.logoutServiceContentTitle12;
        public static final int logoutServicePrivacy = R.string.logoutServicePrivacy;
        public static final int male = R.string.male;
        public static final int manageFiles = R.string.manageFiles;
        public static final int multiple_devices_wake_up = R.string.multiple_devices_wake_up;
        public static final int my_feed_back = R.string.my_feed_back;
        public static final int o95DefaultName = R.string.o95DefaultName;
        public static final int o95ImageName = R.string.o95ImageName;
        public static final int o95RecordName = R.string.o95RecordName;
        public static final int o95TranslateName = R.string.o95TranslateName;
        public static final int permissManager = R.string.permissManager;
        public static final int permissionAddressBookDesc = R.string.permissionAddressBookDesc;
        public static final int permissionAddressBookTitle = R.string.permissionAddressBookTitle;
        public static final int permissionBlueToothDesc = R.string.permissionBlueToothDesc;
        public static final int permissionBlueToothTitle = R.string.permissionBlueToothTitle;
        public static final int permissionCameraDesc = R.string.permissionCameraDesc;
        public static final int permissionCameraTitle = R.string.permissionCameraTitle;
        public static final int permissionDisPermit = R.string.permissionDisPermit;
        public static final int permissionFindNearByDeviceDesc = R.string.permissionFindNearByDeviceDesc;
        public static final int permissionFindNearByDeviceTitle = R.string.permissionFindNearByDeviceTitle;
        public static final int permissionLocationDesc = R.string.permissionLocationDesc;
        public static final int permissionLocationTitle = R.string.permissionLocationTitle;
        public static final int permissionNotificationDesc = R.string.permissionNotificationDesc;
        public static final int permissionNotificationTitle = R.string.permissionNotificationTitle;
        public static final int permissionPermit = R.string.permissionPermit;
        public static final int permissionStorageDesc = R.string.permissionStorageDesc;
        public static final int permissionStorageTitle = R.string.permissionStorageTitle;
        public static final int questionBatteryLife = R.string.questionBatteryLife;
        public static final int questionBeepFeedback = R.string.questionBeepFeedback;
        public static final int questionBindDevice = R.string.questionBindDevice;
        public static final int questionBleConnect = R.string.questionBleConnect;
        public static final int questionConnection = R.string.questionConnection;
        public static final int questionContact = R.string.questionContact;
        public static final int questionDeviceCharging = R.string.questionDeviceCharging;
        public static final int questionDevicePictureEffect = R.string.questionDevicePictureEffect;
        public static final int questionDeviceRecord = R.string.questionDeviceRecord;
        public static final int questionEdite = R.string.questionEdite;
        public static final int questionFileTrassion = R.string.questionFileTrassion;
        public static final int questionLoginOrRegist = R.string.questionLoginOrRegist;
        public static final int questionPhotoAndRadio = R.string.questionPhotoAndRadio;
        public static final int questionSetting = R.string.questionSetting;
        public static final int questionSoundQuality = R.string.questionSoundQuality;
        public static final int questionTouchOperation = R.string.questionTouchOperation;
        public static final int questionUpdate = R.string.questionUpdate;
        public static final int questionVolume = R.string.questionVolume;
        public static final int questionWearDetection = R.string.questionWearDetection;
        public static final int questionWearingExperience = R.string.questionWearingExperience;
        public static final int questiondescCount = R.string.questiondescCount;
        public static final int removeAccount = R.string.removeAccount;
        public static final int resetGuideConfirm = R.string.resetGuideConfirm;
        public static final int roomLogTip = R.string.roomLogTip;
        /**
         * roomLogTip and room_log_tip are separate R entries, so they hold different ids and can
         * carry different text.
         */
        public static final int room_log_tip = R.string.room_log_tip;
        public static final int settingAccount = R.string.settingAccount;
        public static final int settingHelp = R.string.settingHelp;
        public static final int shareto = R.string.shareto;
        public static final int ss2DefaultName = R.string.ss2DefaultName;
        public static final int ss2_questionContact = R.string.ss2_questionContact;
        public static final int ssDefaultName = R.string.ssDefaultName;
        public static final int sssDefaultName = R.string.sssDefaultName;
        public static final int svDefaultName = R.string.svDefaultName;
        public static final int tip_dialog_calendar_direction_for_word = R.string.tip_dialog_calendar_direction_for_word;
        public static final int tip_feedback_high_temperature = R.string.tip_feedback_high_temperature;
        public static final int tip_feedback_high_temperature_desc = R.string.tip_feedback_high_temperature_desc;
        public static final int tip_feedback_low_battery = R.string.tip_feedback_low_battery;
        public static final int tip_feedback_low_battery_desc = R.string.tip_feedback_low_battery_desc;
        public static final int tip_feedback_recording = R.string.tip_feedback_recording;
        public static final int tip_feedback_recording_desc = R.string.tip_feedback_recording_desc;
        public static final int tip_remind_function_desc = R.string.tip_remind_function_desc;
        public static final int tip_request_enable_wifi = R.string.tip_request_enable_wifi;
        public static final int tips_copy_done = R.string.tips_copy_done;
        public static final int tips_copy_success_two = R.string.tips_copy_success_two;
        public static final int unBindHint = R.string.unBindHint;
        public static final int unBindTitle = R.string.unBindTitle;
        public static final int unbind = R.string.unbind;
    }

    /**
     * Holds only dialogFromBottom, the same R.style value that ProfileStyles exposes. Apply it as
     * a theme or style id, for example as a Dialog constructor's theme argument.
     */
    public static final class StyleResources {
        private StyleResources() {}
        public static final int dialogFromBottom = R.style.dialogFromBottom;
    }

    /**
     * Lowercase like R.layout, so ProfileResources.layout.fragment_nick_edit reads the same as
     * R.layout.fragment_nick_edit. Its one entry duplicates LayoutResources.fragment_nick_edit.
     */
    public static final class layout {
        private layout() {}
        public static final int fragment_nick_edit = R.layout.fragment_nick_edit;
    }

    /**
     * Lowercase like R.string. editSuccess and nickEditTip are kept only here, not in
     * StringResources, so search both groups for a string id.
     */
    public static final class string {
        private string() {}
        public static final int editSuccess = R.string.editSuccess;
        public static final int nickEditTip = R.string.nickEditTip;
    }
}

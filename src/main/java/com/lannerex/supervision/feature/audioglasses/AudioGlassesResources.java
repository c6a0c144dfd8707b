/*
 * Gathers the feature's resource ids into static int fields of nested holder classes, one holder
 * per resource kind or caller grouping, with each field copying an entry of this package's R.
 * Callers read a field and pass the int to Android APIs that take resource ids; no method runs and
 * no state changes after class initialization. Several R entries are exposed under more than one
 * holder, here and in AudioGlassesRes. A renamed or removed resource therefore has to be changed
 * in each holder that reads it. The one array field, under Styleable, refers to R's styleable
 * attribute array rather than a single id.
 */
package com.lannerex.supervision.feature.audioglasses;

/**
 * Resource identifiers of this feature, grouped as its callers name them. Each field reads
 * this package's R (built by tools/resources.sh).
 */
public final class AudioGlassesResources {
    /**
     * Every holder in this file has a private constructor, so none is created from outside. The
     * holders serve only as namespaces for their static final fields.
     */
    private AudioGlassesResources() {}

    /**
     * Color ids whose three entries appear in no other holder of this file; the white_ entries in
     * AudioGlassesRes.color read different R entries from white_60.
     */
    public static final class Color2 {
        private Color2() {}

        /**
         * The name reads like a color value, but like every field here it holds a resource id.
         * Resolve it through the resources before using it as a color int, or the id's own bits
         * would be drawn as the color.
         */
        public static final int color_ff0050 = R.color.color_ff0050;
        public static final int pageNewBackground = R.color.pageNewBackground;
        public static final int white_60 = R.color.white_60;
    }

    /**
     * Holds a dimension id; the pixel size comes from resolving it against the current display
     * metrics, so one id can yield different pixel counts on different screens.
     */
    public static final class Dimen {
        private Dimen() {}

        /**
         * The digits belong to the resource's name only; the resolved size depends on how
         * R.dimen.dp_26 is defined and on screen density.
         */
        public static final int dp_26 = R.dimen.dp_26;
    }

    /**
     * A second drawable holder whose entries overlap none in DrawableIds, Drawables or drawable,
     * so each of these drawables has a single name in this file.
     */
    public static final class Drawable2 {
        private Drawable2() {}

        public static final int gesture_settings_top_pic_ss2 = R.drawable.gesture_settings_top_pic_ss2;
        public static final int ic_notification_notice = R.drawable.ic_notification_notice;
        public static final int ss_home_device = R.drawable.ss_home_device;
    }

    /**
     * Drawable ids for callers of this holder. Two of them, ic_radio_default and
     * ic_radio_selected, are also exposed by AudioGlassesRes.Drawable from the same R entries, so
     * both paths give equal ints.
     */
    public static final class DrawableIds {
        private DrawableIds() {}

        /**
         * Resource ids are assigned at build time and can differ between builds, so these ints
         * identify drawables only within the running app and are not stable keys to store.
         */
        public static final int after_sale_sar = R.drawable.after_sale_sar;
        public static final int ic_empty_folder = R.drawable.ic_empty_folder;
        public static final int ic_onboarding_nomal = R.drawable.ic_onboarding_nomal;
        public static final int ic_onboarding_secret = R.drawable.ic_onboarding_secret;
        /**
         * Field order is not alphabetical: ic_radio_selected comes two lines below, after
         * ic_recording_blue_selsted. Order carries no meaning because each field is read by name.
         */
        public static final int ic_radio_default = R.drawable.ic_radio_default;
        public static final int ic_recording_blue_selsted = R.drawable.ic_recording_blue_selsted;
        public static final int ic_radio_selected = R.drawable.ic_radio_selected;
        public static final int ic_recording_bt_close = R.drawable.ic_recording_bt_close;
        public static final int ic_recording_white_delete = R.drawable.ic_recording_white_delete;
        public static final int ic_recording_white_exp = R.drawable.ic_recording_white_exp;
        public static final int ic_recording_white_share = R.drawable.ic_recording_white_share;
        public static final int ic_service_error = R.drawable.ic_service_error;
        public static final int ic_transcription_fail = R.drawable.ic_transcription_fail;
        public static final int icon_right_arrow = R.drawable.icon_right_arrow;
        public static final int icon_summary_right_arrow = R.drawable.icon_summary_right_arrow;
    }

    /**
     * Only two drawable ids, kept apart from DrawableIds and Drawable2, which hold neither of
     * these entries.
     */
    public static final class Drawables {
        private Drawables() {}

        public static final int ic_app_beta = R.drawable.ic_app_beta;
        public static final int sensor_calibration = R.drawable.sensor_calibration;
    }

    /**
     * Layout ids that callers inflate by passing the int to a layout inflater; each id names one
     * layout resource.
     */
    public static final class Layout2 {
        private Layout2() {}

        public static final int dialog_device_update_checking = R.layout.dialog_device_update_checking;
        /**
         * This field and fragment_cervical_healthy below are also read by AudioGlassesRes.Layout
         * and AudioGlassesRes.layout, so those holders return the same ints as these two fields.
         */
        public static final int dialog_gestrue_setting = R.layout.dialog_gestrue_setting;
        public static final int dialog_record_exp = R.layout.dialog_record_exp;
        public static final int dialog_setting_bottom_close = R.layout.dialog_setting_bottom_close;
        /**
         * Names such as dialog_ss_device_pricacy_useragree are spelled exactly as in R. Any other
         * spelling here would name a field R does not have, and the class would not compile.
         */
        public static final int dialog_ss_device_pricacy_useragree = R.layout.dialog_ss_device_pricacy_useragree;
        public static final int dialog_ss_revok_privacy = R.layout.dialog_ss_revok_privacy;
        public static final int dialog_ss_revok_privacy_resure = R.layout.dialog_ss_revok_privacy_resure;
        public static final int dialog_unbind_ss = R.layout.dialog_unbind_ss;
        public static final int dialog_unbind_state_ss = R.layout.dialog_unbind_state_ss;
        public static final int fragment_after_sale_test_tool = R.layout.fragment_after_sale_test_tool;
        public static final int fragment_cervical_healthy = R.layout.fragment_cervical_healthy;
        public static final int fragment_cervical_spine = R.layout.fragment_cervical_spine;
        public static final int fragment_device_ota = R.layout.fragment_device_ota;
        public static final int fragment_ss2_home = R.layout.fragment_ss2_home;
    }

    /**
     * Raw resource ids. This is the only holder where field names differ from the R entries they
     * read: each drops the wear_calibration_ prefix, so searching for state0 will not find the
     * resource name.
     */
    public static final class RawIds {
        private RawIds() {}

        /**
         * The digit suffix carries over unchanged: state0 reads wear_calibration_state0, state1
         * reads wear_calibration_state1 and state2 reads wear_calibration_state2.
         */
        public static final int state0 = R.raw.wear_calibration_state0;
        public static final int state1 = R.raw.wear_calibration_state1;
        public static final int state2 = R.raw.wear_calibration_state2;
    }

    /**
     * String ids in one large holder. Each int is a key resolved to text in the current locale
     * when a caller passes it to a string lookup, so the id itself stays the same whatever the
     * language.
     */
    public static final class StringIds {
        private StringIds() {}

        /**
         * Entries are not sorted, and related names are not always adjacent. For example,
         * ss2RecordTranscriptionFailTitle sits among the ss2RecordExport fields, so look fields up
         * by name rather than by position.
         */
        public static final int afterSaleBluetoothError = R.string.afterSaleBluetoothError;
        public static final int afterSaleBluetoothErrorDetails = R.string.afterSaleBluetoothErrorDetails;
        public static final int afterSaleBluetoothErrorExit = R.string.afterSaleBluetoothErrorExit;
        public static final int afterSaleDeviceBattery = R.string.afterSaleDeviceBattery;
        public static final int afterSaleDeviceName = R.string.afterSaleDeviceName;
        public static final int afterSaleDeviceSN = R.string.afterSaleDeviceSN;
        public static final int afterSaleDeviceVersion = R.string.afterSaleDeviceVersion;
        public static final int afterSaleEnterFail = R.string.afterSaleEnterFail;
        public static final int afterSaleExit = R.string.afterSaleExit;
        public static final int afterSaleFailButton = R.string.afterSaleFailButton;
        public static final int afterSaleFailCommandFail = R.string.afterSaleFailCommandFail;
        public static final int afterSaleNeedDischarging = R.string.afterSaleNeedDischarging;
        public static final int afterSaleNoTicket = R.string.afterSaleNoTicket;
        public static final int afterSalePassButton = R.string.afterSalePassButton;
        public static final int afterSaleReportLight = R.string.afterSaleReportLight;
        public static final int afterSaleReportMic = R.string.afterSaleReportMic;
        public static final int afterSaleReportSar = R.string.afterSaleReportSar;
        public static final int afterSaleReportSpeaker = R.string.afterSaleReportSpeaker;
        public static final int afterSaleReportTouch = R.string.afterSaleReportTouch;
        public static final int afterSaleSAROffCaption = R.string.afterSaleSAROffCaption;
        public static final int afterSaleSAROffStatus = R.string.afterSaleSAROffStatus;
        public static final int afterSaleSAROnCaption = R.string.afterSaleSAROnCaption;
        public static final int afterSaleSAROnStatus = R.string.afterSaleSAROnStatus;
        public static final int afterSaleSARPageCaption = R.string.afterSaleSARPageCaption;
        public static final int afterSaleSARPageTitle = R.string.afterSaleSARPageTitle;
        public static final int afterSaleSpeakerDesCaption = R.string.afterSaleSpeakerDesCaption;
        public static final int afterSaleSpeakerDesSubCaption = R.string.afterSaleSpeakerDesSubCaption;
        public static final int afterSaleSpeakerPlayingCaption = R.string.afterSaleSpeakerPlayingCaption;
        public static final int afterSaleSpeakerTitle = R.string.afterSaleSpeakerTitle;
        public static final int afterSaleStart = R.string.afterSaleStart;
        public static final int afterSaleToolTitle = R.string.afterSaleToolTitle;
        public static final int afterSaleTouchStatusAbnormal = R.string.afterSaleTouchStatusAbnormal;
        public static final int afterSaleTouchStatusNormal = R.string.afterSaleTouchStatusNormal;
        /**
         * bluetoothNotConnected, ssDeviceNotConnected and ss2RecordNoConnectTip read three
         * separate R entries, so each caller gets the id of the specific entry it names.
         */
        public static final int bluetoothNotConnected = R.string.bluetoothNotConnected;
        public static final int calibration_start = R.string.calibration_start;
        /**
         * Same R.string.cancel entry as string.cancel at the end of this file. libs_cancel below
         * reads a different entry, R.string.libs_cancel, so it carries a different id.
         */
        public static final int cancel = R.string.cancel;
        public static final int chargingNoBatteryDeviceStatus = R.string.chargingNoBatteryDeviceStatus;
        public static final int configFailed = R.string.configFailed;
        public static final int deviceConnectFailed = R.string.deviceConnectFailed;
        public static final int deviceConnectedNoBatteryStatus = R.string.deviceConnectedNoBatteryStatus;
        /**
         * deviceDisconnectPlsRetry and deviceDisconnectPlsRetry2 read two separate R entries, so
         * callers choosing between them get two distinct ids.
         */
        public static final int deviceDisconnectPlsRetry = R.string.deviceDisconnectPlsRetry;
        public static final int deviceDisconnectPlsRetry2 = R.string.deviceDisconnectPlsRetry2;
        public static final int deviceSS2ChangeStatus = R.string.deviceSS2ChangeStatus;
        public static final int deviceSS2ConnectedStatus = R.string.deviceSS2ConnectedStatus;
        public static final int deviceUpdateCheckError = R.string.deviceUpdateCheckError;
        public static final int deviceUpdateErrorTip = R.string.deviceUpdateErrorTip;
        public static final int deviceUpdateNetError = R.string.deviceUpdateNetError;
        public static final int deviceWearDetection = R.string.deviceWearDetection;
        /**
         * A field can only be added here for a name R.string already defines. Each initializer
         * names the R field directly, so an unknown name stops the class from compiling.
         */
        public static final int dialogGestureNone = R.string.dialogGestureNone;
        public static final int dialogLongPressItem1 = R.string.dialogLongPressItem1;
        public static final int dialogLongPressItem2 = R.string.dialogLongPressItem2;
        public static final int dialogLongPressItem3 = R.string.dialogLongPressItem3;
        public static final int dialogLongPressItem4 = R.string.dialogLongPressItem4;
        public static final int dialogLongPressItem6 = R.string.dialogLongPressItem6;
        public static final int dialogLongPressItem7 = R.string.dialogLongPressItem7;
        public static final int dialogLongPressTitle1 = R.string.dialogLongPressTitle1;
        public static final int dialogLongPressTitle2 = R.string.dialogLongPressTitle2;
        public static final int dialogLongPressTitle4 = R.string.dialogLongPressTitle4;
        public static final int dialogSlideItem1 = R.string.dialogSlideItem1;
        public static final int dialogSlideItem2 = R.string.dialogSlideItem2;
        public static final int dialogSlideTitle1 = R.string.dialogSlideTitle1;
        public static final int dialogSlideTitle2 = R.string.dialogSlideTitle2;
        public static final int dialogTouchItem1 = R.string.dialogTouchItem1;
        public static final int dialogTouchItem2 = R.string.dialogTouchItem2;
        public static final int dialogTouchItem4 = R.string.dialogTouchItem4;
        public static final int dialogTouchTitle1 = R.string.dialogTouchTitle1;
        public static final int goOpen = R.string.goOpen;
        /**
         * The libs_ entries sit beside unprefixed ones such as sure and cancel. Each pair reads a
         * different R entry, so libs_sure and sure are distinct ids.
         */
        public static final int libs_cancel = R.string.libs_cancel;
        public static final int libs_connecting_device = R.string.libs_connecting_device;
        public static final int libs_copy = R.string.libs_copy;
        public static final int libs_empty = R.string.libs_empty;
        public static final int libs_low_battery_less_30 = R.string.libs_low_battery_less_30;
        public static final int libs_retry = R.string.libs_retry;
        public static final int libs_sure = R.string.libs_sure;
        /**
         * onboardingGes1 through onboardingGes3 each pair with a Dec field that reads its own R
         * entry, six ids in all.
         */
        public static final int onboardingGes1 = R.string.onboardingGes1;
        public static final int onboardingGes1Dec = R.string.onboardingGes1Dec;
        public static final int onboardingGes2 = R.string.onboardingGes2;
        public static final int onboardingGes2Dec = R.string.onboardingGes2Dec;
        public static final int onboardingGes3 = R.string.onboardingGes3;
        public static final int onboardingGes3Dec = R.string.onboardingGes3Dec;
        public static final int plsPrepare = R.string.plsPrepare;
        public static final int plsPrepareAdjust = R.string.plsPrepareAdjust;
        public static final int recordTipToExp = R.string.recordTipToExp;
        public static final int record_error_network = R.string.record_error_network;
        public static final int shareto = R.string.shareto;
        /**
         * The ss2Record fields interleave with ss2RecordTip and ss2RecordCheckTip names further
         * down. Each is read independently from R and none is derived from another.
         */
        public static final int ss2DefaultName = R.string.ss2DefaultName;
        public static final int ss2HomeItemTitle = R.string.ss2HomeItemTitle;
        public static final int ss2Record = R.string.ss2Record;
        public static final int ss2RecordCall = R.string.ss2RecordCall;
        public static final int ss2RecordDelete = R.string.ss2RecordDelete;
        public static final int ss2RecordEditName = R.string.ss2RecordEditName;
        public static final int ss2RecordEditNameHint = R.string.ss2RecordEditNameHint;
        public static final int ss2RecordEmptyTip = R.string.ss2RecordEmptyTip;
        public static final int ss2RecordExport = R.string.ss2RecordExport;
        public static final int ss2RecordExportCancel = R.string.ss2RecordExportCancel;
        public static final int ss2RecordExportDoing = R.string.ss2RecordExportDoing;
        public static final int ss2RecordExportFailed = R.string.ss2RecordExportFailed;
        public static final int ss2RecordTranscriptionFailTitle = R.string.ss2RecordTranscriptionFailTitle;
        public static final int ss2RecordExportWait = R.string.ss2RecordExportWait;
        public static final int ss2RecordFaceToFace = R.string.ss2RecordFaceToFace;
        public static final int ss2RecordFileTitle = R.string.ss2RecordFileTitle;
        public static final int ss2RecordGlassesFile = R.string.ss2RecordGlassesFile;
        public static final int ss2RecordGlassesFileTip = R.string.ss2RecordGlassesFileTip;
        public static final int ss2RecordNoConnectTip = R.string.ss2RecordNoConnectTip;
        public static final int ss2RecordNoGetListTip = R.string.ss2RecordNoGetListTip;
        public static final int ss2RecordOverTime = R.string.ss2RecordOverTime;
        public static final int ss2RecordPhoneFile = R.string.ss2RecordPhoneFile;
        public static final int ss2RecordPhoneFileTip = R.string.ss2RecordPhoneFileTip;
        public static final int ss2RecordShareAudio = R.string.ss2RecordShareAudio;
        public static final int ss2RecordTipEnd = R.string.ss2RecordTipEnd;
        public static final int ss2RecordTipEndDes = R.string.ss2RecordTipEndDes;
        public static final int ss2RecordTipEndDevice = R.string.ss2RecordTipEndDevice;
        public static final int ss2RecordTipEndError = R.string.ss2RecordTipEndError;
        public static final int ss2RecordVideo = R.string.ss2RecordVideo;
        public static final int ssAutomaticVolume = R.string.ssAutomaticVolume;
        public static final int ssAutomaticVolumeDes = R.string.ssAutomaticVolumeDes;
        public static final int ssDeviceConnectionManagement = R.string.ssDeviceConnectionManagement;
        public static final int ssDeviceNotConnected = R.string.ssDeviceNotConnected;
        public static final int ssDualDeviceConnection = R.string.ssDualDeviceConnection;
        public static final int ssDualDeviceConnectionDes = R.string.ssDualDeviceConnectionDes;
        public static final int ssFastDial = R.string.ssFastDial;
        public static final int ssFindGlasses = R.string.ssFindGlasses;
        public static final int ssGameMode = R.string.ssGameMode;
        public static final int ssGameModeDes = R.string.ssGameModeDes;
        public static final int ssGameModeOffTip = R.string.ssGameModeOffTip;
        public static final int ssGameModeOnTip = R.string.ssGameModeOnTip;
        public static final int ssGestureLongPress = R.string.ssGestureLongPress;
        public static final int ssGestureSettings = R.string.ssGestureSettings;
        public static final int ssGestureSlide = R.string.ssGestureSlide;
        public static final int ssGestureTouch = R.string.ssGestureTouch;
        public static final int ssHearingProtection = R.string.ssHearingProtection;
        public static final int ssLongPressCallStatus = R.string.ssLongPressCallStatus;
        public static final int ssLongPressDisBluetooth = R.string.ssLongPressDisBluetooth;
        public static final int ssLongPressIncomingCallStatus = R.string.ssLongPressIncomingCallStatus;
        public static final int ssLongPressTheNonCallState = R.string.ssLongPressTheNonCallState;
        public static final int ssNotifyNoSpeech = R.string.ssNotifyNoSpeech;
        public static final int ssNotifySpeech = R.string.ssNotifySpeech;
        public static final int ssNotifySpeechContactsTip = R.string.ssNotifySpeechContactsTip;
        public static final int ssNotifySpeechPermission = R.string.ssNotifySpeechPermission;
        public static final int ssNotifySpeechPermissionTip = R.string.ssNotifySpeechPermissionTip;
        public static final int ssNotifySpeechTip2 = R.string.ssNotifySpeechTip2;
        public static final int ssNotifySpeechListTip = R.string.ssNotifySpeechListTip;
        public static final int ssNotifySpeechRateSetting = R.string.ssNotifySpeechRateSetting;
        public static final int ssNotifySpeechRateTitle = R.string.ssNotifySpeechRateTitle;
        public static final int ssNotifySpeechTip = R.string.ssNotifySpeechTip;
        public static final int ssNotifySpeechTip_ss2 = R.string.ssNotifySpeechTip_ss2;
        public static final int ssSetStandByTime = R.string.ssSetStandByTime;
        public static final int ssSlideLeftTemple = R.string.ssSlideLeftTemple;
        public static final int ssSlideRightTemple = R.string.ssSlideRightTemple;
        public static final int ssStandBy = R.string.ssStandBy;
        public static final int ssStandByTip = R.string.ssStandByTip;
        /**
         * The standby option fields ssStandby30s, ssStandby1m, ssStandby3m, ssStandbyAuto and
         * ssStandbyImm are only string ids; no duration value is stored in this class.
         */
        public static final int ssStandby1m = R.string.ssStandby1m;
        public static final int ssStandby30s = R.string.ssStandby30s;
        public static final int ssStandby3m = R.string.ssStandby3m;
        public static final int ssStandbyAuto = R.string.ssStandbyAuto;
        public static final int ssStandbyImm = R.string.ssStandbyImm;
        public static final int ssTouchLeftTemple = R.string.ssTouchLeftTemple;
        public static final int ssTouchRightTemple = R.string.ssTouchRightTemple;
        /**
         * Also read by string.sure, so both fields hold the same int.
         */
        public static final int sure = R.string.sure;
        /**
         * The template_ fields come in name and _desc pairs, six pairs in all, each read from its
         * own R entry.
         */
        public static final int template_auto_mode = R.string.template_auto_mode;
        public static final int template_auto_mode_desc = R.string.template_auto_mode_desc;
        public static final int template_class = R.string.template_class;
        public static final int template_class_desc = R.string.template_class_desc;
        public static final int template_interview = R.string.template_interview;
        public static final int template_interview_desc = R.string.template_interview_desc;
        public static final int template_lecture = R.string.template_lecture;
        public static final int template_lecture_desc = R.string.template_lecture_desc;
        public static final int template_meeting = R.string.template_meeting;
        public static final int template_meeting_desc = R.string.template_meeting_desc;
        public static final int template_talk = R.string.template_talk;
        public static final int template_talk_desc = R.string.template_talk_desc;
        public static final int text_distinguis_speakers = R.string.text_distinguis_speakers;
        public static final int text_generate_ai_summary_fail = R.string.text_generate_ai_summary_fail;
        public static final int text_generate_fail = R.string.text_generate_fail;
        public static final int text_generate_now = R.string.text_generate_now;
        public static final int text_re_generate = R.string.text_re_generate;
        public static final int text_recording_language = R.string.text_recording_language;
        public static final int text_retry_summary_change = R.string.text_retry_summary_change;
        /**
         * Same R entry as string.text_simplified_chinese, so the two fields are equal.
         */
        public static final int text_simplified_chinese = R.string.text_simplified_chinese;
        public static final int text_transcription_warning_tips = R.string.text_transcription_warning_tips;
        public static final int tip_device_connected = R.string.tip_device_connected;
        public static final int title_select_summary_type = R.string.title_select_summary_type;
        /**
         * deviceWearSensitivityTitle1 to Title3 each pair with a Des field, giving six ids read
         * from six separate R entries.
         */
        public static final int deviceWearSensitivity = R.string.deviceWearSensitivity;
        public static final int deviceWearSensitivityDes = R.string.deviceWearSensitivityDes;
        public static final int deviceWearSensitivityTitle1 = R.string.deviceWearSensitivityTitle1;
        public static final int deviceWearSensitivityTitle1Des = R.string.deviceWearSensitivityTitle1Des;
        public static final int deviceWearSensitivityTitle2 = R.string.deviceWearSensitivityTitle2;
        public static final int deviceWearSensitivityTitle2Des = R.string.deviceWearSensitivityTitle2Des;
        public static final int deviceWearSensitivityTitle3 = R.string.deviceWearSensitivityTitle3;
        public static final int deviceWearSensitivityTitle3Des = R.string.deviceWearSensitivityTitle3Des;
        /**
         * deviceCalibrationStart below and calibration_start above read different R entries, so
         * they are different ids.
         */
        public static final int deviceCalibrate = R.string.deviceCalibrate;
        public static final int deviceCalibrationDes = R.string.deviceCalibrationDes;
        public static final int deviceCalibrationStart = R.string.deviceCalibrationStart;
        public static final int deviceCalibrationNext = R.string.deviceCalibrationNext;
        public static final int deviceCalibrationRetry = R.string.deviceCalibrationRetry;
        public static final int deviceWaiting = R.string.deviceWaiting;
        public static final int glassesOpenInstructions = R.string.glassesOpenInstructions;
        public static final int glassesOpenInstructions2 = R.string.glassesOpenInstructions2;
        /**
         * These appear in the order 4, 5, 3; field order has no effect because each field is read
         * by name.
         */
        public static final int ss2RecordCheckTip4 = R.string.ss2RecordCheckTip4;
        public static final int ss2RecordCheckTip5 = R.string.ss2RecordCheckTip5;
        public static final int ss2RecordCheckTip3 = R.string.ss2RecordCheckTip3;
        public static final int ss2RecordTipExport = R.string.ss2RecordTipExport;
        public static final int ss2RecordTipExportDes = R.string.ss2RecordTipExportDes;
        public static final int ss2RecordExportTip = R.string.ss2RecordExportTip;
        public static final int ss2RecordExportTipDes = R.string.ss2RecordExportTipDes;
        public static final int ss2RecordDeleteFileTip = R.string.ss2RecordDeleteFileTip;
        public static final int ss2RecordDeleteFileTipDes = R.string.ss2RecordDeleteFileTipDes;
        public static final int libs_delete = R.string.libs_delete;
        public static final int onboardingSkip = R.string.onboardingSkip;
        public static final int onboardingGesDec = R.string.onboardingGesDec;
        public static final int onboardingSetDec = R.string.onboardingSetDec;
        public static final int onboardingAudioMode = R.string.onboardingAudioMode;
        public static final int onboardingAudioModeNormal = R.string.onboardingAudioModeNormal;
        public static final int onboardingAudioModeNormalDes = R.string.onboardingAudioModeNormalDes;
        public static final int onboardingAudioModeSecretDes = R.string.onboardingAudioModeSecretDes;
        public static final int complete = R.string.complete;
        /**
         * Last field of StringIds; a new string field can go anywhere in this holder.
         */
        public static final int ss2VolumeMeterTitle = R.string.ss2VolumeMeterTitle;
    }

    /**
     * Two strings kept outside StringIds. They read R entries that StringIds does not, so neither
     * duplicates another holder.
     */
    public static final class StringResources {
        private StringResources() {}

        public static final int ssUnbindTipConnected = R.string.ssUnbindTipConnected;
        public static final int ssUnbindTipDisconnected = R.string.ssUnbindTipDisconnected;
    }

    public static final class StyleResources {
        private StyleResources() {}

        /**
         * Same R.style entry as AudioGlassesRes.Style.dialogFromBottom, so either field yields the
         * same id.
         */
        public static final int dialogFromBottom = R.style.dialogFromBottom;
    }

    /**
     * Styleable entries follow the platform's pairing: an int array of attribute ids, plus an int
     * index into that array for each attribute.
     */
    public static final class Styleable {
        private Styleable() {}

        /**
         * Java copies only the reference, so this field refers to R's array object itself. It is
         * the attribute list passed when obtaining styled attributes, and changing one of its
         * elements would change what R holds as well.
         */
        public static final int[] DeviceStateView = R.styleable.DeviceStateView;
        /**
         * An index, not an attribute id: it selects the stateViewsrc entry in the typed array
         * obtained with DeviceStateView, so it only makes sense together with that array.
         */
        public static final int DeviceStateView_stateViewsrc = R.styleable.DeviceStateView_stateViewsrc;
    }

    /**
     * View ids. One R.id value is shared by every layout that declares the same id name, so a
     * field here finds its view in any inflated layout that uses that id.
     */
    public static final class ViewIds {
        private ViewIds() {}

        /**
         * appViewiewDot, deviceViewDot, loadingView, recyclerView, swipeRefreshLayout,
         * toDeviceList, toProfile, tvName and tvTitle are also fields of the id holder below. They
         * read the same R entries, so the two holders agree on those nine ints.
         */
        public static final int appViewiewDot = R.id.appViewiewDot;
        public static final int checking_compose = R.id.checking_compose;
        public static final int clFailed = R.id.clFailed;
        public static final int clFindOne = R.id.clFindOne;
        public static final int clLoading = R.id.clLoading;
        public static final int deviceViewDot = R.id.deviceViewDot;
        public static final int groupBottomHint = R.id.groupBottomHint;
        public static final int groupUnBindSuccess = R.id.groupUnBindSuccess;
        public static final int groupUnBinding = R.id.groupUnBinding;
        public static final int groupUnbindFailed = R.id.groupUnbindFailed;
        public static final int image = R.id.image;
        public static final int imageFailed = R.id.imageFailed;
        public static final int ivUpdate = R.id.ivUpdate;
        public static final int loadingView = R.id.loadingView;
        public static final int recyclerView = R.id.recyclerView;
        public static final int space = R.id.space;
        public static final int swipeRefreshLayout = R.id.swipeRefreshLayout;
        public static final int toDeviceList = R.id.toDeviceList;
        public static final int toProfile = R.id.toProfile;
        public static final int tvCancel = R.id.tvCancel;
        public static final int tvClean = R.id.tvClean;
        public static final int tvClose = R.id.tvClose;
        public static final int tvConfirm = R.id.tvConfirm;
        public static final int tvErrorTips = R.id.tvErrorTips;
        public static final int tvExit = R.id.tvExit;
        public static final int tvFeedback = R.id.tvFeedback;
        public static final int tvLoading = R.id.tvLoading;
        public static final int tvLoadingTip = R.id.tvLoadingTip;
        public static final int tvName = R.id.tvName;
        public static final int tvProgress = R.id.tvProgress;
        public static final int tvProvicyAndTerms = R.id.tvProvicyAndTerms;
        public static final int tvSave = R.id.tvSave;
        public static final int tvSure = R.id.tvSure;
        public static final int tvTips = R.id.tvTips;
        public static final int tvTitle = R.id.tvTitle;
        public static final int tvTitleDesc = R.id.tvTitleDesc;
        public static final int tvUnBindFailed = R.id.tvUnBindFailed;
        public static final int tvUnBindSuccess = R.id.tvUnBindSuccess;
        public static final int tvUnbindResureTip = R.id.tvUnbindResureTip;
        public static final int tvUpdataDesc = R.id.tvUpdataDesc;
        public static final int tvUpdateAttention = R.id.tvUpdateAttention;
        public static final int tvUpdateAttentionDesc = R.id.tvUpdateAttentionDesc;
        public static final int tvUpdateTips = R.id.tvUpdateTips;
        public static final int tvVersion = R.id.tvVersion;
        public static final int viewLine = R.id.viewLine;
    }

    /**
     * These read icon_selected_radio and icon_unselected_radio, which are different R entries from
     * the ic_radio_default and ic_radio_selected ids in DrawableIds.
     */
    public static final class drawable {
        private drawable() {}

        public static final int icon_selected_radio = R.drawable.icon_selected_radio;
        public static final int icon_unselected_radio = R.drawable.icon_unselected_radio;
    }

    /**
     * Lower-case view id holder, separate from ViewIds. The nine ids they share are named there;
     * the other names, such as awTvTitle or settingSwitch, appear only in this holder.
     */
    public static final class id {
        private id() {}

        public static final int appViewiewDot = R.id.appViewiewDot;
        public static final int awIvIcon = R.id.awIvIcon;
        public static final int awLine1 = R.id.awLine1;
        public static final int awLine2 = R.id.awLine2;
        public static final int awLine3 = R.id.awLine3;
        public static final int awQuick = R.id.awQuick;
        public static final int awTvAuto = R.id.awTvAuto;
        public static final int awTvBattery = R.id.awTvBattery;
        public static final int awTvConnect = R.id.awTvConnect;
        public static final int awTvFind = R.id.awTvFind;
        public static final int awTvGame = R.id.awTvGame;
        public static final int awTvNotify = R.id.awTvNotify;
        public static final int awTvTitle = R.id.awTvTitle;
        public static final int awUpdate = R.id.awUpdate;
        public static final int deviceHandel = R.id.deviceHandel;
        public static final int deviceViewDot = R.id.deviceViewDot;
        public static final int iconRoot = R.id.iconRoot;
        public static final int ivArrow = R.id.ivArrow;
        public static final int ivBeta = R.id.ivBeta;
        public static final int ivDevice = R.id.ivDevice;
        public static final int ivDeviceClickMask = R.id.ivDeviceClickMask;
        public static final int ivState = R.id.ivState;
        public static final int llAWAuto = R.id.llAWAuto;
        public static final int llAWFind = R.id.llAWFind;
        public static final int llAWGame = R.id.llAWGame;
        public static final int llAWNotify = R.id.llAWNotify;
        public static final int llTitle = R.id.llTitle;
        public static final int loadingView = R.id.loadingView;
        public static final int manageFiles = R.id.manageFiles;
        public static final int recyclerView = R.id.recyclerView;
        public static final int settingItem = R.id.settingItem;
        public static final int settingSwitch = R.id.settingSwitch;
        public static final int settingSwitchMask = R.id.settingSwitchMask;
        public static final int stateRoot = R.id.stateRoot;
        public static final int swipeRefreshLayout = R.id.swipeRefreshLayout;
        public static final int toDeviceList = R.id.toDeviceList;
        public static final int toProfile = R.id.toProfile;
        public static final int tvDesc = R.id.tvDesc;
        public static final int tvName = R.id.tvName;
        public static final int tvStatus = R.id.tvStatus;
        public static final int tvSwitchDesc = R.id.tvSwitchDesc;
        public static final int tvTitle = R.id.tvTitle;
        public static final int viewItem = R.id.viewItem;
    }

    /**
     * Layout ids separate from Layout2; none of these nine entries is also in Layout2, so each
     * layout here has a single name in this file.
     */
    public static final class layout {
        private layout() {}

        public static final int adapter_gesture_setting = R.layout.adapter_gesture_setting;
        public static final int adapter_ss_home = R.layout.adapter_ss_home;
        public static final int audio_app_widget = R.layout.audio_app_widget;
        public static final int fragment_ss_home = R.layout.fragment_ss_home;
        /**
         * fragment_ss_home and fragment_sss_home read two separate R entries, so they are two
         * distinct layout ids.
         */
        public static final int fragment_sss_home = R.layout.fragment_sss_home;
        public static final int view_device_ss_state = R.layout.view_device_ss_state;
        public static final int view_one_audio_glasses = R.layout.view_one_audio_glasses;
        public static final int view_ss_device_header = R.layout.view_ss_device_header;
        public static final int view_ss_home_footer = R.layout.view_ss_home_footer;
    }

    /**
     * Lower-case string holder. cancel, sure and text_simplified_chinese read the same R entries
     * as their namesakes in StringIds. device_settings_english, eisClose and
     * text_select_recording_language appear only here.
     */
    public static final class string {
        private string() {}

        public static final int cancel = R.string.cancel;
        public static final int device_settings_english = R.string.device_settings_english;
        public static final int eisClose = R.string.eisClose;
        public static final int sure = R.string.sure;
        public static final int text_select_recording_language = R.string.text_select_recording_language;
        public static final int text_simplified_chinese = R.string.text_simplified_chinese;
    }
}

/*
 * Collects the device feature's resource ids for arrays, colors, a dimension, drawables, view ids,
 * layouts, strings and a style, each copied from this package's R. The ids are spread across small
 * holder classes. Holders overlap: R.layout.fragment_device_list is reached through both Layout
 * and Layout2, and R.id.tvConfig through both Id and ViewIds, and each route yields the same int.
 * There is no state or behaviour beyond these constants, and every holder blocks instantiation
 * with a private constructor.
 */
package com.lannerex.supervision.feature.device;

/**
 * Resource identifiers of this feature, grouped as its callers name them. Each field reads
 * this package's R (built by tools/resources.sh).
 */
public final class DeviceResources {
    /**
     * The outer class has only nested holders and this private constructor, so no instance of it
     * can be created from outside.
     */
    private DeviceResources() {}

    /**
     * ArrayIds holds R.array ids, which are plain ints. The array contents exist only once a
     * caller resolves an id through Resources.
     */
    public static final class ArrayIds {
        private ArrayIds() {}
        /**
         * Each name mirrors its R.array entry. If the array resource is renamed, this line stops
         * compiling until it is updated.
         */
        public static final int deviceCountrySetForOwn = R.array.deviceCountrySetForOwn;
        public static final int deviceLanguagesForMJChina = R.array.deviceLanguagesForMJChina;
    }

    /**
     * ColorIds and Colors overlap. ColorIds.white and Colors.white both read R.color.white, so
     * they are the same int, and only Colors adds red.
     */
    public static final class ColorIds {
        private ColorIds() {}
        /**
         * This is a color resource id, not an ARGB value. It has to be resolved, for example with
         * ContextCompat.getColor, before anything is painted with it.
         */
        public static final int white = R.color.white;
    }

    public static final class Colors {
        private Colors() {}
        public static final int red = R.color.red;
        public static final int white = R.color.white;
    }

    /**
     * DimenResources.dp_12 is an R.dimen id. Its size in pixels comes from resolving it against
     * the current display metrics, and nothing in the field name is checked by the code.
     */
    public static final class DimenResources {
        private DimenResources() {}
        public static final int dp_12 = R.dimen.dp_12;
    }

    /**
     * DrawableIds, Drawables and the lower-case drawable holder all carry R.drawable ids, with no
     * name shared among them. A caller has to look in the holder that lists the wanted name.
     */
    public static final class DrawableIds {
        private DrawableIds() {}
        public static final int edit_device_name_icon = R.drawable.edit_device_name_icon;
        /**
         * ic_radio_default and ic_radio_selected are two independent ids, and nothing here links
         * one to the other.
         */
        public static final int ic_radio_default = R.drawable.ic_radio_default;
        public static final int ic_radio_selected = R.drawable.ic_radio_selected;
    }

    public static final class Drawables {
        private Drawables() {}
        /**
         * Drawables has a single id, which is not repeated in DrawableIds or drawable.
         */
        public static final int ic_update_file_trans_complete = R.drawable.ic_update_file_trans_complete;
    }

    /**
     * Id is a subset of ViewIds: each of its seven R.id fields also appears in ViewIds under the
     * same name. For example, Id.tvConfig == ViewIds.tvConfig.
     */
    public static final class Id {
        private Id() {}
        /**
         * Other keeps R's capitalised name. Field names here must match R exactly, or this line
         * stops compiling.
         */
        public static final int Other = R.id.Other;
        public static final int ivDeviceName = R.id.ivDeviceName;
        /**
         * The four radioBreath ids are separate ints. Since they are plain values, a checked view
         * id can be compared against them with ==.
         */
        public static final int radioBreath10M = R.id.radioBreath10M;
        public static final int radioBreath30M = R.id.radioBreath30M;
        public static final int radioBreath5M = R.id.radioBreath5M;
        public static final int radioBreathNover = R.id.radioBreathNover;
        public static final int tvConfig = R.id.tvConfig;
    }

    /**
     * Layout overlaps Layout2: each of Layout's four layouts also appears in Layout2. For example,
     * Layout.fragment_device_list == Layout2.fragment_device_list.
     */
    public static final class Layout {
        private Layout() {}
        public static final int fragment_device_breath_edit = R.layout.fragment_device_breath_edit;
        public static final int fragment_device_list = R.layout.fragment_device_list;
        public static final int fragment_device_update = R.layout.fragment_device_update;
        public static final int fragment_eis_setting = R.layout.fragment_eis_setting;
    }

    /**
     * Layout2 is the widest layout list, with names prefixed adapter_item_, dialog_, fragment_ and
     * view_. It also contains LayoutIds.fragment_device_about and
     * layout2.fragment_device_name_edit, with equal values.
     */
    public static final class Layout2 {
        private Layout2() {}
        /**
         * adapter_item_devicelist and adapter_item_devicelist_disconnect are two distinct layout
         * ids. Sharing a prefix does not make one an alias of the other.
         */
        public static final int adapter_item_devicelist = R.layout.adapter_item_devicelist;
        public static final int adapter_item_devicelist_disconnect = R.layout.adapter_item_devicelist_disconnect;
        public static final int dialog_classicbt_connect = R.layout.dialog_classicbt_connect;
        public static final int dialog_device_update = R.layout.dialog_device_update;
        public static final int dialog_device_water_mark = R.layout.dialog_device_water_mark;
        /**
         * dialog_revok_privacy and dialog_revok_privacy_resure are separate layouts, as are the
         * four dialog_unbind_ entries below.
         */
        public static final int dialog_revok_privacy = R.layout.dialog_revok_privacy;
        public static final int dialog_revok_privacy_resure = R.layout.dialog_revok_privacy_resure;
        public static final int dialog_start_navigation = R.layout.dialog_start_navigation;
        public static final int dialog_unbind_in_connect_state = R.layout.dialog_unbind_in_connect_state;
        public static final int dialog_unbind_no_connect = R.layout.dialog_unbind_no_connect;
        public static final int dialog_unbind_resure = R.layout.dialog_unbind_resure;
        public static final int dialog_unbind_state = R.layout.dialog_unbind_state;
        public static final int fragment_device_about = R.layout.fragment_device_about;
        /**
         * The same int as Layout.fragment_device_breath_edit, read from the same R.layout field.
         */
        public static final int fragment_device_breath_edit = R.layout.fragment_device_breath_edit;
        public static final int fragment_device_bright_edit = R.layout.fragment_device_bright_edit;
        public static final int fragment_device_info = R.layout.fragment_device_info;
        public static final int fragment_device_list = R.layout.fragment_device_list;
        public static final int fragment_device_name_edit = R.layout.fragment_device_name_edit;
        public static final int fragment_device_pictuer_edit = R.layout.fragment_device_pictuer_edit;
        public static final int fragment_device_record_time = R.layout.fragment_device_record_time;
        public static final int fragment_device_setnet = R.layout.fragment_device_setnet;
        public static final int fragment_device_setting = R.layout.fragment_device_setting;
        public static final int fragment_device_update = R.layout.fragment_device_update;
        public static final int fragment_device_video_edit = R.layout.fragment_device_video_edit;
        public static final int fragment_device_water_mark_edit = R.layout.fragment_device_water_mark_edit;
        public static final int fragment_device_zoom_direction_edit = R.layout.fragment_device_zoom_direction_edit;
        public static final int fragment_eis_setting = R.layout.fragment_eis_setting;
        public static final int view_device_connected_item_name = R.layout.view_device_connected_item_name;
        public static final int view_device_item_name = R.layout.view_device_item_name;
        public static final int view_device_setting = R.layout.view_device_setting;
        public static final int view_wrap_bright_seekbar = R.layout.view_wrap_bright_seekbar;
    }

    /**
     * LayoutIds has only fragment_device_about, which equals Layout2.fragment_device_about.
     */
    public static final class LayoutIds {
        private LayoutIds() {}
        public static final int fragment_device_about = R.layout.fragment_device_about;
    }

    /**
     * StringIds is the largest string holder. Each id is a plain int, and text is produced only
     * when a caller resolves it through a Context or Resources, for the current locale.
     */
    public static final class StringIds {
        private StringIds() {}
        public static final int appFileSpaceNotEnoughError = R.string.appFileSpaceNotEnoughError;
        public static final int deviceAboutCurrentVersion = R.string.deviceAboutCurrentVersion;
        public static final int deviceAboutIsNewVersion = R.string.deviceAboutIsNewVersion;
        public static final int deviceAboutIsReadyVersion = R.string.deviceAboutIsReadyVersion;
        public static final int deviceAboutNewVersion = R.string.deviceAboutNewVersion;
        /**
         * The tips come in pairs, each deviceBleControlTipsN with a matching Des id. The pairing
         * exists only in the names, and no code here ties the two values together.
         */
        public static final int deviceBleControlTips1 = R.string.deviceBleControlTips1;
        public static final int deviceBleControlTips1Des = R.string.deviceBleControlTips1Des;
        public static final int deviceBleControlTips2 = R.string.deviceBleControlTips2;
        public static final int deviceBleControlTips2Des = R.string.deviceBleControlTips2Des;
        public static final int deviceBleControlTips3 = R.string.deviceBleControlTips3;
        public static final int deviceBleControlTips3Des = R.string.deviceBleControlTips3Des;
        public static final int deviceConnectFailed = R.string.deviceConnectFailed;
        public static final int deviceDisConnect = R.string.deviceDisConnect;
        public static final int deviceEISFeedbackWarning = R.string.deviceEISFeedbackWarning;
        public static final int deviceFileSpaceNotEnoughError = R.string.deviceFileSpaceNotEnoughError;
        public static final int deviceLanguage = R.string.deviceLanguage;
        public static final int deviceLanguageWarning = R.string.deviceLanguageWarning;
        public static final int deviceNameTip = R.string.deviceNameTip;
        /**
         * The deviceUpdate and deviceUpdating ids are separate R.string entries. Each one resolves
         * to its own text, even where the names differ by only a few letters.
         */
        public static final int deviceUpdateConnectFailed = R.string.deviceUpdateConnectFailed;
        public static final int deviceUpdateError = R.string.deviceUpdateError;
        public static final int deviceUpdateFailed = R.string.deviceUpdateFailed;
        public static final int deviceUpdateLoading = R.string.deviceUpdateLoading;
        public static final int deviceUpdateNetError = R.string.deviceUpdateNetError;
        public static final int deviceUpdateSuccess = R.string.deviceUpdateSuccess;
        public static final int deviceUpdatingError = R.string.deviceUpdatingError;
        public static final int deviceUpdatingNotLeave = R.string.deviceUpdatingNotLeave;
        public static final int deviceUpdatingProgress = R.string.deviceUpdatingProgress;
        public static final int deviceVersion = R.string.deviceVersion;
        public static final int deviceVoiceControl = R.string.deviceVoiceControl;
        /**
         * Ids with the libs_ prefix sit in the same holder as the device ones. The prefix is part
         * of the R name and is copied as it stands.
         */
        public static final int libs_connecting_device = R.string.libs_connecting_device;
        public static final int libs_copy = R.string.libs_copy;
        public static final int libs_done = R.string.libs_done;
        public static final int libs_low_battery_less_30 = R.string.libs_low_battery_less_30;
        public static final int libs_save_failed = R.string.libs_save_failed;
        public static final int libs_update_connect = R.string.libs_update_connect;
        public static final int netChangeTip = R.string.netChangeTip;
        public static final int readDeviceConifgFaile = R.string.readDeviceConifgFaile;
        public static final int revokingPrivacyTip = R.string.revokingPrivacyTip;
        public static final int ss2RecordCheckTip2 = R.string.ss2RecordCheckTip2;
        public static final int ss2RecordCheckTip3 = R.string.ss2RecordCheckTip3;
        /**
         * tagDialogShow is a string resource id like every field here, an int rather than the text
         * it names.
         */
        public static final int tagDialogShow = R.string.tagDialogShow;
        public static final int voiceControlCamera = R.string.voiceControlCamera;
        public static final int voiceControlCameraDes = R.string.voiceControlCameraDes;
    }

    /**
     * StringResources holds one R.string id, unBindNoConnectTip, which appears in neither
     * StringIds nor string.
     */
    public static final class StringResources {
        private StringResources() {}
        public static final int unBindNoConnectTip = R.string.unBindNoConnectTip;
    }

    /**
     * StyleResources.dialogFromBottom is an R.style id, usable only where a style or theme
     * resource is expected.
     */
    public static final class StyleResources {
        private StyleResources() {}
        public static final int dialogFromBottom = R.style.dialogFromBottom;
    }

    /**
     * ViewIds is the full view-id list of R.id values, the kind findViewById takes. It includes
     * every field of Id, so either holder gives the same int for those seven names.
     */
    public static final class ViewIds {
        private ViewIds() {}
        public static final int Other = R.id.Other;
        public static final int bottomCardView = R.id.bottomCardView;
        public static final int bottomLine = R.id.bottomLine;
        public static final int bottomView = R.id.bottomView;
        public static final int btSure = R.id.btSure;
        public static final int cardView = R.id.cardView;
        public static final int clFailed = R.id.clFailed;
        public static final int clFindOne = R.id.clFindOne;
        public static final int clLoading = R.id.clLoading;
        public static final int conDeviceCode = R.id.conDeviceCode;
        public static final int conDeviceType = R.id.conDeviceType;
        public static final int conNewWlan = R.id.conNewWlan;
        public static final int constrainlayout = R.id.constrainlayout;
        public static final int deviceAlive = R.id.deviceAlive;
        public static final int deviceCode = R.id.deviceCode;
        public static final int deviceHexaLab = R.id.deviceHexaLab;
        public static final int deviceInfo = R.id.deviceInfo;
        public static final int deviceName = R.id.deviceName;
        public static final int deviceSetCountry = R.id.deviceSetCountry;
        public static final int deviceSetLanguage = R.id.deviceSetLanguage;
        public static final int deviceSetNet = R.id.deviceSetNet;
        public static final int deviceType = R.id.deviceType;
        public static final int deviceVoiceControl = R.id.deviceVoiceControl;
        public static final int dsBreathScreen = R.id.dsBreathScreen;
        public static final int dsBrightAuto = R.id.dsBrightAuto;
        public static final int dsBrightTestAuto = R.id.dsBrightTestAuto;
        public static final int dsEISFeedback = R.id.dsEISFeedback;
        public static final int dsName = R.id.dsName;
        public static final int dsNoise = R.id.dsNoise;
        public static final int dsOther = R.id.dsOther;
        public static final int dsPhoto = R.id.dsPhoto;
        public static final int dsRecord = R.id.dsRecord;
        public static final int dsScreen = R.id.dsScreen;
        public static final int dsScreenBright = R.id.dsScreenBright;
        public static final int dsSignature = R.id.dsSignature;
        public static final int dsUpdate = R.id.dsUpdate;
        public static final int dsVideo = R.id.dsVideo;
        public static final int dsWaterMarkSwitch = R.id.dsWaterMarkSwitch;
        public static final int dsWear = R.id.dsWear;
        public static final int dsZoomDirection = R.id.dsZoomDirection;
        public static final int etNick = R.id.etNick;
        public static final int etWaterMark = R.id.etWaterMark;
        public static final int groupBottomHint = R.id.groupBottomHint;
        public static final int groupUnBindSuccess = R.id.groupUnBindSuccess;
        public static final int groupUnBinding = R.id.groupUnBinding;
        public static final int groupUnbindFailed = R.id.groupUnbindFailed;
        public static final int guideline = R.id.guideline;
        public static final int icLogo = R.id.icLogo;
        public static final int image = R.id.image;
        public static final int imageFailed = R.id.imageFailed;
        public static final int ivArrow = R.id.ivArrow;
        public static final int ivBright = R.id.ivBright;
        public static final int ivCover = R.id.ivCover;
        public static final int ivDevice = R.id.ivDevice;
        public static final int ivDeviceName = R.id.ivDeviceName;
        public static final int ivDeviceNameTemp = R.id.ivDeviceNameTemp;
        public static final int ivPicture = R.id.ivPicture;
        public static final int ivSave = R.id.ivSave;
        public static final int ivSize16 = R.id.ivSize16;
        public static final int ivSize4 = R.id.ivSize4;
        public static final int ivTouch = R.id.ivTouch;
        public static final int ivUpdate = R.id.ivUpdate;
        public static final int lawInfo = R.id.lawInfo;
        public static final int llContent = R.id.llContent;
        public static final int loadingView = R.id.loadingView;
        public static final int logo = R.id.logo;
        public static final int lottieZoom = R.id.lottieZoom;
        public static final int motionlayout = R.id.motionlayout;
        /**
         * The resolution and frame-rate radio ids are seven separate ints. Their names mirror R,
         * and the code derives no setting from them.
         */
        public static final int radio1080P_30fps = R.id.radio1080P_30fps;
        public static final int radio1080P_30fps_high = R.id.radio1080P_30fps_high;
        public static final int radio1080P_30fps_low = R.id.radio1080P_30fps_low;
        public static final int radio1080P_60fps = R.id.radio1080P_60fps;
        public static final int radio16_9_Size = R.id.radio16_9_Size;
        public static final int radio4_3_Size = R.id.radio4_3_Size;
        public static final int radio720P_30fps = R.id.radio720P_30fps;
        public static final int radio720P_60fps = R.id.radio720P_60fps;
        public static final int radioAllSize = R.id.radioAllSize;
        /**
         * These four radioBreath ids equal the ones in Id, because both holders read the same R.id
         * fields.
         */
        public static final int radioBreath10M = R.id.radioBreath10M;
        public static final int radioBreath30M = R.id.radioBreath30M;
        public static final int radioBreath5M = R.id.radioBreath5M;
        public static final int radioBreathNover = R.id.radioBreathNover;
        public static final int radioEndToStart = R.id.radioEndToStart;
        public static final int radioGroup = R.id.radioGroup;
        public static final int radioStartToEnd = R.id.radioStartToEnd;
        public static final int rcv = R.id.rcv;
        /**
         * record5M through recordUnlimit are plain R.id values like the rest. A shared prefix has
         * no effect on their values.
         */
        public static final int record10M = R.id.record10M;
        public static final int record30M = R.id.record30M;
        public static final int record5M = R.id.record5M;
        public static final int recordClose = R.id.recordClose;
        public static final int recordEnhance = R.id.recordEnhance;
        public static final int recordStandard = R.id.recordStandard;
        public static final int recordUnlimit = R.id.recordUnlimit;
        public static final int scrollView = R.id.scrollView;
        public static final int seedbar = R.id.seedbar;
        public static final int settingSwitch = R.id.settingSwitch;
        public static final int settingSwitchMask = R.id.settingSwitchMask;
        public static final int showPassword = R.id.showPassword;
        public static final int space = R.id.space;
        public static final int targetSize = R.id.targetSize;
        public static final int titlebar = R.id.titlebar;
        public static final int topCardView = R.id.topCardView;
        public static final int topLine = R.id.topLine;
        public static final int topView = R.id.topView;
        public static final int tvAddDevice = R.id.tvAddDevice;
        public static final int tvBindFailed = R.id.tvBindFailed;
        public static final int tvBrightTip = R.id.tvBrightTip;
        public static final int tvCancel = R.id.tvCancel;
        public static final int tvConfig = R.id.tvConfig;
        public static final int tvConfigWlan = R.id.tvConfigWlan;
        public static final int tvConfirm = R.id.tvConfirm;
        public static final int tvConnectStatus = R.id.tvConnectStatus;
        public static final int tvCurrentVersion = R.id.tvCurrentVersion;
        public static final int tvDesc = R.id.tvDesc;
        public static final int tvDeviceCode = R.id.tvDeviceCode;
        public static final int tvDeviceName = R.id.tvDeviceName;
        public static final int tvDeviceNameTemp = R.id.tvDeviceNameTemp;
        public static final int tvDeviceType = R.id.tvDeviceType;
        public static final int tvExit = R.id.tvExit;
        public static final int tvHandRegulation = R.id.tvHandRegulation;
        public static final int tvHint = R.id.tvHint;
        public static final int tvKnown = R.id.tvKnown;
        public static final int tvLoadingTip = R.id.tvLoadingTip;
        public static final int tvNewVersion = R.id.tvNewVersion;
        public static final int tvProgress = R.id.tvProgress;
        public static final int tvSave = R.id.tvSave;
        public static final int tvSelectWlan = R.id.tvSelectWlan;
        public static final int tvSolotionTip = R.id.tvSolotionTip;
        public static final int tvSsid = R.id.tvSsid;
        public static final int tvSure = R.id.tvSure;
        public static final int tvSwitchDesc = R.id.tvSwitchDesc;
        public static final int tvTip = R.id.tvTip;
        public static final int tvTitle = R.id.tvTitle;
        public static final int tvTitleDesc = R.id.tvTitleDesc;
        public static final int tvUnBind = R.id.tvUnBind;
        public static final int tvUnBindFailed = R.id.tvUnBindFailed;
        public static final int tvUnBindSuccess = R.id.tvUnBindSuccess;
        public static final int tvUnbindResureTip = R.id.tvUnbindResureTip;
        public static final int tvUpdataDesc = R.id.tvUpdataDesc;
        /**
         * tvUpdataDesc, tvUpdataDesc_text and tvUpdataDesc_webview are three distinct ids. Sharing
         * a prefix does not make them aliases.
         */
        public static final int tvUpdataDesc_text = R.id.tvUpdataDesc_text;
        public static final int tvUpdataDesc_webview = R.id.tvUpdataDesc_webview;
        public static final int tvUpdate = R.id.tvUpdate;
        public static final int tvUpdateAttention = R.id.tvUpdateAttention;
        public static final int tvUpdateAttentionDesc = R.id.tvUpdateAttentionDesc;
        public static final int tvUpdateContent = R.id.tvUpdateContent;
        public static final int tvUpdateTip = R.id.tvUpdateTip;
        public static final int tvUpdateTips = R.id.tvUpdateTips;
        public static final int tvVersion = R.id.tvVersion;
        public static final int tvVideoClear = R.id.tvVideoClear;
        public static final int tvVideoClearTip = R.id.tvVideoClearTip;
        public static final int tvVideoFluency = R.id.tvVideoFluency;
        public static final int tvVideoFluencyTip = R.id.tvVideoFluencyTip;
        public static final int tvViewWlan = R.id.tvViewWlan;
        public static final int tvWatermark = R.id.tvWatermark;
        public static final int tvWatermarkTip = R.id.tvWatermarkTip;
        public static final int tvWlan = R.id.tvWlan;
        public static final int tvWlanDes = R.id.tvWlanDes;
        public static final int tvWlanPwd = R.id.tvWlanPwd;
        public static final int tvZoomTip1 = R.id.tvZoomTip1;
        public static final int tvZoomTip2 = R.id.tvZoomTip2;
        public static final int tvwear = R.id.tvwear;
        public static final int videoConfigGrpup = R.id.videoConfigGrpup;
        public static final int videoView = R.id.videoView;
        public static final int view = R.id.view;
        public static final int viewBg = R.id.viewBg;
        public static final int viewDot = R.id.viewDot;
        public static final int viewItem = R.id.viewItem;
        public static final int viewLine = R.id.viewLine;
        public static final int viewProgress = R.id.viewProgress;
        public static final int viewProgressBg = R.id.viewProgressBg;
    }

    /**
     * The lower-case drawable holder has one id, ic_cut_sample, which appears in no other holder.
     */
    public static final class drawable {
        private drawable() {}
        public static final int ic_cut_sample = R.drawable.ic_cut_sample;
    }

    /**
     * layout2 differs from Layout2 only in case, and Java treats the two as separate classes. Its
     * one field equals Layout2.fragment_device_name_edit.
     */
    public static final class layout2 {
        private layout2() {}
        public static final int fragment_device_name_edit = R.layout.fragment_device_name_edit;
    }

    /**
     * The string holder groups six screenshot R.string ids, none of which appear in StringIds or
     * StringResources.
     */
    public static final class string {
        private string() {}
        public static final int screenshot = R.string.screenshot;
        public static final int screenshotArea = R.string.screenshotArea;
        public static final int screenshotClick = R.string.screenshotClick;
        public static final int screenshotCount = R.string.screenshotCount;
        public static final int screenshotDisconnected = R.string.screenshotDisconnected;
        public static final int screenshotSubscribe = R.string.screenshotSubscribe;
    }
}

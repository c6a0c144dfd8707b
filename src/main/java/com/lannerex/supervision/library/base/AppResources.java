/*
 * Gathers the base library's Android resource ids into static nested holder classes, one or more
 * per kind: styleable arrays with their attribute indexes, colours, drawables, plurals, view ids,
 * layouts, strings and styles. Each holder has only a private constructor and public static final
 * fields, so callers read a value as AppResources.Holder.name and never create an instance.
 * Colours, drawables, view ids, layouts, strings and styles are each split over two or three
 * holders. A few names appear in two holders; those fields read the same R entry and so carry the
 * same id. A resource that is renamed or deleted stops compilation at the line that reads it.
 */
package com.lannerex.supervision.library.base;

/**
 * Resource identifiers of the base library, grouped as its callers name them. Each field reads
 * this package's R (built by tools/resources.sh).
 */
public final class AppResources {
    /**
     * Private, so the outer class works only as a namespace for the nested holders and is never
     * instantiated.
     */
    private AppResources() {}

    /** Styleable arrays and attribute indexes. */
    public static final class Attr {
        /**
         * Android styleable array: the attribute ids NCalendar declares, in the order the
         * NCalendar_ indexes below refer to. A view passes it to obtainStyledAttributes to get a
         * TypedArray of the values set in XML or a style.
         */
        public static final int[] NCalendar = R.styleable.NCalendar;
        /**
         * Each NCalendar_ int is a position in the NCalendar array, and so in a TypedArray
         * obtained with it; it is not a resource id. Calling getColor, getDimension or getBoolean
         * on that TypedArray with the index and a default reads the matching attribute.
         */
        public static final int NCalendar_alphaColor = R.styleable.NCalendar_alphaColor;
        public static final int NCalendar_bgCalendarColor = R.styleable.NCalendar_bgCalendarColor;
        public static final int NCalendar_bgChildColor = R.styleable.NCalendar_bgChildColor;
        public static final int NCalendar_calendarHeight = R.styleable.NCalendar_calendarHeight;
        public static final int NCalendar_calendarTxtFontRes = R.styleable.NCalendar_calendarTxtFontRes;
        public static final int NCalendar_defaultCalendar = R.styleable.NCalendar_defaultCalendar;
        public static final int NCalendar_disabledAlphaColor = R.styleable.NCalendar_disabledAlphaColor;
        public static final int NCalendar_disabledString = R.styleable.NCalendar_disabledString;
        /**
         * An index is valid only with its own styleable's TypedArray; using an NCalendar_ index on
         * a TypedArray obtained from another array reads whatever attribute sits in that slot
         * there.
         */
        public static final int NCalendar_duration = R.styleable.NCalendar_duration;
        public static final int NCalendar_endDate = R.styleable.NCalendar_endDate;
        public static final int NCalendar_firstDayOfWeek = R.styleable.NCalendar_firstDayOfWeek;
        public static final int NCalendar_holidayColor = R.styleable.NCalendar_holidayColor;
        public static final int NCalendar_holidayDistance = R.styleable.NCalendar_holidayDistance;
        public static final int NCalendar_holidayLocation = R.styleable.NCalendar_holidayLocation;
        public static final int NCalendar_holidayTextSize = R.styleable.NCalendar_holidayTextSize;
        public static final int NCalendar_hollowCircleColor = R.styleable.NCalendar_hollowCircleColor;
        public static final int NCalendar_hollowCircleStroke = R.styleable.NCalendar_hollowCircleStroke;
        public static final int NCalendar_isDefaultSelect = R.styleable.NCalendar_isDefaultSelect;
        public static final int NCalendar_isNeedWeek = R.styleable.NCalendar_isNeedWeek;
        public static final int NCalendar_isShowHoliday = R.styleable.NCalendar_isShowHoliday;
        public static final int NCalendar_isShowLunar = R.styleable.NCalendar_isShowLunar;
        public static final int NCalendar_isShowOtherMonthDate = R.styleable.NCalendar_isShowOtherMonthDate;
        public static final int NCalendar_isWeekHold = R.styleable.NCalendar_isWeekHold;
        public static final int NCalendar_lunarDistance = R.styleable.NCalendar_lunarDistance;
        public static final int NCalendar_lunarHolidayTextColor = R.styleable.NCalendar_lunarHolidayTextColor;
        public static final int NCalendar_lunarTextColor = R.styleable.NCalendar_lunarTextColor;
        public static final int NCalendar_lunarTextSize = R.styleable.NCalendar_lunarTextSize;
        public static final int NCalendar_monthTextSize = R.styleable.NCalendar_monthTextSize;
        public static final int NCalendar_monthUnitTextSize = R.styleable.NCalendar_monthUnitTextSize;
        public static final int NCalendar_pointColor = R.styleable.NCalendar_pointColor;
        public static final int NCalendar_pointDistance = R.styleable.NCalendar_pointDistance;
        public static final int NCalendar_pointLocation = R.styleable.NCalendar_pointLocation;
        public static final int NCalendar_pointSize = R.styleable.NCalendar_pointSize;
        public static final int NCalendar_selectCircleColor = R.styleable.NCalendar_selectCircleColor;
        public static final int NCalendar_selectCircleRadius = R.styleable.NCalendar_selectCircleRadius;
        public static final int NCalendar_showAnimator = R.styleable.NCalendar_showAnimator;
        public static final int NCalendar_solarHolidayTextColor = R.styleable.NCalendar_solarHolidayTextColor;
        public static final int NCalendar_solarSelectTextColor = R.styleable.NCalendar_solarSelectTextColor;
        public static final int NCalendar_solarTermTextColor = R.styleable.NCalendar_solarTermTextColor;
        public static final int NCalendar_solarTextColor = R.styleable.NCalendar_solarTextColor;
        public static final int NCalendar_solarTextSize = R.styleable.NCalendar_solarTextSize;
        public static final int NCalendar_startDate = R.styleable.NCalendar_startDate;
        public static final int NCalendar_todayBgColor = R.styleable.NCalendar_todayBgColor;
        public static final int NCalendar_todaySolarSelectTextColor = R.styleable.NCalendar_todaySolarSelectTextColor;
        public static final int NCalendar_todaySolarTextColor = R.styleable.NCalendar_todaySolarTextColor;
        public static final int NCalendar_todayWeekBgColor = R.styleable.NCalendar_todayWeekBgColor;
        public static final int NCalendar_weekBarTextColor = R.styleable.NCalendar_weekBarTextColor;
        public static final int NCalendar_weekBarTextSize = R.styleable.NCalendar_weekBarTextSize;
        public static final int NCalendar_workdayColor = R.styleable.NCalendar_workdayColor;
        /**
         * Second styleable group: the TitleBarLayout array and its two indexes. As with NCalendar,
         * the array and its indexes belong together and should change together.
         */
        public static final int[] TitleBarLayout = R.styleable.TitleBarLayout;
        public static final int TitleBarLayout_title = R.styleable.TitleBarLayout_title;
        public static final int TitleBarLayout_titleVisible = R.styleable.TitleBarLayout_titleVisible;
        /**
         * VideoFrameSeekBar array and its six attribute indexes, read from a TypedArray obtained
         * with this array.
         */
        public static final int[] VideoFrameSeekBar = R.styleable.VideoFrameSeekBar;
        public static final int VideoFrameSeekBar_canEdgeEffect = R.styleable.VideoFrameSeekBar_canEdgeEffect;
        public static final int VideoFrameSeekBar_cursorDrawable = R.styleable.VideoFrameSeekBar_cursorDrawable;
        public static final int VideoFrameSeekBar_cursorHeight = R.styleable.VideoFrameSeekBar_cursorHeight;
        public static final int VideoFrameSeekBar_cursorWidth = R.styleable.VideoFrameSeekBar_cursorWidth;
        public static final int VideoFrameSeekBar_edgeColor = R.styleable.VideoFrameSeekBar_edgeColor;
        public static final int VideoFrameSeekBar_paddingStartAndEnd = R.styleable.VideoFrameSeekBar_paddingStartAndEnd;
        /**
         * Last styleable group: the ProgressRelativeLayout array and its two indexes.
         */
        public static final int[] ProgressRelativeLayout = R.styleable.ProgressRelativeLayout;
        public static final int ProgressRelativeLayout_progressBoardColor = R.styleable.ProgressRelativeLayout_progressBoardColor;
        public static final int ProgressRelativeLayout_progressBoardWidth = R.styleable.ProgressRelativeLayout_progressBoardWidth;

        /**
         * Private constructor: the holder has only static members, so there is nothing to create.
         */
        private Attr() {}
    }

    /** Colours. */
    public static final class Color {
        /**
         * A single colour id. It reads R.color just as the fields of color and ColorResources
         * below do, so the holder chosen changes only the name a caller writes.
         */
        public static final int examine_result_title = R.color.examine_result_title;

        private Color() {}
    }

    /** Colours. */
    public static final class color {
        /**
         * Java names are case-sensitive, so this holder is separate from Color above; a caller
         * must write the exact case to reach not_000000 or not_transparent.
         */
        public static final int not_000000 = R.color.not_000000;
        public static final int not_transparent = R.color.not_transparent;

        private color() {}
    }

    /** Colours. */
    public static final class ColorResources {
        /**
         * The largest colour holder. Its values are resource ids, not ARGB colours, so a caller
         * resolves each one through Resources, ContextCompat or colorResource before drawing with
         * it.
         */
        public static final int calendar_today_selector = R.color.calendar_today_selector;
        public static final int color_4bbb74 = R.color.color_4bbb74;
        public static final int common_transparent = R.color.common_transparent;
        /**
         * holidayColor, hollowCircleColor, pointColor, workdayColor and several others share names
         * with NCalendar attributes in Attr. They are different things: an attribute index there,
         * a colour id here.
         */
        public static final int holidayColor = R.color.holidayColor;
        public static final int hollowCircleColor = R.color.hollowCircleColor;
        public static final int lunarHolidayTextColor = R.color.lunarHolidayTextColor;
        public static final int lunarTextColor = R.color.lunarTextColor;
        public static final int pageBackground = R.color.pageBackground;
        public static final int pointColor = R.color.pointColor;
        public static final int selectCircleColor = R.color.selectCircleColor;
        public static final int solarHolidayTextColor = R.color.solarHolidayTextColor;
        public static final int solarTermTextColor = R.color.solarTermTextColor;
        public static final int todaySolarTextColor = R.color.todaySolarTextColor;
        public static final int todayWeekBgColor = R.color.todayWeekBgColor;
        public static final int white = R.color.white;
        public static final int white_90 = R.color.white_90;
        public static final int workdayColor = R.color.workdayColor;
        public static final int blue_2f0aef = R.color.blue_2f0aef;
        /**
         * transparent, not_transparent in color and common_transparent above each read their own R
         * entry, so they are three separate ids whatever colours they hold.
         */
        public static final int transparent = R.color.transparent;

        private ColorResources() {}
    }

    /** Drawables. */
    public static final class Drawable {
        /**
         * Drawable ids, resolved through Resources, ContextCompat or painterResource. This is the
         * first of three drawable holders.
         */
        public static final int ic_back_white = R.drawable.ic_back_white;

        private Drawable() {}
    }

    /** Drawables. */
    public static final class Drawable2 {
        /**
         * Second drawable holder. None of its names are repeated in Drawable or DrawableIds, so
         * each drawable here can be reached only through this class.
         */
        public static final int ic_camera_record = R.drawable.ic_camera_record;
        public static final int ic_close = R.drawable.ic_close;
        public static final int ic_close_white = R.drawable.ic_close_white;
        public static final int ic_empty_folder = R.drawable.ic_empty_folder;
        public static final int ic_glass_gray = R.drawable.ic_glass_gray;
        public static final int ic_no_file = R.drawable.ic_no_file;
        public static final int ic_no_page = R.drawable.ic_no_page;
        public static final int ic_radio_default = R.drawable.ic_radio_default;
        public static final int ic_radio_selected = R.drawable.ic_radio_selected;
        public static final int ic_recording_white_delete = R.drawable.ic_recording_white_delete;
        public static final int ic_recording_white_exp = R.drawable.ic_recording_white_exp;
        public static final int ic_right_arrow = R.drawable.ic_right_arrow;
        public static final int ic_selected_radio = R.drawable.ic_selected_radio;
        public static final int ic_service_error = R.drawable.ic_service_error;
        public static final int ic_unselected_radio = R.drawable.ic_unselected_radio;
        /**
         * A plain drawable id, separate from the VideoFrameSeekBar_cursorDrawable index in Attr,
         * which names an attribute slot rather than a drawable.
         */
        public static final int line_video_seek_cursor_shape = R.drawable.line_video_seek_cursor_shape;
        public static final int no_cloud_pictures = R.drawable.no_cloud_pictures;

        private Drawable2() {}
    }

    /** Drawables. */
    public static final class DrawableIds {
        /**
         * Third drawable holder; its five ids are read the same way as those in the other two.
         */
        public static final int app_icon = R.drawable.app_icon;
        public static final int device_audio_glass_midle = R.drawable.device_audio_glass_midle;
        public static final int header_not_login = R.drawable.header_not_login;
        public static final int ss2_device_list = R.drawable.ss2_device_list;
        public static final int sss_device_list = R.drawable.sss_device_list;

        private DrawableIds() {}
    }

    /** Plurals of the file-space texts. */
    public static final class FileStrings {
        /**
         * R.plurals ids. A caller passes one together with a count to getQuantityString, which
         * picks the wording for that count in the current locale.
         */
        public static final int libs_file_space_doing_trans_with_count = R.plurals.libs_file_space_doing_trans_with_count;
        /**
         * Both entries here are plurals, so they are read through getQuantityString or
         * getQuantityText rather than getString.
         */
        public static final int libs_file_space_waiting_trans = R.plurals.libs_file_space_waiting_trans;

        private FileStrings() {}
    }

    /** View ids. */
    public static final class id {
        /**
         * View ids from R.id, used with findViewById or view bindings. One id name can mark views
         * in several layouts, so an id finds a view only within the inflated tree that holds it.
         */
        public static final int btFlow = R.id.btFlow;
        public static final int clFailed = R.id.clFailed;
        public static final int guideline = R.id.guideline;
        public static final int hintLine = R.id.hintLine;
        public static final int scrollView = R.id.scrollView;
        /**
         * tvCancel and tvTitle also appear in Id2, and tvTitle in ResetAuthorAction.Id2 too; all
         * of them read the same R.id entries, so every holder gives the same value.
         */
        public static final int tvCancel = R.id.tvCancel;
        public static final int tvConfirm = R.id.tvConfirm;
        public static final int tvTitle = R.id.tvTitle;
        public static final int tvTitleDesc = R.id.tvTitleDesc;

        private id() {}
    }

    /** View ids. */
    public static final class Id2 {
        /**
         * Second view id holder. R.id holds one value per name for the module, so ids such as
         * root, tvHint or tvSure here match any layout that declares a view with that name.
         */
        public static final int bt_commit = R.id.bt_commit;
        public static final int checkPhoto = R.id.checkPhoto;
        public static final int commonphoto = R.id.commonphoto;
        public static final int firstPhoto = R.id.firstPhoto;
        public static final int groupCount = R.id.groupCount;
        public static final int groupName = R.id.groupName;
        public static final int ivBack = R.id.ivBack;
        public static final int ivEmptyIcon = R.id.ivEmptyIcon;
        public static final int ivRight = R.id.ivRight;
        public static final int iv_title_bar_left_icon = R.id.iv_title_bar_left_icon;
        public static final int monthCalendar = R.id.monthCalendar;
        public static final int root = R.id.root;
        public static final int timeTitle = R.id.timeTitle;
        public static final int tvAllSelect = R.id.tvAllSelect;
        /**
         * Repeats id.tvCancel and reads the same R.id entry.
         */
        public static final int tvCancel = R.id.tvCancel;
        public static final int tvDuration = R.id.tvDuration;
        public static final int tvEmptyTips = R.id.tvEmptyTips;
        public static final int tvEmtpyBtn = R.id.tvEmtpyBtn;
        public static final int tvGetCode = R.id.tvGetCode;
        public static final int tvHint = R.id.tvHint;
        public static final int tvSure = R.id.tvSure;
        public static final int tvTitle = R.id.tvTitle;
        public static final int tv_title_bar_right_text = R.id.tv_title_bar_right_text;
        public static final int tv_title_text = R.id.tv_title_text;
        public static final int txt_month = R.id.txt_month;
        public static final int txt_year = R.id.txt_year;
        public static final int videoFramet = R.id.videoFramet;
        public static final int viewProgress = R.id.viewProgress;
        public static final int viewSelect = R.id.viewSelect;

        private Id2() {}
    }

    /** Layouts. */
    public static final class layout {
        /**
         * Layout ids for LayoutInflater, setContentView or a dialog's content view. No layout is
         * listed both here and in Layout2.
         */
        public static final int dialog_common_bottom_hint = R.layout.dialog_common_bottom_hint;
        public static final int dialog_common_bottom_hint_one_button = R.layout.dialog_common_bottom_hint_one_button;
        public static final int dialog_common_bottom_hint_one_button2 = R.layout.dialog_common_bottom_hint_one_button2;
        public static final int dialog_common_bottom_hint_with_title_and_hint = R.layout.dialog_common_bottom_hint_with_title_and_hint;
        public static final int dialog_diy_experience = R.layout.dialog_diy_experience;
        public static final int fragment_web_view = R.layout.fragment_web_view;

        private layout() {}
    }

    /** Layouts. */
    public static final class Layout2 {
        /**
         * Second layout holder. dialog_diy_yn and dialog_task_status are also exposed by
         * ResetAuthorAction.Layout2, and both classes read the same R.layout entries.
         */
        public static final int dialog_diy_yn = R.layout.dialog_diy_yn;
        /**
         * Calendar, photo picker, title bar and seek bar layouts follow; each is only an id and
         * carries no view logic.
         */
        public static final int dialog_task_status = R.layout.dialog_task_status;
        public static final int layout_calendar_day_item = R.layout.layout_calendar_day_item;
        public static final int layout_calendar_month_item = R.layout.layout_calendar_month_item;
        public static final int layout_calendar_week_item = R.layout.layout_calendar_week_item;
        public static final int photopicker_file_content = R.layout.photopicker_file_content;
        public static final int photopicker_file_title = R.layout.photopicker_file_title;
        public static final int photopicker_title_bar = R.layout.photopicker_title_bar;
        public static final int photopicker_title_bar_left_icon = R.layout.photopicker_title_bar_left_icon;
        public static final int photopicker_title_bar_right_text = R.layout.photopicker_title_bar_right_text;
        public static final int photopicker_top_group_item = R.layout.photopicker_top_group_item;
        public static final int view_empty_layout = R.layout.view_empty_layout;
        public static final int view_phone_code = R.layout.view_phone_code;
        public static final int view_title_bar = R.layout.view_title_bar;
        public static final int view_video_adjust_seek_bar = R.layout.view_video_adjust_seek_bar;

        private Layout2() {}
    }

    /** Strings. */
    public static final class string {
        /**
         * code_retry and send_code_count_down are repeated in StringIds. Both holders read
         * R.string, so the values are equal and either one may be used.
         */
        public static final int code_retry = R.string.code_retry;
        public static final int send_code_count_down = R.string.send_code_count_down;

        private string() {}
    }

    /** Strings. */
    public static final class StringIds {
        /**
         * Main string holder; its ids are resolved with getString in views or stringResource in
         * Compose.
         */
        public static final int NoBindDevice = R.string.NoBindDevice;
        public static final int No_Network = R.string.No_Network;
        public static final int cancel = R.string.cancel;
        public static final int code_retry = R.string.code_retry;
        public static final int configFailed = R.string.configFailed;
        public static final int configSuccess = R.string.configSuccess;
        public static final int configing = R.string.configing;
        public static final int emptyBack = R.string.emptyBack;
        public static final int emptyDefault = R.string.emptyDefault;
        public static final int emptyNoPage = R.string.emptyNoPage;
        public static final int emptyRefresh = R.string.emptyRefresh;
        public static final int emptyServiceBasy = R.string.emptyServiceBasy;
        public static final int emptySetting = R.string.emptySetting;
        public static final int emptyUserIntent = R.string.emptyUserIntent;
        /**
         * Read like any other string id; the value depends on the active locale's resources.
         */
        public static final int hexaLanguage = R.string.hexaLanguage;
        public static final int i_know = R.string.i_know;
        public static final int libs_import = R.string.libs_import;
        public static final int permissionStorageDesc = R.string.permissionStorageDesc;
        public static final int picTitleTimeFormat = R.string.picTitleTimeFormat;
        public static final int retry = R.string.retry;
        public static final int send_code_count_down = R.string.send_code_count_down;
        public static final int sure = R.string.sure;
        public static final int text_rename_is_empty = R.string.text_rename_is_empty;
        public static final int text_rename_speaker_over_limit = R.string.text_rename_speaker_over_limit;
        public static final int text_rename_speaker_tip = R.string.text_rename_speaker_tip;
        public static final int tip_file_Space_delete_failed = R.string.tip_file_Space_delete_failed;
        public static final int tips_delete_success = R.string.tips_delete_success;

        private StringIds() {}
    }

    /** Strings. */
    public static final class StringRes {
        /**
         * Third string holder. None of its names appear in string or StringIds, so these strings
         * are reached only through this class.
         */
        public static final int acquireWriteSDcardFailed = R.string.acquireWriteSDcardFailed;
        public static final int authorize = R.string.authorize;
        public static final int denyForeverPlsAllow = R.string.denyForeverPlsAllow;
        public static final int fileSpaceNotEnough = R.string.fileSpaceNotEnough;
        public static final int hintStoragePermission = R.string.hintStoragePermission;
        public static final int libs_save_failed = R.string.libs_save_failed;
        public static final int tip_file_Space_save_all_duplicate = R.string.tip_file_Space_save_all_duplicate;
        public static final int tips_file_save_success = R.string.tips_file_save_success;

        private StringRes() {}
    }

    /** Styles. */
    public static final class Style {
        /**
         * Style ids from R.style, passed where a style or theme resource is expected, such as a
         * dialog's constructor or setStyle.
         */
        public static final int dialogFragmentLikeAlertDiaog2 = R.style.dialogFragmentLikeAlertDiaog2;
        public static final int dialogFromBottom = R.style.dialogFromBottom;

        private Style() {}
    }

    /** Styles. */
    public static final class StyleIds {
        /**
         * Second style holder, with a single id and no other members.
         */
        public static final int dialogAsGuide = R.style.dialogAsGuide;

        /**
         * As in every holder above, the private constructor keeps the class from being
         * instantiated.
         */
        private StyleIds() {}
    }
}

/*
 * Copies resource ids from this package's R into static final fields grouped in nested classes
 * named like R's, so callers write AppResourceIds.layout.fragment_home where they would write
 * R.layout.fragment_home. Each right-hand side must name an existing R field or compilation fails.
 * The alias classes are empty subclasses, so a name such as ViewIds.tvTitle reaches the very field
 * declared in id and always holds the same value. The only mutable value here is the contents of
 * the styleable array.
 */
package resources;

/**
 * Resource identifiers of the home feature, grouped as its callers name them. Each field reads
 * this package's R (built by tools/resources.sh); the *Ids groups (and mipmap) are the same
 * fields under the names some callers use.
 */
public final class AppResourceIds {
    /**
     * Private and not called anywhere in the class, so the outer class is never instantiated and
     * serves only as a namespace.
     */
    private AppResourceIds() {}

    /**
     * Values are color resource ids, not color values; resolve one with ContextCompat.getColor or
     * Resources.getColor before using it as a color int, since passing the id where a color int is
     * expected would treat the id's bits as a color.
     */
    public static class color {
        public static final int black = R.color.black;
        public static final int color_ff0050 = R.color.color_ff0050;
        public static final int white_60 = R.color.white_60;
    }

    /**
     * Left non-final so DrawableIds, ProductImageIds and mipmap can extend it and share its seven
     * fields.
     */
    public static class drawable {
        public static final int bind_tutorial_turn_on = R.drawable.bind_tutorial_turn_on;
        public static final int device_glass_middle = R.drawable.device_glass_middle;
        public static final int ic_rd_maintenance = R.drawable.ic_rd_maintenance;
        public static final int no_cloud_pictures = R.drawable.no_cloud_pictures;
        /**
         * ss2_find_one, ss_find_one and sss_find_one are three distinct drawables with three
         * different ids; nothing in this class chooses among them.
         */
        public static final int ss2_find_one = R.drawable.ss2_find_one;
        public static final int ss_find_one = R.drawable.ss_find_one;
        public static final int sss_find_one = R.drawable.sss_find_one;
    }

    /**
     * Declares no fields of its own: DrawableIds.ss_find_one resolves to the field declared in
     * drawable, so a field added to drawable appears at once under DrawableIds, ProductImageIds
     * and mipmap too.
     */
    public static final class DrawableIds extends drawable {}

    /**
     * Holds exactly the same seven drawable ids as drawable, not a subset, since it only inherits
     * them.
     */
    public static final class ProductImageIds extends drawable {}

    /**
     * Despite its name, every value it exposes is a drawable id inherited from drawable; no
     * R.mipmap field is read anywhere in this class.
     */
    public static final class mipmap extends drawable {}

    /**
     * View ids; aapt gives one id per name across all layouts, so an id such as tvTitle can appear
     * in several layouts, and findViewById returns the first matching view under whatever root it
     * searches, which makes the choice of root decide which view is found.
     */
    public static class id {
        /**
         * Spelled exactly as R spells it; renaming this field alone keeps the value but breaks
         * every caller that uses the current name.
         */
        public static final int appViewiewDot = R.id.appViewiewDot;
        public static final int betaText = R.id.betaText;
        public static final int betaView = R.id.betaView;
        public static final int bgFileSpace = R.id.bgFileSpace;
        public static final int bind_success = R.id.bind_success;
        public static final int btnClose = R.id.btnClose;
        public static final int btnExport = R.id.btnExport;
        /**
         * btn_export_template and btnExport are different names in R and so two different ids; a
         * view declared with one is not found by the other.
         */
        public static final int btn_export_template = R.id.btn_export_template;
        public static final int btn_size = R.id.btn_size;
        public static final int cardView = R.id.cardView;
        public static final int clBottom = R.id.clBottom;
        public static final int clFailed = R.id.clFailed;
        public static final int clFindMore = R.id.clFindMore;
        public static final int clFindOne = R.id.clFindOne;
        public static final int clLoading = R.id.clLoading;
        public static final int clSuccess = R.id.clSuccess;
        public static final int clWaitOOBConfirm = R.id.clWaitOOBConfirm;
        public static final int codeView = R.id.codeView;
        public static final int commonphoto = R.id.commonphoto;
        public static final int deviceHandel = R.id.deviceHandel;
        public static final int deviceState = R.id.deviceState;
        public static final int deviceStateContent = R.id.deviceStateContent;
        public static final int deviceViewDot = R.id.deviceViewDot;
        public static final int folderRecyclerView = R.id.folderRecyclerView;
        public static final int fragment_container = R.id.fragment_container;
        public static final int frameSeekBar = R.id.frameSeekBar;
        public static final int group = R.id.group;
        public static final int groupAlive = R.id.groupAlive;
        public static final int guideline = R.id.guideline;
        public static final int homeALive = R.id.homeALive;
        public static final int homeGuide = R.id.homeGuide;
        public static final int homeWalk = R.id.homeWalk;
        public static final int icon = R.id.icon;
        public static final int ifvSwitch = R.id.ifvSwitch;
        public static final int image = R.id.image;
        public static final int imageFailed = R.id.imageFailed;
        public static final int imageView = R.id.imageView;
        public static final int image_5 = R.id.image_5;
        public static final int ivAddDevice = R.id.ivAddDevice;
        public static final int ivAliving = R.id.ivAliving;
        public static final int ivArrow = R.id.ivArrow;
        public static final int ivChoosed = R.id.ivChoosed;
        public static final int ivClose = R.id.ivClose;
        public static final int ivCollect = R.id.ivCollect;
        public static final int ivCover = R.id.ivCover;
        public static final int ivDevice = R.id.ivDevice;
        public static final int ivEdit = R.id.ivEdit;
        public static final int ivFileSpaceLeft = R.id.ivFileSpaceLeft;
        public static final int ivFolderCover = R.id.ivFolderCover;
        public static final int ivIcon = R.id.ivIcon;
        public static final int ivLeft = R.id.ivLeft;
        public static final int ivMine = R.id.ivMine;
        public static final int ivNoDevice = R.id.ivNoDevice;
        public static final int ivOobTip = R.id.ivOobTip;
        public static final int ivPerview = R.id.ivPerview;
        public static final int ivPlayToggle = R.id.ivPlayToggle;
        public static final int ivState = R.id.ivState;
        public static final int ivSwitchDevice = R.id.ivSwitchDevice;
        /**
         * iv_cover and ivCover are separate ids, as are iv_edit and ivEdit; a layout that declares
         * one spelling is not matched by a lookup with the other.
         */
        public static final int iv_cover = R.id.iv_cover;
        public static final int iv_edit = R.id.iv_edit;
        public static final int layer = R.id.layer;
        public static final int llTitle = R.id.llTitle;
        public static final int loadingView = R.id.loadingView;
        public static final int makeCompletedGroup = R.id.makeCompletedGroup;
        public static final int makingGroup = R.id.makingGroup;
        public static final int media_detail_landscope_fold = R.id.media_detail_landscope_fold;
        public static final int media_detail_landscope_unfold = R.id.media_detail_landscope_unfold;
        public static final int media_detail_portrait = R.id.media_detail_portrait;
        public static final int mineHeader = R.id.mineHeader;
        public static final int mutableStateButton = R.id.mutableStateButton;
        public static final int nav_mine = R.id.nav_mine;
        public static final int nav_template = R.id.nav_template;
        public static final int nextStep = R.id.nextStep;
        public static final int noDeviceContent = R.id.noDeviceContent;
        public static final int rcv = R.id.rcv;
        public static final int recyclerView = R.id.recyclerView;
        public static final int scrollable = R.id.scrollable;
        public static final int seekbar = R.id.seekbar;
        public static final int show_image = R.id.show_image;
        public static final int swipeRefreshLayout = R.id.swipeRefreshLayout;
        public static final int tabLayout = R.id.tabLayout;
        public static final int tabTextView = R.id.tabTextView;
        public static final int title = R.id.title;
        public static final int titleDes = R.id.titleDes;
        public static final int titlebar = R.id.titlebar;
        public static final int toDeviceList = R.id.toDeviceList;
        public static final int toProfile = R.id.toProfile;
        public static final int topBg = R.id.topBg;
        public static final int topGuide = R.id.topGuide;
        public static final int tvALiving = R.id.tvALiving;
        public static final int tvBattery = R.id.tvBattery;
        public static final int tvBindFailed = R.id.tvBindFailed;
        public static final int tvCancel = R.id.tvCancel;
        public static final int tvClickBindHost = R.id.tvClickBindHost;
        public static final int tvComplete = R.id.tvComplete;
        public static final int tvConfirm = R.id.tvConfirm;
        public static final int tvConnectClasstic = R.id.tvConnectClasstic;
        public static final int tvDesc = R.id.tvDesc;
        public static final int tvDeviceId = R.id.tvDeviceId;
        public static final int tvDeviceName = R.id.tvDeviceName;
        public static final int tvDeviceStatus = R.id.tvDeviceStatus;
        public static final int tvDownload = R.id.tvDownload;
        public static final int tvDuration = R.id.tvDuration;
        public static final int tvEnd = R.id.tvEnd;
        public static final int tvEndingName = R.id.tvEndingName;
        public static final int tvFailed = R.id.tvFailed;
        public static final int tvFileSpace = R.id.tvFileSpace;
        public static final int tvFolderName = R.id.tvFolderName;
        public static final int tvGoBind = R.id.tvGoBind;
        public static final int tvIndex = R.id.tvIndex;
        public static final int tvLearnOperations = R.id.tvLearnOperations;
        public static final int tvLoading = R.id.tvLoading;
        public static final int tvMake = R.id.tvMake;
        public static final int tvMoreTemplet = R.id.tvMoreTemplet;
        public static final int tvName = R.id.tvName;
        public static final int tvOneChooseTip = R.id.tvOneChooseTip;
        public static final int tvProgress = R.id.tvProgress;
        public static final int tvRetry = R.id.tvRetry;
        public static final int tvSeeMore = R.id.tvSeeMore;
        public static final int tvSeeReason = R.id.tvSeeReason;
        public static final int tvSelected = R.id.tvSelected;
        public static final int tvShare = R.id.tvShare;
        public static final int tvSolution = R.id.tvSolution;
        public static final int tvStart = R.id.tvStart;
        public static final int tvStatus = R.id.tvStatus;
        public static final int tvSuccess = R.id.tvSuccess;
        public static final int tvSure = R.id.tvSure;
        public static final int tvTag = R.id.tvTag;
        public static final int tvTemplet = R.id.tvTemplet;
        public static final int tvTips = R.id.tvTips;
        public static final int tvTitle = R.id.tvTitle;
        public static final int tvUndownload = R.id.tvUndownload;
        public static final int videoPlayer = R.id.videoPlayer;
        public static final int videoView = R.id.videoView;
        public static final int videoWrapper = R.id.videoWrapper;
        public static final int viewAlieBg = R.id.viewAlieBg;
        public static final int viewCover = R.id.viewCover;
        public static final int viewItem = R.id.viewItem;
        public static final int viewLine = R.id.viewLine;
        public static final int viewLoadingBg = R.id.viewLoadingBg;
        public static final int viewMineMask = R.id.viewMineMask;
        public static final int viewPager = R.id.viewPager;
        public static final int viewPerview = R.id.viewPerview;
        public static final int viewSpace = R.id.viewSpace;
        public static final int vp = R.id.vp;
    }

    /**
     * Same fields as id under another name; ViewIds.x and id.x are one field, so their values
     * cannot diverge.
     */
    public static final class ViewIds extends id {}

    /**
     * Layout ids, each naming one layout file to inflate.
     */
    public static class layout {
        public static final int adapter_material = R.layout.adapter_material;
        public static final int adapter_material_folder = R.layout.adapter_material_folder;
        public static final int adapter_material_select = R.layout.adapter_material_select;
        public static final int adapter_template_list = R.layout.adapter_template_list;
        public static final int dialog_bind_failed = R.layout.dialog_bind_failed;
        public static final int dialog_bind_success = R.layout.dialog_bind_success;
        public static final int dialog_device_bind = R.layout.dialog_device_bind;
        public static final int dialog_device_privacy_useragree = R.layout.dialog_device_privacy_useragree;
        public static final int edit_title_bar = R.layout.edit_title_bar;
        public static final int fragment_add_device = R.layout.fragment_add_device;
        public static final int fragment_adjust = R.layout.fragment_adjust;
        public static final int fragment_home = R.layout.fragment_home;
        public static final int fragment_home_bottom_bindfailed = R.layout.fragment_home_bottom_bindfailed;
        public static final int fragment_home_bottom_bindsuccess = R.layout.fragment_home_bottom_bindsuccess;
        /**
         * The bindsuccess layout and its _with_guide form are two separate layout files with two
         * ids, not one layout with an option.
         */
        public static final int fragment_home_bottom_bindsuccess_with_guide = R.layout.fragment_home_bottom_bindsuccess_with_guide;
        public static final int fragment_home_bottom_devices = R.layout.fragment_home_bottom_devices;
        public static final int fragment_home_bottom_findmore = R.layout.fragment_home_bottom_findmore;
        public static final int fragment_home_bottom_findone = R.layout.fragment_home_bottom_findone;
        public static final int fragment_home_bottom_loading = R.layout.fragment_home_bottom_loading;
        public static final int fragment_home_bottom_loading_with_cancel = R.layout.fragment_home_bottom_loading_with_cancel;
        public static final int fragment_home_bottom_search = R.layout.fragment_home_bottom_search;
        public static final int fragment_home_bottom_show_pairing = R.layout.fragment_home_bottom_show_pairing;
        public static final int fragment_home_bottom_waitoob = R.layout.fragment_home_bottom_waitoob;
        public static final int fragment_home_classic_ble_state = R.layout.fragment_home_classic_ble_state;
        public static final int fragment_home_device_rebind = R.layout.fragment_home_device_rebind;
        public static final int fragment_material = R.layout.fragment_material;
        public static final int fragment_material_adjustment = R.layout.fragment_material_adjustment;
        public static final int fragment_material_choose_preview = R.layout.fragment_material_choose_preview;
        public static final int fragment_material_classify = R.layout.fragment_material_classify;
        public static final int fragment_one_piece = R.layout.fragment_one_piece;
        public static final int fragment_template_classify = R.layout.fragment_template_classify;
        public static final int fragment_template_list = R.layout.fragment_template_list;
        public static final int fragment_template_use = R.layout.fragment_template_use;
        public static final int fragment_template_video_preview = R.layout.fragment_template_video_preview;
        public static final int fragment_tutorial_detail = R.layout.fragment_tutorial_detail;
        public static final int item_add_device_content = R.layout.item_add_device_content;
        public static final int item_adjust_media = R.layout.item_adjust_media;
        public static final int item_adjust_media_ending = R.layout.item_adjust_media_ending;
        public static final int item_find_more_device = R.layout.item_find_more_device;
        /**
         * The layout_home_bottom_* ids name layout files distinct from the similarly named
         * fragment_home_bottom_* ones above, so a pair such as fragment_home_bottom_findone and
         * layout_home_bottom_findone holds two different ids.
         */
        public static final int layout_home_bottom_bind_failed = R.layout.layout_home_bottom_bind_failed;
        public static final int layout_home_bottom_bind_loading = R.layout.layout_home_bottom_bind_loading;
        public static final int layout_home_bottom_bind_success = R.layout.layout_home_bottom_bind_success;
        public static final int layout_home_bottom_findmore = R.layout.layout_home_bottom_findmore;
        public static final int layout_home_bottom_findone = R.layout.layout_home_bottom_findone;
        public static final int layout_home_bottom_search = R.layout.layout_home_bottom_search;
        public static final int layout_home_bottom_wait_oob = R.layout.layout_home_bottom_wait_oob;
        public static final int view_device_header = R.layout.view_device_header;
        public static final int view_device_state = R.layout.view_device_state;
        public static final int view_home_entrance = R.layout.view_home_entrance;
        public static final int view_material_tab_item = R.layout.view_material_tab_item;
        /**
         * A layout id, distinct from the view id mineHeader in the id group even though the names
         * are related.
         */
        public static final int view_mine_header = R.layout.view_mine_header;
        public static final int view_mutable_state_button = R.layout.view_mutable_state_button;
        public static final int view_tab_item = R.layout.view_tab_item;
        public static final int view_template_header = R.layout.view_template_header;
    }

    /**
     * Same fields as layout under another name, shared rather than copied.
     */
    public static final class LayoutIds extends layout {}

    /**
     * String resource ids; read the text with getString, since the int itself is an id and not
     * text. Field names keep R's casing, as No_Network shows.
     */
    public static class string {
        public static final int No_Network = R.string.No_Network;
        public static final int bind_tutorial_device_o95 = R.string.bind_tutorial_device_o95;
        public static final int bind_tutorial_link = R.string.bind_tutorial_link;
        public static final int bind_tutorial_turn_on_button_desc = R.string.bind_tutorial_turn_on_button_desc;
        public static final int bind_tutorial_turn_on_image_desc = R.string.bind_tutorial_turn_on_image_desc;
        public static final int bind_tutorial_turn_on_image_tile = R.string.bind_tutorial_turn_on_image_tile;
        public static final int bind_tutorial_turn_on_tile = R.string.bind_tutorial_turn_on_tile;
        public static final int chargingDeviceStatus = R.string.chargingDeviceStatus;
        public static final int checkSolution = R.string.checkSolution;
        public static final int classtic_ble_tip = R.string.classtic_ble_tip;
        public static final int completeConnecting = R.string.completeConnecting;
        public static final int deviceConnectedStatus = R.string.deviceConnectedStatus;
        public static final int deviceDisconnectPlsRetry = R.string.deviceDisconnectPlsRetry;
        public static final int download = R.string.download;
        public static final int firstBindNeedNetWork = R.string.firstBindNeedNetWork;
        public static final int hexaLanguage = R.string.hexaLanguage;
        public static final int home_ruidong_maintenance = R.string.home_ruidong_maintenance;
        public static final int home_ruidong_maintenance_des = R.string.home_ruidong_maintenance_des;
        public static final int libs_connecting_device = R.string.libs_connecting_device;
        public static final int playingWithTraffic = R.string.playingWithTraffic;
        public static final int settingHelp = R.string.settingHelp;
        /**
         * A separate string from classtic_ble_tip, with its own id.
         */
        public static final int sss_classtic_ble_tip = R.string.sss_classtic_ble_tip;
        public static final int templateItemDes = R.string.templateItemDes;
        public static final int templeteUse = R.string.templeteUse;
        public static final int tips_device_rebind = R.string.tips_device_rebind;
    }

    /**
     * Same fields as string under another name, shared rather than copied.
     */
    public static final class StringIds extends string {}

    /**
     * Style ids; only dialogFromBottom is copied, and, like color and styleable, this group has no
     * alias subclass.
     */
    public static class style {
        public static final int dialogFromBottom = R.style.dialogFromBottom;
    }

    /**
     * Attribute set for HomeEntranceView: the array lists attribute ids, and each
     * HomeEntranceView_* int is a position in that array, the form that obtainStyledAttributes and
     * the TypedArray getters expect.
     */
    public static class styleable {
        /**
         * The same array object R holds, not a copy; writing into it would change R's array too,
         * and the index fields below only make sense against this array's order.
         */
        public static final int[] HomeEntranceView = R.styleable.HomeEntranceView;
        /**
         * An index, not a resource id; pass it to a getter on a TypedArray obtained with the
         * HomeEntranceView array.
         */
        public static final int HomeEntranceView_HomeEntranceEnable = R.styleable.HomeEntranceView_HomeEntranceEnable;
        public static final int HomeEntranceView_HomeEntranceSrcCompat = R.styleable.HomeEntranceView_HomeEntranceSrcCompat;
        public static final int HomeEntranceView_HomeEntranceTitle = R.styleable.HomeEntranceView_HomeEntranceTitle;
    }
}

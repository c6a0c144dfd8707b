/*
 * Exposes the video-editor feature's Android resource IDs through nested static holders, split by
 * resource type into colors, drawables, view IDs, layouts and strings. Each field is a static
 * final int holding the same value as the R field it reads, so
 * ResourceIds.Layout.fragment_media_detail equals R.layout.fragment_media_detail. Each initializer
 * names an R field directly, so renaming or deleting a resource under res stops this class from
 * compiling until the matching field changes. A new resource can be reached through these holders
 * only after a field is added to one of them.
 */
package com.lannerex.supervision.feature.videoeditor;

/**
 * Resource identifiers of this feature, grouped as its callers name them. Each field reads
 * this package's R (built by tools/resources.sh).
 */
public final class ResourceIds {
    /**
     * No instance is ever needed: the private constructor blocks construction, and callers read
     * the nested classes' static fields directly, as ResourceIds.Id.tvRetry.
     */
    private ResourceIds() {}

    /**
     * Color2 holds resource IDs from R.color, not ARGB color values, so a caller must resolve each
     * one through Resources or ContextCompat.getColor before painting with it.
     */
    public static final class Color2 {
        private Color2() {}

        public static final int sky_blue_55D8E4 = R.color.sky_blue_55D8E4;
        public static final int white_60 = R.color.white_60;
    }

    /**
     * Drawable2 holds resource IDs from R.drawable; like the color IDs they are handles that must
     * be loaded, for example through ContextCompat.getDrawable or an ImageView's setImageResource,
     * before anything is drawn.
     */
    public static final class Drawable2 {
        private Drawable2() {}

        public static final int back_icon = R.drawable.back_icon;
        public static final int close_icon = R.drawable.close_icon;
        public static final int image_not_found_icon = R.drawable.image_not_found_icon;
    }

    /**
     * Id holds view IDs from R.id, the values matched against the android:id attribute of elements
     * in inflated layouts.
     */
    public static final class Id {
        private Id() {}

        /**
         * findViewById with any of these IDs returns null on a view tree whose layout does not
         * declare that ID, so the ID alone does not tie a field to one screen.
         */
        public static final int clBottom = R.id.clBottom;
        public static final int clChoose = R.id.clChoose;
        public static final int clFailed = R.id.clFailed;
        public static final int clLoading = R.id.clLoading;
        public static final int clWillTran = R.id.clWillTran;
        public static final int flow = R.id.flow;
        public static final int guideline = R.id.guideline;
        public static final int guideline1 = R.id.guideline1;
        public static final int ifvSwitch = R.id.ifvSwitch;
        public static final int iv = R.id.iv;
        public static final int ivAdd2Collect = R.id.ivAdd2Collect;
        public static final int ivDelbackup = R.id.ivDelbackup;
        public static final int ivLeft = R.id.ivLeft;
        public static final int ivMask = R.id.ivMask;
        public static final int ivOnekey2video = R.id.ivOnekey2video;
        public static final int ivPlayToggle = R.id.ivPlayToggle;
        public static final int ivRight = R.id.ivRight;
        public static final int ivSave2album = R.id.ivSave2album;
        public static final int loading = R.id.loading;
        public static final int topBg = R.id.topBg;
        public static final int tvCancel = R.id.tvCancel;
        public static final int tvCancelRetry = R.id.tvCancelRetry;
        public static final int tvConfirm = R.id.tvConfirm;
        public static final int tvConnectTimeOut = R.id.tvConnectTimeOut;
        public static final int tvCopyPass = R.id.tvCopyPass;
        public static final int tvGoSetup = R.id.tvGoSetup;
        public static final int tvHint = R.id.tvHint;
        public static final int tvManualConnect = R.id.tvManualConnect;
        public static final int tvRetry = R.id.tvRetry;
        public static final int tvWifiName = R.id.tvWifiName;
        public static final int tvWifiPass = R.id.tvWifiPass;
        public static final int vp = R.id.vp;
    }

    /**
     * Id2 is a second group over the same R.id type. Eleven names appear in both Id and Id2:
     * clChoose, clFailed, flow, guideline, ivDelbackup, ivMask, ivOnekey2video, ivSave2album,
     * tvCancel, tvConfirm and tvHint. Because each pair reads one R.id field, Id.tvHint ==
     * Id2.tvHint, and code may use either group for these names.
     */
    public static final class Id2 {
        private Id2() {}

        public static final int baseVideoView = R.id.baseVideoView;
        public static final int baseVideoViewWrapper = R.id.baseVideoViewWrapper;
        public static final int checkPhoto = R.id.checkPhoto;
        public static final int clBottomBar = R.id.clBottomBar;
        /**
         * This field and Id.clChoose both read R.id.clChoose. Pointing only one of them at another
         * R field would make the two groups disagree for the same name. The same holds for each of
         * the other shared names.
         */
        public static final int clChoose = R.id.clChoose;
        public static final int clFailed = R.id.clFailed;
        public static final int clProgress = R.id.clProgress;
        public static final int clSuccess = R.id.clSuccess;
        public static final int clTopDescWrapper = R.id.clTopDescWrapper;
        public static final int clTransHint = R.id.clTransHint;
        public static final int clTranspoting = R.id.clTranspoting;
        public static final int commonphoto = R.id.commonphoto;
        public static final int flow = R.id.flow;
        public static final int guideline = R.id.guideline;
        public static final int include = R.id.include;
        public static final int ivCollect = R.id.ivCollect;
        public static final int ivDelbackup = R.id.ivDelbackup;
        public static final int ivMask = R.id.ivMask;
        public static final int ivMedia = R.id.ivMedia;
        public static final int ivMuteToggle = R.id.ivMuteToggle;
        public static final int ivOnekey2video = R.id.ivOnekey2video;
        public static final int ivPreview = R.id.ivPreview;
        public static final int ivRedPoint = R.id.ivRedPoint;
        public static final int ivSave2album = R.id.ivSave2album;
        public static final int iv_title_bar_left_icon = R.id.iv_title_bar_left_icon;
        public static final int llBottom = R.id.llBottom;
        public static final int mask = R.id.mask;
        public static final int maskSelected = R.id.maskSelected;
        public static final int maskWaitDownload = R.id.maskWaitDownload;
        public static final int preview = R.id.preview;
        public static final int previewOrFailedWrapper = R.id.previewOrFailedWrapper;
        public static final int progressBar = R.id.progressBar;
        public static final int recyclerView = R.id.recyclerView;
        public static final int rlCollect = R.id.rlCollect;
        public static final int rlTitleDesc = R.id.rlTitleDesc;
        public static final int root = R.id.root;
        public static final int timeTitle = R.id.timeTitle;
        public static final int title_bar = R.id.title_bar;
        public static final int tiv = R.id.tiv;
        public static final int topCenter = R.id.topCenter;
        public static final int transHintGroup = R.id.transHintGroup;
        public static final int tvAllSelect = R.id.tvAllSelect;
        public static final int tvCancel = R.id.tvCancel;
        public static final int tvComplete = R.id.tvComplete;
        public static final int tvConfirm = R.id.tvConfirm;
        public static final int tvConfirmDel = R.id.tvConfirmDel;
        public static final int tvDelFailedDesc = R.id.tvDelFailedDesc;
        public static final int tvDelProgressHint = R.id.tvDelProgressHint;
        public static final int tvDownloadStatus = R.id.tvDownloadStatus;
        public static final int tvDuration = R.id.tvDuration;
        public static final int tvGoToAlubm = R.id.tvGoToAlubm;
        public static final int tvHint = R.id.tvHint;
        public static final int tvIknown = R.id.tvIknown;
        public static final int tvMultiMode = R.id.tvMultiMode;
        public static final int tvName = R.id.tvName;
        public static final int tvProgress = R.id.tvProgress;
        public static final int tvStatus = R.id.tvStatus;
        public static final int tvTopDesc = R.id.tvTopDesc;
        public static final int tvTrans = R.id.tvTrans;
        public static final int tvWaitTransDesc = R.id.tvWaitTransDesc;
        public static final int vsbar = R.id.vsbar;
    }

    /**
     * Layout holds layout IDs from R.layout, passed to inflation calls such as
     * LayoutInflater.inflate or setContentView. Layout and Layout2 share no names, so each layout
     * in this class is listed exactly once.
     */
    public static final class Layout {
        private Layout() {}

        /**
         * Every entry in Layout is a fragment layout. A layout file renamed under res/layout
         * changes its R.layout field name, so the matching entry here must be renamed with it.
         */
        public static final int fragment_file_trans_failed = R.layout.fragment_file_trans_failed;
        public static final int fragment_file_trans_loading = R.layout.fragment_file_trans_loading;
        public static final int fragment_file_trans_manual_connect = R.layout.fragment_file_trans_manual_connect;
        public static final int fragment_file_trans_success = R.layout.fragment_file_trans_success;
        public static final int fragment_hint_trans = R.layout.fragment_hint_trans;
        public static final int fragment_media_detail = R.layout.fragment_media_detail;
    }

    /**
     * Layout2 lists the remaining R.layout entries of this class: dialogs, list items, viewpager
     * items, an empty view, load states, a title bar and two more fragment layouts. A layout added
     * to res can go into either group, but listing it in both would give two fields with one
     * value.
     */
    public static final class Layout2 {
        private Layout2() {}

        /**
         * IDs in this group name dialog layouts; a dialog built from one of them inflates it the
         * same way as any other layout ID.
         */
        public static final int dialog_common_bottom_hint_one_button = R.layout.dialog_common_bottom_hint_one_button;
        public static final int dialog_del_progress = R.layout.dialog_del_progress;
        public static final int dialog_save_progress = R.layout.dialog_save_progress;
        public static final int dialog_transport_complete = R.layout.dialog_transport_complete;
        public static final int dialog_transport_failed = R.layout.dialog_transport_failed;
        public static final int empty_view_default = R.layout.empty_view_default;
        public static final int fragment_file_trans_deviceconnecterror = R.layout.fragment_file_trans_deviceconnecterror;
        public static final int fragment_video_explorer = R.layout.fragment_video_explorer;
        /**
         * Item layouts such as this one are inflated once per list row or page, so a view ID
         * looked up inside them resolves only within that row's own view tree.
         */
        public static final int item_view_media = R.layout.item_view_media;
        public static final int item_view_media_progress = R.layout.item_view_media_progress;
        public static final int item_viewpager_media_detail = R.layout.item_viewpager_media_detail;
        public static final int item_viewpager_media_video_detail = R.layout.item_viewpager_media_video_detail;
        public static final int load_failed_layout = R.layout.load_failed_layout;
        public static final int load_preview_layout = R.layout.load_preview_layout;
        public static final int title_bar_left_icon = R.layout.title_bar_left_icon;
        public static final int view_media_title = R.layout.view_media_title;
    }

    /**
     * StringResources holds IDs from R.string rather than text. The text comes from
     * Context.getString or Resources.getString, which resolve the ID against the device's current
     * locale. Passing format arguments to getString fills any placeholders the resource declares.
     */
    public static final class StringResources {
        private StringResources() {}

        public static final int DelFailed = R.string.DelFailed;
        /**
         * AppResources.StringRes also has a field with this name, but that class reads a different
         * package's R, so the two fields do not share one initializer.
         */
        public static final int acquireWriteSDcardFailed = R.string.acquireWriteSDcardFailed;
        public static final int alreadyCancel = R.string.alreadyCancel;
        public static final int alreadySelectedXFiles = R.string.alreadySelectedXFiles;
        public static final int completed = R.string.completed;
        public static final int continue_making = R.string.continue_making;
        public static final int delSuccess = R.string.delSuccess;
        public static final int denyForeverPlsAllowPermission = R.string.denyForeverPlsAllowPermission;
        public static final int deviceALiving = R.string.deviceALiving;
        public static final int deviceStepNavigation = R.string.deviceStepNavigation;
        public static final int fileSpace = R.string.fileSpace;
        public static final int fileSpaceNotEnoughPlsProvide = R.string.fileSpaceNotEnoughPlsProvide;
        public static final int findXFileWaitTrans = R.string.findXFileWaitTrans;
        public static final int leftSec = R.string.leftSec;
        public static final int libs_copy = R.string.libs_copy;
        public static final int libs_save_failed = R.string.libs_save_failed;
        public static final int makingVideoDownloadLater = R.string.makingVideoDownloadLater;
        public static final int noCompleteFileCannotSelect = R.string.noCompleteFileCannotSelect;
        public static final int nowDownloadLeftXfile = R.string.nowDownloadLeftXfile;
        public static final int permissionStorageDesc = R.string.permissionStorageDesc;
        public static final int plsTransferAfterFlashback = R.string.plsTransferAfterFlashback;
        public static final int plsTransferAfterRecordEnd = R.string.plsTransferAfterRecordEnd;
        public static final int quit_making = R.string.quit_making;
        public static final int shareto = R.string.shareto;
        public static final int transComplete = R.string.transComplete;
        public static final int video_edit_confirm_title = R.string.video_edit_confirm_title;
        public static final int waitTrans = R.string.waitTrans;
        public static final int wifiSetHint = R.string.wifiSetHint;
        /**
         * The string IDs in this group resolve to text only at runtime. A resource removed under
         * res/values breaks this class at compile time, not at the call site that shows the text.
         */
        public static final int xFileWaitTrans = R.string.xFileWaitTrans;
    }
}

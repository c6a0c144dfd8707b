/*
 * Exposes this feature's R ids as static int constants, split by resource kind into nested
 * holders: view ids, layouts, drawables, a mipmap, a style and strings. The setting dialogs read
 * from them. The RTMP dialog takes its layout from layout and its title from string, while the
 * resolution dialog takes its layout from AliveLayout and its radio icons from DrawableRes2.
 * Several holders overlap: DrawableRes and DrawableRes2 list the same two icons, and id repeats
 * most of AliveId.
 */
package com.lannerex.supervision.feature.alive;

/**
 * Resource identifiers of this feature, grouped as its callers name them. Each field reads
 * this package's R (built by tools/resources.sh).
 */
public final class AliveResources {
    /**
     * Not instantiable; only the nested holders are read.
     */
    private AliveResources() {}

    /**
     * View ids. The resolution dialog listens for clicks on aliveContent, and the rest name fields
     * of the setting layouts.
     */
    public static final class AliveId {
        private AliveId() {}
        public static final int aliveContent = R.id.aliveContent;
        public static final int clQuestionDesc = R.id.clQuestionDesc;
        public static final int etAliveName = R.id.etAliveName;
        public static final int ivState = R.id.ivState;
        public static final int recyclerView = R.id.recyclerView;
        public static final int tvCancel = R.id.tvCancel;
        public static final int tvDescCount = R.id.tvDescCount;
        public static final int tvName = R.id.tvName;
        public static final int tvSuer = R.id.tvSuer;
        public static final int tvUserName = R.id.tvUserName;
    }

    /**
     * Layout ids. dialog_alive_visibility_setting also serves the resolution dialog, which uses
     * the adapter_alive_visibility_setting binding for its rows.
     */
    public static final class AliveLayout {
        private AliveLayout() {}
        public static final int adapter_alive_visibility_setting = R.layout.adapter_alive_visibility_setting;
        public static final int dialog_alive_name_setting = R.layout.dialog_alive_name_setting;
        public static final int dialog_alive_orientation_setting = R.layout.dialog_alive_orientation_setting;
        public static final int dialog_alive_visibility_setting = R.layout.dialog_alive_visibility_setting;
    }

    /**
     * Radio icons for unchosen and chosen rows; these are the same ids as in DrawableRes2.
     */
    public static final class DrawableRes {
        private DrawableRes() {}
        public static final int ic_radio_default = R.drawable.ic_radio_default;
        public static final int ic_radio_selected = R.drawable.ic_radio_selected;
    }

    /**
     * The resolution dialog's adapter reads its radio icons from this holder.
     */
    public static final class DrawableRes2 {
        private DrawableRes2() {}
        public static final int ic_radio_default = R.drawable.ic_radio_default;
        public static final int ic_radio_selected = R.drawable.ic_radio_selected;
    }

    /**
     * The only mipmap id this feature exposes here.
     */
    public static final class MipmapRes {
        private MipmapRes() {}
        public static final int ic_alive_rtmp = R.mipmap.ic_alive_rtmp;
    }

    /**
     * Both setting dialogs pass this style to setStyle in onCreate.
     */
    public static final class StyleRes {
        private StyleRes() {}
        public static final int dialogFromBottom = R.style.dialogFromBottom;
    }

    /**
     * Second view-id holder. It adds image and tvStopSuccess, which AliveId lacks, and leaves out
     * aliveContent, ivState and tvDescCount.
     */
    public static final class id {
        private id() {}
        public static final int clQuestionDesc = R.id.clQuestionDesc;
        public static final int etAliveName = R.id.etAliveName;
        public static final int image = R.id.image;
        public static final int recyclerView = R.id.recyclerView;
        public static final int tvCancel = R.id.tvCancel;
        public static final int tvName = R.id.tvName;
        public static final int tvStopSuccess = R.id.tvStopSuccess;
        public static final int tvSuer = R.id.tvSuer;
        public static final int tvUserName = R.id.tvUserName;
    }

    /**
     * Second layout holder. dialog_alive_visibility_setting appears here too, and the RTMP dialog
     * inflates dialog_alive_rtmp_setting from this holder.
     */
    public static final class layout {
        private layout() {}
        public static final int dialog_alive_rtmp_setting = R.layout.dialog_alive_rtmp_setting;
        public static final int dialog_alive_visibility_setting = R.layout.dialog_alive_visibility_setting;
        public static final int view_alive_ending = R.layout.view_alive_ending;
    }

    /**
     * String ids. The RTMP dialog titles itself with aliveRTMP and the resolution dialog with
     * aliveResolutionConfig. The RTMP dialog's empty-address hint reads aliveRTMPConfigHint
     * straight from R, because it is not listed here.
     */
    public static final class string {
        private string() {}
        public static final int aliveAuthorAgain = R.string.aliveAuthorAgain;
        public static final int aliveCodeRateConfig = R.string.aliveCodeRateConfig;
        public static final int aliveEveryOne = R.string.aliveEveryOne;
        public static final int aliveFriend = R.string.aliveFriend;
        public static final int aliveHorizontal = R.string.aliveHorizontal;
        public static final int aliveNameConfig = R.string.aliveNameConfig;
        public static final int aliveNameConfigHint = R.string.aliveNameConfigHint;
        public static final int aliveNetConfig = R.string.aliveNetConfig;
        public static final int aliveOrientation = R.string.aliveOrientation;
        public static final int aliveRTMP = R.string.aliveRTMP;
        public static final int aliveResolutionConfig = R.string.aliveResolutionConfig;
        public static final int aliveSelf = R.string.aliveSelf;
        public static final int aliveSetting = R.string.aliveSetting;
        public static final int aliveShareConfig = R.string.aliveShareConfig;
        public static final int aliveStart = R.string.aliveStart;
        public static final int aliveVertical = R.string.aliveVertical;
        public static final int aliveWechat = R.string.aliveWechat;
        public static final int alivedescCount = R.string.alivedescCount;
        public static final int libs_account = R.string.libs_account;
        public static final int libs_sure = R.string.libs_sure;
        public static final int platformChoose = R.string.platformChoose;
        public static final int startSetting = R.string.startSetting;
    }
}

/*
 * Exposes the feature's resource ids as static int fields in nested holder classes. Each field
 * reads the same-named entry of this package's R, so a caller picks a holder by resource kind and
 * gets whatever id R assigned, with nothing computed here.
 */
package com.lannerex.supervision.feature.audioglasses;

/**
 * Resource identifiers of this feature, grouped as its callers name them. Each field reads
 * this package's R (built by tools/resources.sh).
 */
public final class AudioGlassesRes {
    /**
     * Private constructors here and in every nested class prevent instances, leaving only the
     * static fields to use.
     */
    private AudioGlassesRes() {}

    public static final class DialogStrings {
        private DialogStrings() {}

        public static final int female = R.string.female;
        public static final int male = R.string.male;
        public static final int openCervialSpineDesc = R.string.openCervialSpineDesc;
        public static final int openCervialSpineService = R.string.openCervialSpineService;
        public static final int ssSensorCalibrationCloseFail = R.string.ssSensorCalibrationCloseFail;
    }

    public static final class Drawable {
        private Drawable() {}

        /**
         * These read the same R entries as AudioGlassesResources.DrawableIds.ic_radio_default and
         * ic_radio_selected, so either path yields equal ints.
         */
        public static final int ic_radio_default = R.drawable.ic_radio_default;
        public static final int ic_radio_selected = R.drawable.ic_radio_selected;
    }

    public static final class Id {
        private Id() {}

        public static final int gestureContent = R.id.gestureContent;
    }

    public static final class Layout {
        private Layout() {}

        public static final int dialog_gestrue_setting = R.layout.dialog_gestrue_setting;
    }

    public static final class Style {
        private Style() {}

        /**
         * Same R.style entry as AudioGlassesResources.StyleResources.dialogFromBottom, so both
         * fields hold one id.
         */
        public static final int dialogFromBottom = R.style.dialogFromBottom;
    }

    public static final class color {
        private color() {}

        public static final int transparent = R.color.transparent;
        public static final int white_10 = R.color.white_10;
        public static final int white_20 = R.color.white_20;
        public static final int white_40 = R.color.white_40;
    }

    public static final class dimen {
        private dimen() {}

        public static final int dp_3 = R.dimen.dp_3;
    }

    public static final class id {
        private id() {}

        public static final int buttonDay = R.id.buttonDay;
        public static final int buttonMonth = R.id.buttonMonth;
        public static final int buttonWeek = R.id.buttonWeek;
    }

    public static final class layout {
        private layout() {}

        public static final int fragment_cervical_healthy = R.layout.fragment_cervical_healthy;
    }
}

/*
 * Copies R resource ids into int constants inside nested classes, so callers can reach the album
 * resources through this one class. The nested classes named string, plurals, id and color match
 * R's own groups. Strings and Ids hold further fields of R.string and R.id under other class
 * names. Each constant equals the R field it reads.
 */
package com.volcengine.ck.album;

/**
 * Resource identifiers of the album screens, grouped as their callers name them. Each field reads
 * this package's R (built by tools/resources.sh); Strings and Ids are the same fields under the
 * names some callers use.
 */
public final class AlbumResources {
    /**
     * The private constructor means no instances can be made; only the nested classes carry
     * values.
     */
    private AlbumResources() {}

    public static final class string {
        public static final int eo_album_give_up_edit_title = R.string.eo_album_give_up_edit_title;
        public static final int eo_album_give_up_edit_btn = R.string.eo_album_give_up_edit_btn;
        public static final int eo_album_cancel_edit_btn = R.string.eo_album_cancel_edit_btn;
        public static final int eo_album_confirm_sure = R.string.eo_album_confirm_sure;
        public static final int eo_album_material_replace_tips = R.string.eo_album_material_replace_tips;
        public static final int eo_album_material_tips = R.string.eo_album_material_tips;
        public static final int eo_album_material_not_preview = R.string.eo_album_material_not_preview;
        public static final int eo_album_material_not_exist = R.string.eo_album_material_not_exist;
        public static final int eo_album_no_media = R.string.eo_album_no_media;
        public static final int eo_album_no_video = R.string.eo_album_no_video;
        public static final int eo_album_no_image = R.string.eo_album_no_image;
    }

    public static final class Strings {
        /**
         * The gif tag label is kept here rather than in string, although both classes read
         * R.string.
         */
        public static final int eo_album_gif_tag = R.string.eo_album_gif_tag;
    }

    public static final class plurals {
        /**
         * These are plural resource ids, so they are looked up with a quantity, as
         * Resources.getQuantityString does, not as plain strings.
         */
        public static final int eo_album_tips_video_min_duration = R.plurals.eo_album_tips_video_min_duration;
        public static final int eo_album_tips_selectedCount = R.plurals.eo_album_tips_selectedCount;
        public static final int eo_album_material_limit_tips = R.plurals.eo_album_material_limit_tips;
    }

    public static final class id {
        public static final int fl_image_select_indicator = R.id.fl_image_select_indicator;
    }

    public static final class Ids {
        /**
         * type_label is reachable only through Ids, while the select indicator id is only in id,
         * though both read R.id.
         */
        public static final int type_label = R.id.type_label;
    }

    public static final class color {
        /**
         * A color resource id, not a color value; it must be resolved through the resources before
         * use.
         */
        public static final int TextTertiary = R.color.TextTertiary;
    }
}

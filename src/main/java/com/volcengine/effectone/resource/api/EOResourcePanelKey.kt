/*
 * Maps each panel to the string key used to look up its resource list. Keys are not unique across
 * constants, so a reverse lookup from a key string cannot tell those panels apart.
 */
package com.volcengine.effectone.resource.api

/**
 * @Description 资源面板的key
 */
enum class EOResourcePanelKey(val value: String) {
    RECORDER_STICKER("recorder_sticker"),
    RECORDER_BEAUTY("recorder_beauty"),
    RECORDER_FILTER("recorder_filter"),
    /**
     * RECORDER_MUSIC, PREVIEW_EDITOR_MUSIC and TRACK_EDITOR_MUSIC all use "eo_music", so they
     * share one key.
     */
    RECORDER_MUSIC("eo_music"),
    RECORDER_DUET("recorder_duet"),
    PREVIEW_EDITOR_MUSIC("eo_music"),
    PREVIEW_EDITOR_FONT("preview_editor_font"),
    PREVIEW_EDITOR_INFO_STICKER("preview_editor_info_sticker"),
    PREVIEW_EDITOR_EFFECT("preview_editor_effect"),
    PREVIEW_EDITOR_VOICE("preview_editor_tone"),
    /**
     * Same value as RECORDER_FILTER, so the recorder and preview editor filter panels share one
     * key.
     */
    PREVIEW_EDITOR_FILTER("recorder_filter"),
    PREVIEW_EDITOR_STICKER("preview_editor_sticker"),

    TRACK_EDITOR_MUSIC("eo_music"), // 需要和PREVIEW_EDITOR_MUSIC的key一致
    TRACK_EDITOR_SOUND("track_editor_sound"),
    TRACK_EDITOR_TRANSITION("track_editor_transition"),

    TALNENOR_TEMPLATES("talnenor_templates"), //剪同款全量模板列表
}

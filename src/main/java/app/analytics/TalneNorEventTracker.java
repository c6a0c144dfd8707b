/*
 * Posts six fixed event names through EventReporter.postEvent, one static method per name, each
 * passing the name plus an empty second argument. The class keeps no state; the private
 * constructor leaves INSTANCE as the only object, and none of the methods use it.
 */
package app.analytics;

import kotlin.jvm.JvmStatic;

import org.jetbrains.annotations.NotNull;

public final class TalneNorEventTracker {

    private TalneNorEventTracker() {
    }

    @NotNull
    public final static String templateClickEvent = "ck_cut_same_event_template_click";
    @NotNull
    public final static String playerFirstFrameEvent = "ck_cut_same_event_player_first_frame";
    @NotNull
    public final static String mediaSelectedEndEvent = "ck_cut_same_event_media_selected_end";

    @NotNull
    public final static String editorFirstFrameEvent = "ck_cut_same_event_editor_first_frame";
    @NotNull
    public final static String editorExportStartEvent = "ck_cut_same_event_editor_export_start";
    @NotNull
    public final static String editorExportEndEvent = "ck_cut_same_event_editor_export_end";

    @NotNull
    public final static TalneNorEventTracker INSTANCE = new TalneNorEventTracker();

    /**
     * These methods take no arguments, so every call posts the identical payload; callers alone
     * decide when and how often an event fires.
     */
    @JvmStatic
    public static final void trackTemplateClick() {
        EventReporter.postEvent(templateClickEvent, "");
    }

    @JvmStatic
    public static final void trackPlayerFirstFrame() {
        EventReporter.postEvent(playerFirstFrameEvent, "");
    }

    @JvmStatic
    public static final void trackMediaSelectedEnd() {
        EventReporter.postEvent(mediaSelectedEndEvent, "");
    }

    @JvmStatic
    public static final void trackEditorFirstFrame() {
        EventReporter.postEvent(editorFirstFrameEvent, "");
    }

    @JvmStatic
    public static final void trackEditorExportStart() {
        EventReporter.postEvent(editorExportStartEvent, "");
    }

    @JvmStatic
    public static final void trackEditorExportEnd() {
        EventReporter.postEvent(editorExportEndEvent, "");
    }
}

package app.analytics;

import kotlin.jvm.JvmStatic;

import org.jetbrains.annotations.NotNull;

/**
 * Holds the event names for the template flow, with one static method per event. Each method
 * reports only its event name and passes no other data.
 */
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

    /**
     * This is the only instance, since the constructor is private. The tracking methods are static
     * and never use it.
     */
    @NotNull
    public final static TalneNorEventTracker INSTANCE = new TalneNorEventTracker();

    @JvmStatic
    public static final void trackTemplateClick() {
        // Every tracker passes the same trailing arguments, so only the event name differs between
        // them.
        EventReporter.report(templateClickEvent, null, 2, null);
    }

    @JvmStatic
    public static final void trackPlayerFirstFrame() {
        EventReporter.report(playerFirstFrameEvent, null, 2, null);
    }

    @JvmStatic
    public static final void trackMediaSelectedEnd() {
        EventReporter.report(mediaSelectedEndEvent, null, 2, null);
    }

    @JvmStatic
    public static final void trackEditorFirstFrame() {
        EventReporter.report(editorFirstFrameEvent, null, 2, null);
    }

    @JvmStatic
    public static final void trackEditorExportStart() {
        EventReporter.report(editorExportStartEvent, null, 2, null);
    }

    @JvmStatic
    public static final void trackEditorExportEnd() {
        EventReporter.report(editorExportEndEvent, null, 2, null);
    }
}

/*
 * Turns the result of request code 1000 into a status map of success, cancel or fail, hands it to
 * a reporting step gated by isReportEnabled, then runs a post-result hook. Other request codes
 * return at once, and onClose runs a separate clear hook.
 */
package com.volcengine.talnenor.album.event;

import android.content.Intent;

import java.util.LinkedHashMap;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class AlbumEventTracker {
    @NotNull
    public static final AlbumEventTracker INSTANCE = new AlbumEventTracker();

    private AlbumEventTracker() {
    }

    public final void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        if (requestCode != 1000) {
            return;
        }
        // LinkedHashMap keeps insertion order, so errorCode precedes status.
        Map<String, String> params = new LinkedHashMap<>();
        // -1 and 0 match Activity's OK and canceled codes; any other value counts as fail and gets
        // no errorCode entry.
        switch (resultCode) {
            case -1:
                params.put("errorCode", "");
                params.put("status", "success");
                break;
            case 0:
                params.put("errorCode", "");
                params.put("status", "cancel");
                break;
            default:
                params.put("status", "fail");
                break;
        }
        reportEvent(params);
        onResultHandled();
    }

    public final void onClose() {
        onClear();
    }

    private final void onResultHandled() {
    }

    private final void onClear() {
    }

    private final void reportEvent(Map<String, String> params) {
        if (!isReportEnabled()) {
            return;
        }
        sendReport(params);
    }

    private final boolean isReportEnabled() {
        return false;
    }

    private final void sendReport(Map<String, String> params) {
    }
}

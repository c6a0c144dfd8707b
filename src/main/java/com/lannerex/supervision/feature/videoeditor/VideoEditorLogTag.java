/*
 * Exposes one non-null constant string for tagging this module's log output.
 */
package com.lannerex.supervision.feature.videoeditor;

import org.jetbrains.annotations.NotNull;

public final class VideoEditorLogTag {

    /**
     * log tag
     */
    @NotNull
    public static final String logTag = "VideoEditor";

}

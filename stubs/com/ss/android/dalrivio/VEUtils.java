// Stand-in for the video engine's media utilities (closed VE SDK, native decoder): a file counts
// as importable when it exists and can be read; audio tracks are listed with the platform's
// MediaExtractor; frame extraction needs the native decoder and reports failure.
package com.ss.android.dalrivio;

import android.media.MediaExtractor;
import android.media.MediaFormat;

import java.io.File;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

public final class VEUtils {
    public static final int ERROR_NOT_SUPPORTED = -1;
    public static final int ERROR_FILE_NOT_FOUND = -100;

    public interface VEFrameAvailableListener {
        boolean processFrame(ByteBuffer frame, int width, int height, int pixelFormat);
    }

    private VEUtils() {}

    public static int isCanImport(String path) {
        File file = path == null ? null : new File(path);
        return file != null && file.isFile() && file.canRead() ? 0 : ERROR_FILE_NOT_FOUND;
    }

    public static void clearImportCache() {}

    public static List<MediaFormat> getAudioFileInfoForAllTracks(String path) {
        List<MediaFormat> tracks = new ArrayList<>();
        MediaExtractor extractor = new MediaExtractor();
        try {
            extractor.setDataSource(path);
            for (int i = 0; i < extractor.getTrackCount(); i++) {
                MediaFormat format = extractor.getTrackFormat(i);
                String mime = format.getString(MediaFormat.KEY_MIME);
                if (mime != null && mime.startsWith("audio/")) tracks.add(format);
            }
        } catch (Exception ignored) {
        } finally {
            extractor.release();
        }
        return tracks;
    }

    public static int getVideoFrames(String path, int[] ptsMs, int width, int height, boolean needPack,
                                     VEFrameAvailableListener listener) {
        return ERROR_NOT_SUPPORTED;
    }
}

/*
 * Collects MIME type strings as constants in a holder with a private constructor and one shared
 * instance. Besides standard video, image and audio types it defines custom strings for zip
 * archives, folders and an opus image kind; IMAGE_JPEG and IMAGE_JPG are distinct strings.
 */
package com.lannerex.supervision.library.db;

public final class MimeTypes {

    public static final String VIDEO_MP4 = "video/mp4";

    public static final String VIDEO_QUICKTIME = "video/quicktime";

    public static final String IMAGE_JPEG = "image/jpeg";

    public static final String IMAGE_JPG = "image/jpg";

    public static final String IMAGE_PNG = "image/png";

    public static final String IMAGE_ZIP = "image/zip";
    public static final String HEIC_ZIP = "heic/zip";

    public static final String VIDEO_ZIP = "video/zip";

    public static final String AUDIO_OGG = "audio/ogg";

    public static final String VIDEO_FOLDER = "video/folder";
    public static final String IMAGE_FOLDER = "image/folder";
    public static final String MEDIA_OPUS_IMAGE = "media/opus_image";

    public static final MimeTypes INSTANCE = new MimeTypes();

    private MimeTypes() {
    }
}

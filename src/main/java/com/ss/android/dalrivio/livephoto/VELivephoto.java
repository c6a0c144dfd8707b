/*
 * Mutable record of a live photo as two file paths, one for the still image and one for the video,
 * plus a cover timestamp stored as a long. Helpers fill it when decoding and read it when
 * encoding; toString joins the fields for logging.
 */
package com.ss.android.dalrivio.livephoto;

public class VELivephoto {
    private String image;
    private String video;
    private long CoverPresentTimestampUS;

    public long getCoverPresentTimestampUS() {
        return CoverPresentTimestampUS;
    }

    public String getImage() {
        return image;
    }

    public String getVideo() {
        return video;
    }

    public void setCoverPresentTimestampUS(long coverPresentTimestampUS) {
        CoverPresentTimestampUS = coverPresentTimestampUS;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setVideo(String video) {
        this.video = video;
    }

    @Override
    public String toString() {
        return "image path: " + image  + "video path: " + video + "VideoPresentTimestampUS" + CoverPresentTimestampUS;
    }
}

package com.xiaomi.ai.android.helper;

/** Stand-in for the closed speech SDK's upload callback of MultiChannelHelper. */
public interface IUploadCallback {
    void onAudioUpload(int ver);
}

package com.alipay.api;

/** Stands in for the payment SDK's glasses entry (closed SDK): only the audio sample formats the phone passes on. */
public class AlipayGlassSdk {
    public enum AVSampleFormat {
        AV_SAMPLE_FMT_S16(1);

        public final int sampleType;

        AVSampleFormat(int sampleType) {
            this.sampleType = sampleType;
        }
    }
}

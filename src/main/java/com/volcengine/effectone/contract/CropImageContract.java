/*
 * Defines the intent extra keys and error result code for an image-crop flow, plus a factory for
 * an ActivityResultContract that takes a pair of URIs and yields the result Intent. The same
 * values exist both as interface constants and on the Keys singleton, so callers can use either
 * form.
 */
package com.volcengine.effectone.contract;

import android.content.Intent;
import android.net.Uri;

import androidx.activity.result.contract.ActivityResultContract;

import kotlin.Pair;

import org.jetbrains.annotations.NotNull;

public interface CropImageContract {
    @NotNull
    public static final String EXTRA_BUNDLE = "CROP_IMAGE_EXTRA_BUNDLE";
    @NotNull
    public static final String EXTRA_OUTPUT_URI = "CROP_IMAGE_OUTPUT_URI";
    @NotNull
    public static final String EXTRA_RESULT = "CROP_IMAGE_EXTRA_RESULT";
    @NotNull
    public static final String EXTRA_SOURCE_URI = "CROP_IMAGE_SOURCE_URI";
    @NotNull
    public static final Keys KEYS = Keys.INSTANCE;
    /**
     * A result code that is neither Activity's OK value (-1) nor its canceled value (0).
     */
    public static final int RESULT_ERROR_CODE = -100;

    @NotNull
    ActivityResultContract<Pair<Uri, Uri>, Intent> createContract();

    public static final class Keys {

        @NotNull
        public static final String EXTRA_BUNDLE = "CROP_IMAGE_EXTRA_BUNDLE";

        @NotNull
        public static final String EXTRA_OUTPUT_URI = "CROP_IMAGE_OUTPUT_URI";

        @NotNull
        public static final String EXTRA_RESULT = "CROP_IMAGE_EXTRA_RESULT";

        @NotNull
        public static final String EXTRA_SOURCE_URI = "CROP_IMAGE_SOURCE_URI";
        static final Keys INSTANCE = new Keys();
        public static final int RESULT_ERROR_CODE = -100;

        private Keys() {
        }
    }
}

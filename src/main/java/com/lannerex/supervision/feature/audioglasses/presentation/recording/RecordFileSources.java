/*
 * Defines the two recording source types (phone 0, glasses 1), a cap of ten records, and two
 * builders of string resource id lists for source labels.
 */
package com.lannerex.supervision.feature.audioglasses.presentation.recording;

import com.lannerex.supervision.feature.audioglasses.AudioGlassesResources;

import java.util.List;

import kotlin.collections.CollectionsKt;

import org.jetbrains.annotations.NotNull;

public final class RecordFileSources {

    public static final int typePhone = 0;

    public static final int typeGlasses = 1;

    public static final int maxRecordCount = 10;

    /**
     * Builds a new two-item list on each call, with the phone label first and the glasses label
     * second, matching the indices typePhone and typeGlasses.
     */
    @NotNull
    public static final List<Integer> getPhoneAndGlassesSources() {
        return CollectionsKt.listOf(AudioGlassesResources.StringIds.ss2RecordPhoneFile, AudioGlassesResources.StringIds.ss2RecordGlassesFile);
    }

    /**
     * Same shape, but the glasses slot holds libs_empty, so the list stays at two items and index
     * 1 still exists.
     */
    @NotNull
    public static final List<Integer> getPhoneAndEmptySources() {
        return CollectionsKt.listOf(AudioGlassesResources.StringIds.ss2RecordPhoneFile, AudioGlassesResources.StringIds.libs_empty);
    }
}

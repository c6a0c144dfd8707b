/*
 * A shared scan setup that passes an empty filter list together with the common ScanFilters
 * settings. Its single INSTANCE is built once, when the class is first initialised.
 */
package com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.scan;

import blescan.ScanConfig;

import kotlin.collections.CollectionsKt;

import org.jetbrains.annotations.NotNull;

public final class ScanAllDevices extends ScanConfig {
    @NotNull
    public static final ScanAllDevices INSTANCE;

    private ScanAllDevices() {
        super(CollectionsKt.emptyList(), ScanFilters.INSTANCE.getScanSettings());
    }

    static {
        INSTANCE = new ScanAllDevices();
    }
}

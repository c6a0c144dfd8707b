/*
 * A shared scan setup with one filter, the empty manufacturer filter B from ScanFilters, together
 * with the common scan settings. INSTANCE is created once, in the static block.
 */
package com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.scan;

import blescan.ScanConfig;

import kotlin.collections.CollectionsKt;

import org.jetbrains.annotations.NotNull;

public final class ScanFilterSingle extends ScanConfig {
    @NotNull
    public static final ScanFilterSingle INSTANCE;

    private ScanFilterSingle() {
        super(
                CollectionsKt.listOf(ScanFilters.INSTANCE.getEmptyManufacturerFilterB()),
                ScanFilters.INSTANCE.getScanSettings()
        );
    }

    static {
        INSTANCE = new ScanFilterSingle();
    }
}

/*
 * A shared scan setup that passes the manufacturer filters A2 and B2 from ScanFilters to
 * ScanConfig, along with the common scan settings. The static block builds the only INSTANCE once,
 * on first class initialisation.
 */
package com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.scan;

import blescan.ScanConfig;

import kotlin.collections.CollectionsKt;

import no.nordicsemi.android.support.v18.scanner.ScanFilter;

import org.jetbrains.annotations.NotNull;

public final class ScanFilterDualC extends ScanConfig {
    @NotNull
    public static final ScanFilterDualC INSTANCE;

    private ScanFilterDualC() {
        super(
                CollectionsKt.<ScanFilter>listOf(new ScanFilter[]{
                        ScanFilters.INSTANCE.getManufacturerFilterA2(),
                        ScanFilters.INSTANCE.getManufacturerFilterB2()
                }),
                ScanFilters.INSTANCE.getScanSettings()
        );
    }

    static {
        INSTANCE = new ScanFilterDualC();
    }
}

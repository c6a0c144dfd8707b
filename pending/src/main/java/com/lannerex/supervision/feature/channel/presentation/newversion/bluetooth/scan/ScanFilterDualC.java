package com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.scan;

import blescan.ScanConfig;

import kotlin.collections.r_2;

import no.nordicsemi.android.support.v18.scanner.ScanFilter;

import org.jetbrains.annotations.NotNull;

/**
 * Scan configuration singleton with the A2 and B2 manufacturer filters and the shared scan
 * settings.
 */
public final class ScanFilterDualC extends ScanConfig {
    @NotNull
    public static final ScanFilterDualC INSTANCE;

    private ScanFilterDualC() {
        super(
                r_2.<ScanFilter>L(new ScanFilter[]{
                        ScanFilters.INSTANCE.getManufacturerFilterA2(),
                        ScanFilters.INSTANCE.getManufacturerFilterB2()
                }),
                ScanFilters.INSTANCE.getScanSettings()
        );
    }

    static {
        ScanFilterDualC instance = new ScanFilterDualC();
        INSTANCE = instance;
    }
}

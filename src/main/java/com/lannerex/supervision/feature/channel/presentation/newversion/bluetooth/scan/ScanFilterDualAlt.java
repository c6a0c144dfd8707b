/*
 * A shared scan setup that hands ScanConfig the manufacturer filters A3 and B3, together with the
 * common ScanFilters settings. The private constructor and static block make INSTANCE the one
 * object of this class.
 */
package com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.scan;

import blescan.ScanConfig;

import kotlin.collections.CollectionsKt;

import no.nordicsemi.android.support.v18.scanner.ScanFilter;

import org.jetbrains.annotations.NotNull;

public final class ScanFilterDualAlt extends ScanConfig {
    @NotNull
    public static final ScanFilterDualAlt INSTANCE;

    private ScanFilterDualAlt() {
        super(
                CollectionsKt.<ScanFilter>listOf(new ScanFilter[]{
                        ScanFilters.INSTANCE.getManufacturerFilterA3(),
                        ScanFilters.INSTANCE.getManufacturerFilterB3()
                }),
                ScanFilters.INSTANCE.getScanSettings()
        );
    }

    static {
        INSTANCE = new ScanFilterDualAlt();
    }
}

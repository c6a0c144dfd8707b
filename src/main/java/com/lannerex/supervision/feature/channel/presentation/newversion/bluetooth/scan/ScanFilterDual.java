/*
 * A shared scan setup built from two manufacturer filters, A4 and B4, taken from ScanFilters,
 * along with the common scan settings. The static block creates the only INSTANCE once, when the
 * class is first initialised.
 */
package com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.scan;

import blescan.ScanConfig;

import kotlin.collections.CollectionsKt;

import no.nordicsemi.android.support.v18.scanner.ScanFilter;

import org.jetbrains.annotations.NotNull;

public final class ScanFilterDual extends ScanConfig {
    @NotNull
    public static final ScanFilterDual INSTANCE;

    private ScanFilterDual() {
        super(
                CollectionsKt.<ScanFilter>listOf(new ScanFilter[]{
                        ScanFilters.INSTANCE.getManufacturerFilterA4(),
                        ScanFilters.INSTANCE.getManufacturerFilterB4()
                }),
                ScanFilters.INSTANCE.getScanSettings()
        );
    }

    static {
        INSTANCE = new ScanFilterDual();
    }
}

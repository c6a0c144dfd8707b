/*
 * A shared scan setup built from two manufacturer filters, A1 and B1, together with the common
 * ScanFilters scan settings. Its single INSTANCE is created in the static block when the class
 * first initialises.
 */
package com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.scan;

import blescan.ScanConfig;

import kotlin.collections.CollectionsKt;

import no.nordicsemi.android.support.v18.scanner.ScanFilter;

import org.jetbrains.annotations.NotNull;

public final class ScanFilterDualB extends ScanConfig {
    @NotNull
    public static final ScanFilterDualB INSTANCE;

    private ScanFilterDualB() {
        super(
                CollectionsKt.<ScanFilter>listOf(new ScanFilter[]{
                        ScanFilters.INSTANCE.getManufacturerFilterA1(),
                        ScanFilters.INSTANCE.getManufacturerFilterB1()
                }),
                ScanFilters.INSTANCE.getScanSettings()
        );
    }

    static {
        INSTANCE = new ScanFilterDualB();
    }
}

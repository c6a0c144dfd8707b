/*
 * A shared scan setup that lists three service-data filters from ScanFilters together with the
 * common scan settings. As with the other scan setups, the private constructor and the static
 * block leave INSTANCE as the one object of this class.
 */
package com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.scan;

import blescan.ScanConfig;

import kotlin.collections.CollectionsKt;

import no.nordicsemi.android.support.v18.scanner.ScanFilter;

import org.jetbrains.annotations.NotNull;

public final class ScanFilterTriple extends ScanConfig {
    @NotNull
    public static final ScanFilterTriple INSTANCE;

    private ScanFilterTriple() {
        super(
                CollectionsKt.listOf(new ScanFilter[]{
                        ScanFilters.INSTANCE.getServiceDataFilter1(),
                        ScanFilters.INSTANCE.getServiceDataFilter2(),
                        ScanFilters.INSTANCE.getServiceDataFilter3()
                }),
                ScanFilters.INSTANCE.getScanSettings()
        );
    }

    static {
        INSTANCE = new ScanFilterTriple();
    }
}

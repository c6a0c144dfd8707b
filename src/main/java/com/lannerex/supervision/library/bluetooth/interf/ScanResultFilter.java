/*
 * Declares a filter that reduces a list of scan results to a value of type T and supplies its scan
 * settings.
 */
package com.lannerex.supervision.library.bluetooth.interf;

import blescan.ScanConfig;

import java.util.List;

import no.nordicsemi.android.support.v18.scanner.ScanResult;

import org.jetbrains.annotations.NotNull;

public interface ScanResultFilter<T> {

    T filter(@NotNull List<ScanResult> scanResultList);

    @NotNull
    ScanConfig getSettings();
}

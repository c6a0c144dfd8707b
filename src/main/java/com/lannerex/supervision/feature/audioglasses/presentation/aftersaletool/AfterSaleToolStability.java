/*
 * Holds only a Compose stability annotation and a matching stabilityParameters constant of zero.
 */
package com.lannerex.supervision.feature.audioglasses.presentation.aftersaletool;

import androidx.compose.runtime.internal.StabilityInferred;

@StabilityInferred(parameters = 0)
public final class AfterSaleToolStability {
    public static final int stabilityParameters = 0;
}

/*
 * Holds only a Compose stability annotation and a stabilityParameters constant set to zero.
 */
package com.lannerex.supervision.feature.audioglasses.presentation.tools;

import androidx.compose.runtime.internal.StabilityInferred;

@StabilityInferred(parameters = 0)
public final class ToolsStability {
    public static final int stabilityParameters = 0;
}

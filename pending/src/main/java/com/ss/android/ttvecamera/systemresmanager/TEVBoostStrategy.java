/*
 * Adapts TEVBoostInterface to ITESystemResourceStrategy. init forwards the app context,
 * boostCpuFreq raises both the minimum and maximum CPU frequency capabilities with the same fixed
 * value 9 for the given duration, and restoreCpuFreq cancels them. Each capability is checked for
 * support before it is requested or cancelled.
 */
package com.ss.android.ttvecamera.systemresmanager;

import static com.ss.android.ttvecamera.TEVBoostInterface.VBoostCapabilityType.CPU_FREQ_MAX;
import static com.ss.android.ttvecamera.TEVBoostInterface.VBoostCapabilityType.CPU_FREQ_MIN;

import android.content.Context;

import com.ss.android.ttvecamera.TEVBoostInterface;

public class TEVBoostStrategy implements ITESystemResourceStrategy {


    @Override
    public void init(Context appContext) {
        TEVBoostInterface.init(appContext);
    }

    @Override
    public void boostCpuFreq(int duration) {
        if (TEVBoostInterface.isSupportCapability(CPU_FREQ_MIN)) {
            TEVBoostInterface.requestCustomBoost(CPU_FREQ_MIN, 9,
                    duration);
        }
        if (TEVBoostInterface.isSupportCapability(CPU_FREQ_MAX)) {
            TEVBoostInterface.requestCustomBoost(CPU_FREQ_MAX, 9,
                    duration);
        }
    }

    @Override
    public void restoreCpuFreq() {
        // Applies the same support checks as boostCpuFreq, so only capabilities that could have
        // been requested there are cancelled.
        if (TEVBoostInterface.isSupportCapability(CPU_FREQ_MIN)) {
            TEVBoostInterface.cancelRequest(CPU_FREQ_MIN);
        }
        if (TEVBoostInterface.isSupportCapability(CPU_FREQ_MAX)) {
            TEVBoostInterface.cancelRequest(CPU_FREQ_MAX);
        }
    }
}

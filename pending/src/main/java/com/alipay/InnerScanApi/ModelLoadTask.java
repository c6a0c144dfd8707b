/*
 * Runnable that prepares a detector for a GlassesTransparentActivity. It reads the value from
 * QnnLoadUtil.getQnnFingerCpuModel and runs the copy step once per process through a static flag.
 * It then passes that value to AiGlassDetector.DetectorOpen and stores the result on the activity.
 */
package com.alipay.InnerScanApi;

import com.alipay.api.AiGlassDetector;
import com.alipay.util.LocalLogUtils;

class ModelLoadTask implements Runnable {
    final GlassesTransparentActivity activity;

    ModelLoadTask(final GlassesTransparentActivity activity)
    {
        this.activity=activity;
    }

    @Override
    public void run() {
        String cpuModel = QnnLoadUtil.getQnnFingerCpuModel(activity.getApplicationContext());
        // The flag takes the copy's own result, so a failed copy is tried again on the next run.
        if (!GlassesTransparentActivity.mHasCopyModelBin) {
            GlassesTransparentActivity.mHasCopyModelBin = QnnLoadUtil.copyQnnFingerCpuModel(activity.getApplicationContext());
        }
        activity.mHasOpenFingerModel = AiGlassDetector.DetectorOpen(0, cpuModel, "", "", "");
        LocalLogUtils.log(GlassesTransparentActivity.TAG, "DetectorOpen cpumodel ret=" + activity.mHasOpenFingerModel );
    }
}

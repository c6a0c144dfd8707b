/*
 * Chooses which TERecorderBase implementation to build and keeps the VERuntime refactor flag in
 * step with that choice. create first reads the ve_use_titan_recorder_engine entry from
 * VEConfigCenter. If it is true, it turns the runtime flag on and returns a TERecorder. Otherwise
 * it still returns a TERecorder when the runtime flag is already on; if not, it clears the flag
 * and returns a TECameraVideoRecorder. Each branch reports te_record_instance_type to TEMonitor, 1
 * for TERecorder and 0 for TECameraVideoRecorder.
 */
package com.ss.android.dalrivio;

import android.content.Context;

import com.ss.android.ttve.monitor.TEMonitor;
import com.ss.android.dalrivio.render.VERenderView;
import com.ss.android.dalrivio.runtime.VERecorderResManager;
import com.ss.android.dalrivio.runtime.VERuntime;

public class TERecordFactory {

    public static TERecorderBase create(Context context, VERecorderResManager manager, VERenderView renderView) {
        VEConfigCenter.ValuePkt valuePkt = VEConfigCenter.getInstance().getValue("ve_use_titan_recorder_engine");
        // Only a non-null Boolean equal to true counts; a missing entry, a null value or a
        // non-Boolean value such as the string "true" falls through to the else branch.
        if (valuePkt != null && valuePkt.getValue() != null && valuePkt.getValue() instanceof Boolean && (Boolean) valuePkt.getValue()) {
            VELogUtil.i("TERecordFactory", "KEY_USE_TITAN_RECORDER_ENGINE");
            TEMonitor.perfLong(0, "te_record_instance_type", 1);
            VERuntime.getInstance().enableRefactorRecorder(true);
            return new TERecorder(context, manager, renderView);
        } else {
            // Once some earlier call has turned the runtime flag on, TERecorder keeps being chosen
            // even without the config entry; this branch leaves the flag as it is.
            if (VERuntime.getInstance().isEnableRefactorRecorder()) {
                TEMonitor.perfLong(0, "te_record_instance_type", 1);
                VELogUtil.i("TERecordFactory", "KEY_USE_TITAN_RECORDER_ENGINE");
                return new TERecorder(context, manager, renderView);
            }

            TEMonitor.perfLong(0, "te_record_instance_type", 0);
            // Clearing the flag here means later isEnableRefactorRecorder checks elsewhere agree
            // that the camera video recorder is the one in use.
            VERuntime.getInstance().enableRefactorRecorder(false);
            return new TECameraVideoRecorder(context, manager, renderView);

        }
    }
}

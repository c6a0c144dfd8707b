/*
 * Runs each DynamicModel through the reporter and reports the shared data string for every model
 * the reporter accepts.
 */
package com.alipay.alipaysecuritysdk.modules.common;

import com.alipay.alipaysecuritysdk.common.model.DynamicModel;

import java.util.List;

public class ModelDispatchTask implements Runnable {
    public final DynamicReporter reporter;
    public final List models;
    public final String data;

    public ModelDispatchTask(DynamicReporter dynamicReporter, List list, String str) {
        this.reporter = dynamicReporter;
        this.models = list;
        this.data = str;
    }

    @Override
    public void run() {
        // Each element must be a DynamicModel or the cast throws. The same data may be reported
        // once per accepted model.
        for (DynamicModel dynamicModel : (List<DynamicModel>) this.models) {
            if (this.reporter.process(dynamicModel)) {
                this.reporter.report(this.data);
            }
        }
    }
}

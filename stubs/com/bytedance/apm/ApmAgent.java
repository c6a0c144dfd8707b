// Stand-in for the performance-monitoring agent (closed APM SDK): reports are logged, not sent.
package com.bytedance.apm;

import android.util.Log;

import org.json.JSONObject;

public final class ApmAgent {
    private ApmAgent() {}

    public static void monitorStatusAndEvent(String serviceName, int status, JSONObject category, JSONObject metric, JSONObject extra) {
        Log.d("ApmAgent", serviceName + " status=" + status);
    }
}

/*
 * Supplies fixed fallback report settings: interval 120, count 100, four retries, base time 15,
 * remove switch off, and null for both URLs and header info.
 */
package applog.report;

import java.util.List;

import org.json.JSONObject;

/**
 * <pre>
 * 默认的ReportConfig实现
 * </pre>
 */
public class DefaultReportConfig implements ReportConfig {
    @Override
    public boolean getRemoveSwitch() {
        return false;
    }

    @Override
    public int reportInterval() {
        return 120;
    }

    @Override
    public List<String> reportUrl(String type) {
        return null;
    }

    @Override
    public int reportCount() {
        return 100;
    }

    @Override
    public JSONObject reportJsonHeaderInfo() {
        return null;
    }

    @Override
    public int reportFailRepeatCount() {
        return 4;
    }

    @Override
    public int reportFailRepeatBaseTime() {
        // In seconds; ReportConfigRegistry.getFailRepeatBaseTime multiplies it by 1000, giving
        // 15000.
        return 15;
    }
}

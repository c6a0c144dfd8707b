/*
 * Runs the native package check once and reports its packed result as an event. The 64-bit result
 * is split into two halves, and each half is decoded the same way into a value and a code. The
 * switch is turned on only after a successful report.
 */
package com.alipay.alipaysecuritysdk.modules.common;

import com.alipay.alipaysecuritysdk.scan.bridge.ScanJNIBridge;

public final class ApkVerifyTask implements Runnable {
    @Override
    public void run() {
        try {
            String[] values = new String[3];
            long result = ScanJNIBridge.doApkVerifyWork(SdkContext.getInstance().appContext);
            // two 32-bit results: low 21 bits are a value, the next 10 bits a code
            int high = (int) (result >> 32);
            int low = (int) result;
            UcEventCode eventCode = UcEventCode.UC_RDS_APK_VERIFY;
            // For example, high = 0x00600005 gives values[0] = "5", and (high >> 21) & 0x3ff gives
            // 3 as the first code in values[2].
            values[0] = String.valueOf(high & 0x1fffff);
            values[1] = String.valueOf(low & 0x1fffff);
            values[2] = (high >> 21 & 0x3ff) + "-" + (low >> 21 & 0x3ff);
            StatReporter.reportEvent(eventCode, values);
            // Reached only if the native call and the report both completed without throwing.
            SwitchState.setEnabled(true);
        } catch (Throwable th) {
            RDSLogger.logger.e("SEC_SDK-repack", th);
            // Any throwable leads to this fixed fallback report, and the switch is left as it was.
            StatReporter.reportEvent(UcEventCode.UC_RDS_APK_VERIFY, "-10002", "0", "0-0");
        }
    }
}

/*
 * Adapts ScanProgressDelegate: Progress passes its seven arguments in the same order to the
 * abstract handleProgress, so subclasses implement only that method, and asset and scanResult may
 * be null. Instances serve as the progress handler for AssetService scans and MomentService
 * aggregation.
 */
package app.ila;

import com.bytedance.jalvivel.jni.Asset;
import com.bytedance.jalvivel.jni.ScanProgressDelegate;
import com.bytedance.jalvivel.jni.ScanResult;

import org.jetbrains.annotations.Nullable;

public abstract class ScanProgressHandler extends ScanProgressDelegate {
    @Override
    public void Progress(int pageSize, int totalCount, int pageCount, @Nullable Asset asset, @Nullable ScanResult scanResult, boolean flag, boolean isLastPage) {
        this.handleProgress(pageSize, totalCount, pageCount, asset, scanResult, flag, isLastPage);
    }

    public abstract void handleProgress(int pageSize, int totalCount, int pageCount, @Nullable Asset asset, @Nullable ScanResult scanResult, boolean flag, boolean isLastPage);
}

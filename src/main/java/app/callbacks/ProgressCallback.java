package app.callbacks;

import java.io.File;

/**
 * Counts arrive raw. Callers must guard against a total of zero before dividing.
 */
public interface ProgressCallback {


    /**
     * @param progress 当前进度
     * @param total    总量
     */
    void onProgress(int progress, int total);

    /**
     * @param isSucceed true 成功 false 失败
     * @param file      目标文件
     */
    void result(boolean isSucceed, File file);
}

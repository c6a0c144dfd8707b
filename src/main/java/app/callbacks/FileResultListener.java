package app.callbacks;

import java.io.File;

/**
 * Same result signature as ProgressCallback, without progress reporting.
 */
public interface FileResultListener {

    /**
     * @param isSucceed true 成功 false 失败
     * @param file      目标文件
     * */
    void result(boolean isSucceed, File file);
}

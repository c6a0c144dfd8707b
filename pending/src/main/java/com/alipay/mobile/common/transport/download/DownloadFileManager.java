/*
 * Cleans up temporary download files in the directory from DownloadUtils.getTmpFileDir, together
 * with their DownloadDBManager records. cacheFilesCheck runs at most once per interval. It scans
 * the directory on a background executor and deletes each file that is past its TTL, or whose
 * recorded url appears in the DOWNLOAD_DELETE_FILE config. deleteTmpFile removes the file for one
 * url, using the record's urlPathMd5 as the file name. If no record is found, it falls back to
 * manualDeleteTmp with a hash of the url. Every deletion path skips paths held in
 * mCacheFilePathSet.
 */
package com.alipay.mobile.common.transport.download;

import android.content.Context;
import android.text.TextUtils;

import com.alipay.mobile.common.transport.TransportStrategy;
import com.alipay.mobile.common.transport.config.TransportConfigureItem;
import com.alipay.mobile.common.transport.config.TransportConfigureManager;
import com.alipay.mobile.common.transport.download.db.DownloadDBManager;
import com.alipay.mobile.common.transport.download.db.DownloadProfile;
import com.alipay.mobile.common.transport.utils.DownloadUtils;
import com.alipay.mobile.common.transport.utils.LogCatUtil;
import com.alipay.mobile.common.transport.utils.NetworkAsyncTaskExecutor;
import com.alipay.mobile.framework.MpaasClassInfo;

import java.io.File;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * 缓存文件管理器,会定时清理缓存文件
 */
@MpaasClassInfo(BundleName = "android-phone-mobilesdk-transport", ExportJarName = "unknown", Level = "base-component", Product = ":android-phone-mobilesdk-transport")
public class DownloadFileManager {
    private Context context;

    /**
     * volatile lets the unsynchronized fast path in getInstance see a fully published instance.
     * The context passed to the first call is the one kept; later arguments are ignored.
     */
    private static volatile DownloadFileManager instance = null;

    /**
     * This class only reads this set and never adds to it. A file whose absolute path is present
     * is treated as still downloading and is left alone by every delete path.
     */
    public static Set<String> mCacheFilePathSet = Collections.synchronizedSet(new HashSet<String>());

    /**
     * 1800000 ms is 30 minutes.
     */
    private long cleanupIntervalMillis = 1800000;//每30分钟一清理
    /**
     * Starts at 0, so the first cacheFilesCheck call always passes the interval test.
     */
    private long lastCleanupTime;

    private int defaultTmpTtl = 3;//默认缓存3天
    private DownloadFileManager() {

    }

    /**
     * 获取管理器单例
     *
     * @return 管理器实例
     */
    public static final DownloadFileManager getInstance(Context context) {
        //for Performance， use a temporary variable
        DownloadFileManager tmpObj = instance;
        if (tmpObj != null) {
            return tmpObj;
        }
        synchronized (DownloadFileManager.class) {
            if (instance == null) {
                DownloadFileManager newObj = new DownloadFileManager();
                newObj.context = context;
                instance = newObj;
            }
            return instance;
        }
    }

    /**
     * 定期检查并删除过期或指定的缓存文件
     */
    public void cacheFilesCheck() {
        long current = System.currentTimeMillis();
        // Example: a call 10 minutes after the last cleanup gives 600000 < 1800000, so it returns
        // without scanning.
        if ((current - lastCleanupTime) < cleanupIntervalMillis) {//小于清理间隔
            return;
        }
        String deleteFileValue = TransportConfigureManager.getInstance().getStringValue(TransportConfigureItem.DOWNLOAD_DELETE_FILE);
        // The config is read here only to decide whether to schedule a scan. The task reads it
        // again so that it uses the value current when it runs.
        if (!TransportStrategy.enableNewDownload() && TextUtils.isEmpty(deleteFileValue)) {//未开启新下载且无待删除配置
            return;
        }
        // The timestamp is set before the task is queued. Calls inside the next 30 minutes then
        // return early, even if the task later fails.
        lastCleanupTime = current;
        NetworkAsyncTaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    LogCatUtil.info("DownloadFileManager", "cacheFilesCheck");
                    String[] deleteUrlList = null;
                    String deleteFileValue = TransportConfigureManager.getInstance().getStringValue(TransportConfigureItem.DOWNLOAD_DELETE_FILE);
                    if (!TextUtils.isEmpty(deleteFileValue)) {
                        deleteUrlList = deleteFileValue.split(",");
                    }
                    File dir = DownloadUtils.getTmpFileDir(context);
                    File[] files = dir.listFiles();
                    if (files == null || files.length == 0) {
                        return;
                    }
                    for (int i = 0; i < files.length; i++) {
                        File file = files[i];
                        if (file == null || !file.exists() || !file.isFile()) {
                            continue;
                        }
                        if (mCacheFilePathSet.contains(file.getAbsolutePath())) {//正在下载
                            LogCatUtil.info("DownloadFileManager", "file is downloading, skip, name=" + file.getName());
                            continue;
                        }
                        int fileTtl = defaultTmpTtl;//默认3天
                        // The file name is the lookup key; the url argument is left null.
                        DownloadProfile downloadProfile = DownloadDBManager.getInstance(context).queryRecord(file.getName(), null);

                        //指定删除列表时，需单独判断（有些临时文件并不存在数据库缓存数据）
                        Boolean needDelete = false;
                        if (downloadProfile != null) {
                            {//获取ttl
                                // Math.max means a record can only lengthen the 3-day default. A
                                // tmpTTL of 1 still gives 3 days, while 7 gives 7.
                                fileTtl = Math.max(fileTtl, downloadProfile.tmpTTL);
                            }
                            {//配置中指定的待删除url列表
                                if (deleteUrlList != null) {
                                    if (downloadProfile.url != null) {
                                        for (int j = 0; j < deleteUrlList.length; j++) {
                                            if (TextUtils.equals(deleteUrlList[j], downloadProfile.url)) {//待删除的url
                                                needDelete = true;
                                                break;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        long lastModified = file.lastModified();
                        // With fileTtl 3, the age limit is 259200000 ms. 1000L makes the product
                        // long arithmetic so large TTLs do not overflow int.
                        if (needDelete || (lastModified + fileTtl * 1000L * 60 * 60 * 24) <= System.currentTimeMillis()) {
                            boolean result = file.delete();
                            // The record is removed whatever delete returned.
                            DownloadDBManager.getInstance(context).deleteRecord(file.getName());
                            LogCatUtil.info("DownloadFileManager", "delete file , name=" + file.getName() + ",result=" + result + ",needDelete=" + needDelete + ",fileTTL=" + fileTtl + ",lastModified=" + lastModified);
                        }
                    }
                } catch (Throwable e) {
                    LogCatUtil.error("DownloadFileManager", "cacheFilesCheck failed=" + e);
                }
            }
        });
    }

    /**
     * 删除指定url对应的缓存文件
     *
     * @param url 下载地址
     */
    public void deleteTmpFile(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        try {
            LogCatUtil.info("DownloadFileManager", "deleteTmpFile,url=" + url);
            // Here the lookup is by url, with the name argument null.
            DownloadProfile downloadProfile = DownloadDBManager.getInstance(context).queryRecord(null, url);
            if (downloadProfile != null) {
                // md5
                String urlMD5 = downloadProfile.urlPathMd5;
                if (!TextUtils.isEmpty(urlMD5)) {
                    File file = new File(DownloadUtils.getTmpFileDir(context), urlMD5);
                    if (file.exists() && file.isFile()) {//是文件
                        if (mCacheFilePathSet.contains(file.getAbsolutePath())) {//正在下载
                            LogCatUtil.info("DownloadFileManager", "delete file is downloading, skip, name=" + file.getName());
                            return;
                        }
                        boolean result = file.delete();
                        DownloadDBManager.getInstance(context).deleteRecord(file.getName());
                        LogCatUtil.info("DownloadFileManager", "direct delete file , name=" + file.getName() + ",result=" + result);
                    }
                    // Once a record with a non-empty key exists, the method stops here even when
                    // no file was found, and the hash fallback is not tried.
                    return;
                }
            }
            //无数据库记录时，按url哈希匹配文件名删除
            String urlHash = Integer.toHexString(url.hashCode());
            if (!TextUtils.isEmpty(urlHash)) {
                manualDeleteTmp(urlHash);
            }
        } catch (Throwable e) {
            LogCatUtil.error("DownloadFileManager", "deleteTmpFile failed,url=" + url + ",ex=" + e);
        }
    }

    public long manualDeleteTmp(String urlMd5) {
        LogCatUtil.info("DownloadFileManager", "manualDeleteTmp,md5=" + urlMd5);
        // An empty or null key means every file not in mCacheFilePathSet is deleted.
        boolean clearAll = TextUtils.isEmpty(urlMd5);
        File dir = DownloadUtils.getTmpFileDir(context);
        File[] files = dir.listFiles();
        long totalSize = 0;
        if (files == null || files.length == 0) {
            return totalSize;
        }
        for (int i = 0; i < files.length; i++) {
            File file = files[i];
            String name = file.getName();
            if (mCacheFilePathSet.contains(file.getAbsolutePath())) {//正在下载
                LogCatUtil.info("DownloadFileManager", "delete file is downloading, skip, name=" + file.getName());
                continue;
            }
            if (clearAll == false) {//md5匹配
                if (file.getName().contains(urlMd5) == false) {//md5不匹配
                    continue;
                }
            }
            // The length is read before deleting, because a deleted file reports 0.
            long fileLength = file.length();
            boolean result = file.delete();
            totalSize += fileLength;
            DownloadDBManager.getInstance(context).deleteRecord(file.getName());
            LogCatUtil.info("DownloadFileManager", "delete file , name=" + file.getName() + ",result=" + result);
        }
        return totalSize;
    }
}

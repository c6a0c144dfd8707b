/*
 * Plain data holder for one download record, mirroring a row of the download table.
 * DownloadFileManager reads url, urlPathMd5 and tmpTTL from it to find the temp file and decide
 * when it expires.
 */
package com.alipay.mobile.common.transport.download.db;

import androidx.annotation.NonNull;

import com.alipay.mobile.framework.MpaasClassInfo;

/**
 * 下载信息
 */
@MpaasClassInfo(BundleName = "android-phone-mobilesdk-transport", ExportJarName = "unknown", Level = "base-component", Product = ":android-phone-mobilesdk-transport")
public class DownloadProfile {
    public DownloadProfile() {

    }

    /**
     * tmpTTL is not a parameter, so it keeps its default of 3.
     */
    public DownloadProfile(long id, String url, String destPath, String etag, String lastModified, String urlPathMD5) {
        this._id = id;
        this.url = url;
        this.destPath = destPath;
        this.etag = etag;
        this.lastModified = lastModified;
        this.urlPathMd5 = urlPathMD5;
    }

    public long _id;
    public String url;
    public String destPath;
    /**
     * These default to "" instead of null, though the constructor can still set them to null.
     */
    public String etag = "";
    public String lastModified = "";
    public String urlPathMd5 = "";
    /**
     * A number of days. cacheFilesCheck never lets it shorten the 3-day default.
     */
    public int tmpTTL = 3;// 天

    @Override
    @NonNull
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("url=").append(url).append(",");
        sb.append("dest_path=").append(destPath).append(",");
        sb.append("etag=").append(etag).append(",");
        sb.append("last_modified=").append(lastModified).append(",");
        sb.append("md5=").append(urlPathMd5).append(",");
        sb.append("tmpTTL=").append(tmpTTL);
        return sb.toString();
    }
}

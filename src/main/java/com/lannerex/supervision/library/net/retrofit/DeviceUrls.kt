/*
 * Builds the HTTP addresses of the glasses device's API on port 8080 from a host or IP plus a path
 * or file name. Each helper is a pure string template with no shared state. The two resolving
 * helpers first decide whether the input is already a full address. The returned strings are not
 * encoded or validated, so callers must pass plain host and file names.
 */
package com.lannerex.supervision.library.net.retrofit

/**
 * 眼镜设备端（端口 8080）各接口地址的拼接。
 */
class DeviceUrls {
    companion object {
        fun logFileUrl(
            apSsid: String,
            fileName: String,
        ): String = "http://$apSsid:8080/v1/logs/files/$fileName"

        /** [downloadPath] 已是 `http://` 开头的完整地址时原样返回，否则拼到 v1/logs/files/ 下。 */
        fun logFileDownloadUrl(
            ip: String,
            downloadPath: String,
        ): String = if (downloadPath.startsWith("http://")) {
            downloadPath
        } else {
            "http://$ip:8080/v1/logs/files/$downloadPath"
        }

        /**
         * The trailing slash in this and the following directory-style addresses is part of the
         * returned string, so callers append names directly.
         */
        fun deviceNetStateUrl(ip: String): String = "http://$ip:8080/v1/deviceNetState/"

        fun autologsUrl(ip: String): String = "http://$ip:8080/v1/autologs/"

        fun logsUrl(ip: String): String = "http://$ip:8080/v1/logs/"

        /**
         * [fileName] 含 `http` 时原样返回；否则视为 files 下的相对名拼到 v1/files/ 下。
         */
        fun resolveFileUrl(
            host: String,
            fileName: String,
        ): String {
            return if (fileName.contains("http")) fileName else "http://$host:8080/v1/files/$fileName"
        }

        fun apiUrl(
            host: String,
            fileName: String,
        ): String {
            // fileName may contain its own sub-path, since it is inserted directly after v1/.
            return "http://$host:8080/v1/$fileName"
        }

        fun filesUrl(hostIP: String): String = "http://$hostIP:8080/v1/files/"

        fun otaStatusUrl(ip: String): String = "http://$ip:8080/v1/ota/checkOtaStatus/"

        fun otaUploadUrl(ip: String): String = "http://$ip:8080/v1/ota/uploadOtaFile/"

        fun rawImageUrl(
            ip: String,
            imageName: String,
        ): String = "http://$ip:8080/v1/rawImage/$imageName"

        fun filePathUrl(
            host: String,
            fileName: String,
        ): String = "http://$host:8080/v1/files/$fileName"

        /** 不带端口，[clientIp] 需自带端口。 */
        fun otaPackagesUrl(clientIp: String?): String = "http://$clientIp/v1/ota/packages"
    }
}

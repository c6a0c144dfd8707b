/*
 * Supplies STS credentials to the OSS SDK by calling the token endpoint synchronously with the
 * current user id. From a successful response's data it first writes the bucket name and endpoint
 * to the MMKV keys that AliyunOssUtils reads for each upload, then builds an OSSFederationToken.
 * An unsuccessful HTTP status or a missing data body counts as failure, and every failure leaves
 * this method as a ClientException.
 */
package com.lannerex.supervision.library.aliyunoss

import account.AccountManager2
import com.alibaba.sdk.android.oss.ClientException
import com.alibaba.sdk.android.oss.common.auth.OSSFederationCredentialProvider
import com.alibaba.sdk.android.oss.common.auth.OSSFederationToken
import com.lannerex.supervision.library.base.basecommon.tools.MMKVUtils
import com.lannerex.supervision.library.net.retrofit.RetrofitFactory
import timber.log.Timber

class LannerexOSSAuthCredentialsProvider : OSSFederationCredentialProvider() {

    //sts行云服务接口
    private val service: StsTokenApi by lazy {
        RetrofitFactory.createService(StsTokenApi::class.java)
    }

    @Throws(ClientException::class)
    override fun getFederationToken(): OSSFederationToken {
        try {
            // execute() runs the request on the calling thread, so this method blocks until the
            // server answers.
            val httpResponse = service.getStsToken(AccountManager2.getUserId()).execute()
            if (!httpResponse.isSuccessful) {
                Timber.d(
                    "FEED_BACK_LOG getFederationToken--ErrorCode=%s, ErrorMessage=%s",
                    httpResponse.code(), httpResponse.message()
                )
                throw ClientException(
                    "ErrorCode: " + httpResponse.code() +
                            "| ErrorMessage: " + httpResponse.message()
                )
            }
            val tokenResult = httpResponse.body()?.data
            if (tokenResult != null) {
                Timber.d(
                    "FEED_BACK_LOG 阿里云获取到bucket=%s, endPoint=%s",
                    tokenResult.bucketName, tokenResult.endpoint
                )
                // Cached before the token is returned, so later createOssClient and uploadFile
                // calls use these values.
                MMKVUtils.put(AliyunOssUtils.BUCKET_NAME_KEY, tokenResult.bucketName)
                MMKVUtils.put(AliyunOssUtils.END_POINT_KEY, tokenResult.endpoint)
                return OSSFederationToken(
                    tokenResult.accessKeyId, tokenResult.accessKeySecret,
                    tokenResult.securityToken, tokenResult.expiration
                )
            } else {
                val code = httpResponse.code()
                val msg = httpResponse.message()
                Timber.d("FEED_BACK_LOG getFederationToken--ErrorCode=%s, ErrorMessage=%s", code, msg)
                throw ClientException("ErrorCode: $code| ErrorMessage: $msg")
            }
        } catch (e: Exception) {
            Timber.d("FEED_BACK_LOG getFederationToken--exception=%s", e.toString())
            // This also catches the ClientExceptions thrown above, so callers receive them wrapped
            // inside a new ClientException.
            throw ClientException(e)
        }
    }
}

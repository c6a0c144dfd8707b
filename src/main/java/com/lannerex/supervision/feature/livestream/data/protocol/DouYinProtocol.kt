/*
 * Parses JSON strings into the request parameters for Douyin live operations: SDK initialisation,
 * fetching auth info and starting a stream. Each nested class exposes a companion fromJson that
 * runs the text through a new Gson instance. On any exception it logs the error with the platform
 * tag and returns null. No state is kept between calls.
 */
package com.lannerex.supervision.feature.livestream.data.protocol

import androidx.annotation.Keep
import com.google.gson.Gson
import com.lannerex.supervision.feature.livestream.data.model.DouyinAuthInfo
import com.lannerex.supervision.feature.livestream.data.model.DouyinLiveParamsInfo
import com.lannerex.supervision.feature.livestream.data.model.LivePlatform
import timber.log.Timber

@Keep
object DouYinProtocol {

    /**
     * 初始化请求参数
     *
     * @param appId 应用ID
     * @param appName 应用名称
     * @param version 版本号
     * @param subId 子ID
     */
    @Keep
    data class InitRequestParams(
        val appId: String,
        val appName: String,
        val version: String,
        val subId: Long
    ) {
        companion object {
            /**
             * subId is a Long, so a numeric JSON value that is too large for a Long, or a
             * non-numeric value, fails the parse and returns null.
             */
            fun fromJson(json: String): InitRequestParams? {
                return try {
                    val gson = Gson()
                    gson.fromJson(json, InitRequestParams::class.java)
                } catch (e: Exception) {
                    Timber.e("InitRequestParams fromJson onError, platform -> ${LivePlatform.DOUYIN}, e -> $e")
                    null
                }
            }
        }
    }

    /**
     * 获取认证信息请求参数
     *
     * @param data 原始数据字符串
     */
    @Keep
    data class GetLiveAuthInfoRequestParams(
        val data: String
    ) {
        companion object {
            /**
             * The input must be an object whose "data" key holds a string, as in {"data":"abc"};
             * the string is kept as-is and not parsed any further here.
             */
            fun fromJson(data: String): GetLiveAuthInfoRequestParams? {
                return try {
                    val gson = Gson()
                    gson.fromJson(data, GetLiveAuthInfoRequestParams::class.java)
                } catch (e: Exception) {
                    // The log tag reads GetLiveAuthInfo, not the full class name, so search for
                    // that text when tracing failures.
                    Timber.e("GetLiveAuthInfo fromJson onError, platform -> ${LivePlatform.DOUYIN}, e -> $e")
                    null
                }
            }
        }
    }

    /**
     * 开始直播请求参数
     *
     * @param authInfo 认证信息
     * @param paramsInfo 直播参数信息
     */
    @Keep
    data class StartLiveRequestParams(
        val authInfo: DouyinAuthInfo?,
        val paramsInfo: DouyinLiveParamsInfo
    ) {
        companion object {
            fun fromJson(json: String): StartLiveRequestParams? {
                return try {
                    val gson = Gson()
                    gson.fromJson(json, StartLiveRequestParams::class.java)
                } catch (e: Exception) {
                    Timber.e("StartLiveRequestParams fromJson onError, platform -> ${LivePlatform.DOUYIN}, e -> $e")
                    null
                }
            }
        }
    }
}

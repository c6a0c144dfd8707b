/*
 * Parses JSON strings into the request parameters for Bilibili live operations: room info queries,
 * grant URL requests and starting a stream. Each nested data class has a companion fromJson that
 * makes its own Gson instance, maps the JSON keys onto the constructor properties by reflection,
 * and turns any parse exception into a logged null result. The three classes share no state, and
 * they can be parsed in any order.
 */
package com.lannerex.supervision.feature.livestream.data.protocol

import androidx.annotation.Keep
import com.google.gson.Gson
import com.lannerex.supervision.feature.livestream.data.model.BiliAuthInfo
import com.lannerex.supervision.feature.livestream.data.model.BiliLiveParamsInfo
import com.lannerex.supervision.feature.livestream.data.model.LivePlatform
import com.lannerex.supervision.feature.livestream.data.model.RoomInfoType
import timber.log.Timber

@Keep
object BiliProtocol {

    /**
     * 房间信息请求参数
     *
     * @param authInfo 认证信息
     * @param type 房间信息类型
     */
    @Keep
    data class RoomInfoRequestParams(
        val authInfo: BiliAuthInfo,
        val type: RoomInfoType
    ) {
        companion object {
            /**
             * Returns null on malformed JSON or on a value of the wrong type for a field, so
             * callers must check for null rather than catch an exception.
             */
            fun fromJson(json: String): RoomInfoRequestParams? {
                return try {
                    // Each call builds a fresh Gson, so parses never share adapters or
                    // configuration.
                    val gson = Gson()
                    gson.fromJson(json, RoomInfoRequestParams::class.java)
                } catch (e: Exception) {
                    // The log line records the platform and the exception text but not the input
                    // JSON.
                    Timber.e("RoomInfoRequestParams fromJson onError, platform -> ${LivePlatform.BILIBILI}, e -> $e")
                    null
                }
            }
        }
    }
    
    /**
     * 授权URL请求参数
     *
     * @param authInfo 认证信息
     * @param paramsInfo 直播参数信息
     * @param liveAreaId 直播分区ID
     */
    @Keep
    data class GrantUrlRequestParams(
        val authInfo: BiliAuthInfo,
        val paramsInfo: BiliLiveParamsInfo,
        val liveAreaId: Int
    ) {
        companion object {
            /**
             * liveAreaId is a primitive Int, so a key like "liveAreaId":"abc" makes Gson throw,
             * and the method returns null instead of an object.
             */
            fun fromJson(json: String): GrantUrlRequestParams? {
                return try {
                    val gson = Gson()
                    gson.fromJson(json, GrantUrlRequestParams::class.java)
                } catch (e: Exception) {
                    Timber.e("GrantUrlRequestParams fromJson onError, platform -> ${LivePlatform.BILIBILI}, e -> $e")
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
        val authInfo: BiliAuthInfo,
        val paramsInfo: BiliLiveParamsInfo
    ) {
        companion object {
            /**
             * This class is separate from the Douyin class of the same name: here authInfo is
             * non-nullable and of the Bilibili auth type.
             */
            fun fromJson(json: String): StartLiveRequestParams? {
                return try {
                    val gson = Gson()
                    gson.fromJson(json, StartLiveRequestParams::class.java)
                } catch (e: Exception) {
                    Timber.e("StartLiveRequestParams fromJson onError, platform -> ${LivePlatform.BILIBILI}, e -> $e")
                    null
                }
            }
        }
    }
}

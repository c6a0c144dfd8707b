/*
 * Runs location-parsing HTTP requests for the native layer and turns the JSON reply into native
 * location objects. RequestParseLocation merges params_map_ into the URL's query and creates a
 * service for the host. It encodes data as a gps_list JSON body and picks one of four RequestApi
 * calls, based on the HTTP type and whether there is a body. The call runs synchronously through
 * Rx. applyHttpResult reads the body or the error body, and parseLocations turns each result into
 * a Location. An exception marks the shared LocationResponse as FAILURE with code -1400.
 */
package com.bytedance.jalvivel.internal

import com.bytedance.frameworks.baselib.network.http.util.UrlUtils
import com.bytedance.jalvivel.jni.HTTPType
import com.bytedance.jalvivel.jni.Item
import com.bytedance.jalvivel.jni.Location
import com.bytedance.jalvivel.jni.LocationResponse
import com.bytedance.jalvivel.jni.LocationVector
import com.bytedance.jalvivel.jni.NetworkDelegate
import com.bytedance.jalvivel.jni.ParseLocationRequest
import com.bytedance.jalvivel.jni.RequestAction
import com.bytedance.retrofit2.SsResponse
import com.bytedance.retrofit2.client.Header
import com.bytedance.retrofit2.mime.TypedInput
import com.bytedance.ttnet.http.RequestContext
import com.bytedance.ttnet.utils.RetrofitUtils
import com.google.gson.Gson
import io.reactivex.Observable
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import org.json.JSONArray
import org.json.JSONObject

class NetworkHelper : NetworkDelegate() {

    private fun applyHttpResult(
        response: SsResponse<TypedInput>?,
        locationResponse: LocationResponse
    ): LocationResponse {
        // A 200 status reads the normal body; every other status, including a null response, falls
        // back to the error body.
        val inputStream = if (response?.code() == 200) {
            response?.body()?.`in`()
        } else {
            response?.errorBody()?.`in`()
        }
        // use closes the stream after reading. A missing stream becomes empty bytes, so Gson
        // returns null for the payload, the results access throws, and the caller reports FAILURE.
        val responseBytes = inputStream?.use { it.readBytes() } ?: ByteArray(0)
        // A parsed 200 response is reported as SUCCESS with error code 0 and an empty message; any
        // other status is reported as FAILURE with error code -1400.
        locationResponse.data = parseLocations(responseBytes)
        val ok = response?.code() == 200
        locationResponse.request_action_ = if (ok) RequestAction.SUCCESS else RequestAction.FAILURE
        locationResponse.error_code_ = if (ok) 0 else -1400
        locationResponse.error_msg_ = ""
        return locationResponse
    }

    /**
     * Builds one Location per entry in results, in order; if results is null, the vector stays
     * empty.
     */
    private fun parseLocations(body: ByteArray): LocationVector {
        val gson = Gson()
        val locationSources = gson.fromJson(String(body), LocationResp::class.java)
        return LocationVector().apply {
            locationSources.results?.forEach { result ->
                val location = Location()
                // Every level always gets an Item. Missing fields fall back to an empty name and
                // an id of 0.
                location.continent_ = Item().apply {
                    name_ = stringOrEmpty(result.location?.continent?.name)
                    asci_name_ = stringOrEmpty(result.location?.continent?.asciiName)
                    geo_name_id_ = longOrZero(result.location?.continent?.geoNameId)
                }
                location.country_ = Item().apply {
                    name_ = stringOrEmpty(result.location?.country?.name)
                    asci_name_ = stringOrEmpty(result.location?.country?.asciiName)
                    geo_name_id_ = longOrZero(result.location?.country?.geoNameId)
                }
                location.subdivisions_ = Item().apply {
                    // Only the first subdivision is kept; an empty or missing list gives an empty
                    // Item.
                    name_ = stringOrEmpty(result.location?.subdivisions?.firstOrNull()?.name)
                    asci_name_ = stringOrEmpty(result.location?.subdivisions?.firstOrNull()?.asciiName)
                    geo_name_id_ = longOrZero(result.location?.subdivisions?.firstOrNull()?.geoNameId)
                }
                location.city_ = Item().apply {
                    name_ = stringOrEmpty(result.location?.city?.name)
                    asci_name_ = stringOrEmpty(result.location?.city?.asciiName)
                    geo_name_id_ = longOrZero(result.location?.city?.geoNameId)
                }
                location.district_ = Item().apply {
                    name_ = stringOrEmpty(result.location?.district?.name)
                    asci_name_ = stringOrEmpty(result.location?.district?.asciiName)
                    geo_name_id_ = longOrZero(result.location?.district?.geoNameId)
                }
                location.town_ = Item().apply {
                    name_ = stringOrEmpty(result.location?.town?.name)
                    asci_name_ = stringOrEmpty(result.location?.town?.asciiName)
                    geo_name_id_ = longOrZero(result.location?.town?.geoNameId)
                }
                add(location)
            }
        }
    }

    /**
     * Fills and returns a single LocationResponse. Success comes from applyHttpResult, and any
     * exception becomes FAILURE with code -1400.
     */
    override fun RequestParseLocation(requestParams: ParseLocationRequest): LocationResponse {
        val locationResponse = LocationResponse()

        // The request is wrapped in a lambda here and run later inside executeOrDefault. If block
        // stays null, block!! throws and that run reports FAILURE.
        var block: (() -> LocationResponse)? = null
        runCatching {
            block = {
                val queryMap = mutableMapOf<String, String>()
                val urlParts = UrlUtils.parseUrl(requestParams.url_, queryMap)

                val paramsMap = requestParams.params_map_
                paramsMap.forEach {
                    // Entries from params_map_ replace any same-named key already in queryMap.
                    queryMap[it.key] = it.value
                }

                val host = urlParts.first
                val path = urlParts.second
                val api = RetrofitUtils.createOkService(
                    host,
                    RequestApi::class.java
                )

                val requestContext = RequestContext()
                requestContext.timeout_connect = 15000L
                requestContext.timeout_read = 15000L
                requestContext.timeout_write = 15000L

                val headers = mutableListOf<Header>()
                val headerMap = requestParams.header_map_
                headerMap.forEach {
                    // Headers are sent in the iteration order of header_map_; duplicate keys
                    // cannot come from a map.
                    headers.add(Header(it.key, it.value))
                }

                val bodyMap = requestParams.data?.run {
                    // When data is null, bodyMap is null and no body is sent. Two points give
                    // {"gps_list":[{"Latitude":..,"Longitude":..},{..}]}.
                    val gpsList = JSONArray()
                    requestParams.data.forEach { latLong ->
                        gpsList.put(JSONObject().apply {
                            put("Latitude", latLong.latitude_)
                            put("Longitude", latLong.longitude_)
                        })
                    }
                    // The string is never empty, even for empty data ("{"gps_list":[]}"), so any
                    // non-null data produces a JSON body.
                    return@run JSONObject().apply { put("gps_list", gpsList) }.toString()
                }

                val body =
                    if (bodyMap?.isNotEmpty() == true) RequestBody.create("application/json".toMediaTypeOrNull(), bodyMap) else null

                val httpTypeIsGet = requestParams.httpType_ == HTTPType.GET
                val ssResponse =
                    (if (httpTypeIsGet) {
                        // A body decides between the two GET variants; every HTTP type other than
                        // GET is sent as POST.
                        if (body == null) {
                            api.getNoBody(false, Int.MAX_VALUE, path, queryMap, headers, requestContext)
                        } else {
                            api.getWithBody(false, Int.MAX_VALUE, path, queryMap, headers, body, requestContext)
                        }
                    } else {
                        if (body == null) {
                            api.postNoBody(Int.MAX_VALUE, path, queryMap, headers, requestContext)
                        } else {
                            api.postWithBody(Int.MAX_VALUE, path, queryMap, headers, body, requestContext)
                        }
                    }).execute()

                applyHttpResult(ssResponse, locationResponse)
            }
        }.onFailure {
            // This only runs if building the lambda throws. It leaves request_action_ unset, and
            // the later run overwrites these fields.
            locationResponse.error_msg_ = it.message
            locationResponse.error_code_ = -1400
        }
        return executeOrDefault({
            // Exceptions from the request or parsing are caught here, so locationResponse is
            // returned with FAILURE rather than the error reaching Rx.
            runCatching { block!!() }.onFailure {
                locationResponse.request_action_ = RequestAction.FAILURE
                locationResponse.error_msg_ = it.message
                locationResponse.error_code_ = -1400
            }.getOrDefault(locationResponse)
        }, locationResponse)
    }

    // Runs the block through Rx and returns the default value if it fails.
    private fun <T> executeOrDefault(block: () -> T, default: T): T {
        // With no scheduler set, the callable runs on the calling thread and blockingFirst waits
        // for it. Any Rx error returns default, which is the same LocationResponse object.
        return Observable.fromCallable { block() }.onErrorReturnItem(default).blockingFirst()
    }
}

/*
 * Turns rows of a device CSV log into OneTrack events. The CSV is read in full, and the JSON asset
 * mapping/o95_map.json is loaded into KeyMapping entries keyed by event type. Each row's first
 * column selects a mapping; the remaining columns become named parameters, together with the
 * device identity. Rows of type "5" also have their selteto JSON value rewritten and are sent as
 * an extra event. Every matched row is then sent as an O95 event through StatisticTracker.
 */
package com.lannerex.supervision.library.statistic

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.opencsv.CSVReader
import com.lannerex.supervision.library.base.basecommon.config.LibBaseApplication
import com.lannerex.supervision.library.net.retrofit.BaseDownloader
import com.xiaomi.aivs.AiMiWearIntegrator
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject
import timber.log.Timber
import java.io.BufferedReader
import java.io.InputStream
import java.io.InputStreamReader

object HardwareStatistic : BaseDownloader() {
    private const val TAG: String = "HardwareStatistic"
    private const val DEVICE_MODEL_KEY = "device_model"
    private const val DEVICE_VERSION_KEY = "device_version"
    private const val DEVICE_DID_KEY = "device_did"
    private const val DEVICE_SN_KEY =
        "device_sn"

    private const val SELTETO_EVENT_VALUE_KEY = "selteto_event_value"
    private const val O95_EVENT_ID = "31000402187"
    private const val SELTETO_EVENT_ID = "31000402132"
    private const val TIP_VERSION = "1634.4.1.1.40313"
    private const val WAKEUP_REQUEST_ID_KEY = "wakeup_request_id"
    private const val RID_KEY = "rid"
    private const val KEY_VALUE_KEY = "key_value"
    /**
     * These keys are compared with the deviceModel argument. A model that is not listed is
     * reported as "o95".
     */
    private val modelMapping: MutableMap<String, String> = mutableMapOf<String, String>().apply {
        put("23169", "o95")
        put("23325", "o95cnd")
        put("23324", "o95cns")
    }
    /**
     * Each entry is looked up as a key in the selteto JSON. The entry at position i is renamed to
     * eventValueKeys[i].
     */
    private val seltetoEventIndexes = listOf("1", "2", "3")

    /**
     * Exports =================================================================================================
     */

    suspend fun parseO95Csv(
        did: String,
        deviceModel: String,
        deviceVersion: String,
        deviceSN: String,
        inputStream: InputStream
    ) {
        // All the work runs on the IO dispatcher because it reads the CSV stream and an asset
        // file.
        withContext(Dispatchers.IO) {
            var lines = readCsv(inputStream)
            if (lines.isEmpty()) {
                lines = emptyList()
            }
            Timber.d("parse file lines: ${lines.size}")
            val assetManager = LibBaseApplication.instance.assets
            val keyMappingFileName = "mapping/o95_map.json"
            // The stream is closed by the use block in parseModelMapping. This step sits outside
            // the try below, so a missing asset or malformed JSON is not caught there and
            // propagates out of parseO95Csv.
            val stream = assetManager.open(keyMappingFileName)
            val mapping = parseModelMapping(stream)
            try {
                // The try wraps the whole loop. The first row that throws, for example from a bad
                // index or invalid JSON, stops processing of every later row.
                lines.forEach { line ->
                    Timber.tag(TAG).d("line >>> ${line.joinToString()}")
                    // If the mapping file parsed to null, every row falls through to the not-match
                    // branch.
                    val keyMapping = mapping?.get(line[0])
                    if (keyMapping != null) {
                        val params = mutableMapOf<String, String>().apply {
                            put(DEVICE_DID_KEY, did)
                            put(
                                DEVICE_MODEL_KEY, modelMapping[deviceModel] ?: "o95"
                            )
                            put(DEVICE_VERSION_KEY, deviceVersion)
                            put(DEVICE_SN_KEY, deviceSN)
                        }
                        // Example: with the row ["3","a","b"] and paramKeys [p,q], params gets
                        // p="a" and q="b". A row with more columns than paramKeys plus one throws
                        // IndexOutOfBoundsException.
                        line.forEachIndexed { index, value ->
                            if (index != 0) {
                                // 第0列为事件类型，其余列依次对应paramKeys
                                params[keyMapping.paramsKey[index - 1]] = value
                            }
                        }
                        // 31000402132 => 小爱事件上传特殊处理
                        if (line[0] == "5") {
                            // Type "5" lines must carry selteto_event_value as a JSON object.
                            val eventValueKey = keyMapping.eventValueKeys
                            // A missing value becomes the string "null". That string, like any
                            // non-object text, makes the JSONObject constructor throw.
                            val eventValueJson = JSONObject(params[SELTETO_EVENT_VALUE_KEY].toString())
                            val filedValueMap = mutableMapOf<String, Any>()
                            // get throws if the JSON has no "rid" field, which aborts the loop.
                            filedValueMap[WAKEUP_REQUEST_ID_KEY] = eventValueJson.get(RID_KEY).toString()
                            val eventValue = params[SELTETO_EVENT_VALUE_KEY]?.let {
                                var index = 0
                                // Example: {"rid":"r1","1":"x","3":"z"} with eventValueKeys
                                // [a,b,c] becomes {"rid":"r1","a":"x","c":"z"}, and the field map
                                // gets a="x" and c="z". index is incremented even when a key is
                                // absent, which keeps positions aligned.
                                seltetoEventIndexes.forEach {
                                    if (eventValueJson.has(it)) {
                                        val value = eventValueJson.get(it)
                                        eventValueJson.remove(it)
                                        eventValueJson.put(eventValueKey[index], value)
                                        filedValueMap[eventValueKey[index]] = value
                                    }

                                    index++
                                }
                                eventValueJson.toString() ?: ""
                            }.orEmpty()
                            // The rewritten JSON replaces the original value, so the O95 event
                            // below carries the renamed keys.
                            params[SELTETO_EVENT_VALUE_KEY] = eventValue

                            // key_value holds the field map as Gson JSON: the wakeup request id
                            // plus the renamed values.
                            var trackParams = mutableMapOf<String, String>(KEY_VALUE_KEY to Gson().toJson(filedValueMap))
                            trackParams["tip"] = TIP_VERSION
                            // 1. OneTrack上传
                            StatisticTracker.trackEventForApp(
                                appId = SELTETO_EVENT_ID,
                                eventName = "execute",
                                properties = trackParams
                            )
                            // 2. AiMiWearIntegrator上传
                            AiMiWearIntegrator.sendSelteToDeviceTrackEvent(SELTETO_EVENT_ID, WAKEUP_REQUEST_ID_KEY, trackParams, keyMapping.eventName, TIP_VERSION, null, null)

                        }

                        // Every matched line is also sent as the O95 event, type "5" included,
                        // with the rewritten selteto value.
                        StatisticTracker.trackEventForApp(
                            appId = O95_EVENT_ID,
                            eventName = keyMapping.eventName,
                            properties = params
                        )
                    } else {
                        Timber.e("not match, keyMapping is Null, line: ${line.joinToString()}")
                    }
                }
            } catch (e: Exception) {
                // Only the exception's toString is logged; the rows that were not yet processed
                // are not sent.
                Timber.e("parseO95CsvTrack Error $e")
            }
        }


    }

    /**
     * privates =================================================================================================
     */

    private class MappingTypeToken : TypeToken<Map<String, KeyMapping>>()

    /**
     * Gson returns null for an empty document, so the result is nullable.
     */
    private fun parseModelMapping(stream: InputStream): Map<String, KeyMapping>? {
        return stream.bufferedReader().use {
            val jsonStr = it.readText()
            Gson().fromJson<Map<String, KeyMapping>>(
                jsonStr,
                MappingTypeToken().type
            )
        }
    }

    /**
     * Closing the reader in finally also closes the caller's inputStream. Any parse failure yields
     * an empty list rather than rows read so far.
     */
    private fun readCsv(inputStream: InputStream): List<Array<String>> {
        var reader: InputStreamReader? = null
        try {
            reader = InputStreamReader(inputStream)
            val bufferedReader = BufferedReader(reader)
            val csvReader = CSVReader(bufferedReader)
            return csvReader.readAll()
        } catch (e: Exception) {
            Timber.tag(TAG).e("readCsvFile exception e:${e.message}")
        } finally {
            reader?.close()
        }
        return emptyList()
    }
}

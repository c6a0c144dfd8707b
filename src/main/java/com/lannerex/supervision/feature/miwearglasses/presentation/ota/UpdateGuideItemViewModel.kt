/*
 * Fetches the firmware update guide for the default bonded device and publishes it through MVI
 * state and effects. loadUpdateGuide runs on the IO dispatcher and sends the stored preview
 * firmware version to the version-config service. It parses the nested JSON reply into
 * UpdateGuideItem entries, stores them and emits CheckedChanged. That effect is true only when at
 * least one item was parsed, and false for an empty list, an HTTP failure or any exception. reduce
 * reruns the load each time a Dismissed event arrives.
 */
package com.lannerex.supervision.feature.miwearglasses.presentation.ota

import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import com.lannerex.lib.channel.tools.BlueDeviceDbHelper
import com.lannerex.supervision.feature.miwearglasses.data.model.UpdateGuideItemRequest
import com.lannerex.supervision.feature.miwearglasses.presentation.service.NewVersionConfApi
import com.lannerex.supervision.feature.miwearglasses.presentation.service.UpdateGuideItemRetrofitFactory
import com.lannerex.supervision.library.base.basecommon.tools.MMKVUtils
import com.lannerex.supervision.library.base.presentation.mvi.BaseMVIViewModel
import com.lannerex.supervision.library.db.bean.bluedevice.BondDevice
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONArray
import org.json.JSONObject
import timber.log.Timber

class UpdateGuideItemViewModel : BaseMVIViewModel<UpdateGuideItemState, UpdateGuideItemEffect, UpdateGuideItemEvent>() {
    private val service = UpdateGuideItemRetrofitFactory.getOrCreateService(NewVersionConfApi::class.java)

    private fun getBondDevice(): BondDevice? = BlueDeviceDbHelper.getDefaultBondDevice()

    override fun createInitialState(): UpdateGuideItemState {
        return UpdateGuideItemState(updateGuideItemList = mutableListOf())
    }

    override fun reduce(oldState: UpdateGuideItemState, event: UpdateGuideItemEvent) {
        if (event is UpdateGuideItemEvent.Dismissed) {
            loadUpdateGuide()
        }
    }

    fun loadUpdateGuide() {
        viewModelScope.launch(Dispatchers.IO) {
            val gson = Gson()
            val bondDevice = getBondDevice()
            // The key embeds the MAC, so with no bonded device it contains the text "null". When
            // nothing is stored under the key, "1.0.1" is sent.
            val jsonData = gson.toJson(UpdateGuideItemRequest(MMKVUtils.getString("preview_firmwareVersion_${bondDevice?.mac}", "1.0.1")))
            try {
                val response = service.getNewVersionConf(jsonData)
                val jsonResponse = response.body()
                // A null body is treated like an HTTP failure even when the status is successful.
                if (response.isSuccessful && jsonResponse != null) {
                    Timber.d("固件升级信息获取成功")
                    // "content" holds the guide list as a JSON string
                    val content = JSONObject(jsonResponse.string()).getJSONObject("result").getString("content")
                    val contentArray = JSONArray(content)
                    // 解析为 UpdateGuideItem 列表
                    val guides = mutableListOf<UpdateGuideItem>()
                    for (i in 0 until contentArray.length()) {
                        // A missing result, content, title or image_url key throws JSONException.
                        // The catch below turns that into a false effect, and no items are stored.
                        val obj = contentArray.getJSONObject(i)
                        guides.add(
                            UpdateGuideItem(
                                title = obj.getString("title"),
                                content = obj.getString("content"),
                                image = obj.getString("image_url")
                            )
                        )
                    }
                    if (guides.isNotEmpty()) {
                        // The state is replaced only when items exist, so an empty reply leaves
                        // the earlier list in place.
                        updateState(mState.value.copy(updateGuideItemList = guides))
                        sendEffect(UpdateGuideItemEffect.CheckedChanged(true))
                    } else {
                        sendEffect(UpdateGuideItemEffect.CheckedChanged(false))
                    }
                } else {
                    Timber.d("网络错误: ${response.code()}")
                    sendEffect(UpdateGuideItemEffect.CheckedChanged(false))
                }
            } catch (e: Exception) {
                Timber.e(e, "固件升级信息获取失败!")
                sendEffect(UpdateGuideItemEffect.CheckedChanged(false))
            }
        }
    }
}

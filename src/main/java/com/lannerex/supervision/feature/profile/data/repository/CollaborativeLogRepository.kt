/*
 * Uploads a log file together with a JSON description built from the signed-in user, the default
 * bonded device, the stored firmware version and app and OS details. The service comes from
 * CollaborativeLogFactory, so every repository instance shares one cached proxy. The outcome is
 * wrapped in DataResult. A response with result 0 is a success. Any other result, and any
 * exception thrown while building or sending, becomes an error.
 */
package com.lannerex.supervision.feature.profile.data.repository

import account.AccountManager2
import com.lannerex.lib.channel.tools.BlueDeviceDbHelper
import com.lannerex.supervision.feature.channel.presentation.newversion.business.miwear.product.ProductManager
import com.lannerex.supervision.feature.profile.data.model.CollaborativeLogResponse
import com.lannerex.supervision.library.base.basecommon.config.LibBaseApplication
import com.lannerex.supervision.library.base.basecommon.tools.DeviceInfo2
import com.lannerex.supervision.library.base.basecommon.tools.MMKVUtils
import com.lannerex.supervision.library.db.bean.bluedevice.BondDevice
import com.lannerex.supervision.library.net.retrofit.DataResult
import com.xiaomi.fitness.device.manager.bean.Product
import network.api.CollaborativeLogApi
import org.json.JSONObject
import timber.log.Timber

class CollaborativeLogRepository {
    /**
     * Resolved at construction, so creating a repository forces the factory's lazy Retrofit client
     * to be built.
     */
    private val service: CollaborativeLogApi =
        CollaborativeLogFactory.getService(CollaborativeLogApi::class.java)

    companion object{
        const val problemType = 680
    }

    suspend fun uploadCollaborativeLog(traceId: String?=null, logFilePath: String):
            DataResult<CollaborativeLogResponse> {
        Timber.d("CollaborativeLogRepository uploadCollaborativeLog")
        return try {
            // The id is sent as a number, and any exception from the toLong conversion ends in the
            // catch below.
            val userid = AccountManager2.getUserId()
            val bondDevice: BondDevice? =
                BlueDeviceDbHelper.getDefaultBondDevice()
            val fwVersion = MMKVUtils.getString("firmwareVersion")
            var product: Product?=null
            bondDevice?.let {
                product = ProductManager.getProductByModel(bondDevice.miWearModel)
            }

            // If there is no default bonded device, the !! on the serial number throws, and the
            // catch turns that into DataResult.error, so nothing is sent.
            val jsonObj = JSONObject()
            jsonObj.put("userid", userid.toLong())
            jsonObj.put("problemClass", 1)
            jsonObj.put("problemType", problemType)
            // imeiSha2 carries the device sn
            jsonObj.put("imeiSha2",bondDevice!!.sn.toString())
            jsonObj.put("miVersion", fwVersion.toString())  //设备固件
            //model 对应 bondDevice.miWearModel
            jsonObj.put("model", bondDevice.miWearModel)
            // With no matching product, toString on the null name writes the text "null" rather
            // than omitting the field.
            jsonObj.put("deviceName", product?.productName.toString())
            // When traceId is left at its null default, content is likewise sent as the text
            // "null".
            jsonObj.put("content", traceId.toString())
            jsonObj.put("language", "zh_CN")
            jsonObj.put("appName", "示例应用")
            jsonObj.put("packageName", LibBaseApplication.instance.packageName)
            val deviceInfo = DeviceInfo2(LibBaseApplication.instance)
            jsonObj.put("appVersionName", deviceInfo.appVersionName)
            jsonObj.put("appVersionCode", deviceInfo.appVersionCode.toString())
            jsonObj.put("platform", 1)
            jsonObj.put("osVersion", deviceInfo.androidVersion)
            jsonObj.put("wideTagId", 6361)
            jsonObj.put("tagId", 25376)
            jsonObj.put("tagVersion", 0)
            jsonObj.put("subChannel", "")
            jsonObj.put("occurrenceTime", "")
            Timber.d("uploadCollaborativeLog start")
            val resp: CollaborativeLogResponse = service.uploadCollaborativeLog(logFilePath, jsonObj.toString())
            Timber.d("uploadCollaborativeLog response: $resp")
            if(resp.result == 0){
                DataResult.success(resp)
            }else{
                DataResult.error("uploadCollaborativeLog fail")
            }
        } catch (e: Exception) {
            // The message is the exception's toString, which is its class name followed by its
            // message.
            DataResult.error("${e.toString()}")
        }
    }
}

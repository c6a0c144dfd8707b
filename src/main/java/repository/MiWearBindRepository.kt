/*
 * Declares wear-cloud calls that report through callbacks instead of return values: bind apply,
 * verify, sign and confirm, certificates and the bind key, device listing, upgrade checks, device
 * info and name updates, unbind, the product list, feedback tags, lists and reports, and a storage
 * URL lookup. Each call takes one success callback and one failure callback that receives an
 * Exception. Five calls (getDevices, getFdsUrl, getFeedbackListByUid, getFeedbackTags and
 * getProducts) are suspend functions; the rest are plain.
 */
package repository

import com.lannerex.lib.channel.data.model.FeedBackTagsResult
import com.lannerex.lib.channel.data.model.MiWearFdsResult
import com.lannerex.lib.channel.data.model.MyFeedbackResult
import com.lannerex.lib.channel.data.model.UpdateDeviceInfoResult
import com.lannerex.supervision.library.base.basecommon.commonbean.DeviceUpgradeInfo
import com.xiaomi.fitness.device.manager.api.model.BindStatus
import com.xiaomi.fitness.device.manager.api.model.DeviceCheckUpgrade
import com.xiaomi.fitness.device.manager.api.model.MiWearSourceDevice
import com.xiaomi.fitness.device.manager.api.model.ServerCert
import com.xiaomi.fitness.device.manager.bean.Product
import com.xiaomi.wear.protobuf.nano.AccountProtos
import com.xiaomi.wearable.ApplyBindInfo
import com.xiaomi.wearable.BindResult
import com.xiaomi.wearable.LocalBindResult
import com.xiaomi.wearable.VerifyBindInfo

/**
 * Bind, device, feedback and product calls of the wear cloud; MiWearBindDataRepository
 * implements it.
 */
interface MiWearBindRepository {

    /**
     * deviceRandom is the only raw byte array here; the mac, its random form, phone and node ids,
     * sn and did are all strings.
     */
    fun applyBind(
        verifyMode: Int,
        model: String,
        mac: String,
        randomMac: String,
        phoneId: String,
        nodeId: String,
        sn: String,
        did: String,
        deviceRandom: ByteArray,
        success: (ApplyBindInfo) -> Unit,
        error: (Exception) -> Unit,
    )

    /**
     * Takes a protobuf BindInfo message rather than separate fields, and success receives only a
     * Boolean.
     */
    fun bindWithSign(
        bindInfo: AccountProtos.BindInfo,
        success: (Boolean) -> Unit,
        error: (Exception) -> Unit,
    )

    /**
     * Shares the bindIndex, bindDid and model parameters with verifyBind, and adds the locale, the
     * signature and a device name.
     */
    fun confirmBind(
        locale: String,
        bindIndex: String,
        bindDid: String,
        bindSign: String,
        model: String,
        name: String,
        success: (BindResult) -> Unit,
        error: (Exception) -> Unit,
    )

    fun getAgentSupportOrPictures(success: (String) -> Unit, error: (Exception) -> Unit)

    /**
     * The failure callback is named fail here rather than error, but it has the same Exception
     * type.
     */
    fun getBindKey(success: (String) -> Unit, fail: (Exception) -> Unit)

    fun getDeviceCert(
        did: String,
        payload: String,
        success: (ServerCert) -> Unit,
        error: (Exception) -> Unit,
    )

    /**
     * Uses snake_case parameter names unlike the other calls; success may receive null.
     */
    fun getDeviceCheckUpgrade(
        package_name: String,
        version_name: String,
        version_code: Int,
        fw_model: String,
        fw_version:String,
        success: (DeviceUpgradeInfo?) -> Unit,
        error: (Exception) -> Unit,
    )

    /**
     * Suspends yet still reports through callbacks rather than returning the device list.
     */
    suspend fun getDevices(
        model: String,
        status: Int,
        pageSize: Int,
        success: (List<MiWearSourceDevice>) -> Unit,
        error: (Exception) -> Unit,
    )

    suspend fun getFdsUrl(
        prefix: String,
        suffix: String,
        userId: String,
        success: (MiWearFdsResult) -> Unit,
        error: (Exception) -> Unit,
    )

    /**
     * moduleIds is a single string here but a list of ints in getFeedbackTags.
     */
    suspend fun getFeedbackListByUid(
        moduleIds: String,
        success: (MyFeedbackResult) -> Unit,
        error: (Exception) -> Unit,
    )

    suspend fun getFeedbackTags(
        moduleIds: List<Int>,
        success: (FeedBackTagsResult) -> Unit,
        error: (Exception) -> Unit,
    )

    suspend fun getProducts(
        appVersion: String,
        success: (List<Product>) -> Unit,
        error: (Exception) -> Unit,
    )

    fun getServerCert(success: (ServerCert) -> Unit, error: (Exception) -> Unit)

    fun recordToServer(
        sn: String,
        did: String,
        model: String,
        success: (LocalBindResult) -> Unit,
        error: (Exception) -> Unit,
    )

    /**
     * Takes both a miWideTagId and a miTagId as ints plus a list of tag strings; success receives
     * a String.
     */
    fun reportMiWearFeedback(
        moduleId: Int,
        versionCode: Int,
        versionName: String,
        model: String,
        fwVersion: String,
        miWideTagId: Int,
        miTagId: Int,
        content: String,
        logFile: String,
        contact: String,
        tags: List<String>,
        name: String,
        success: (String) -> Unit,
        error: (Exception) -> Unit,
    )

    /**
     * success may receive a null BindStatus.
     */
    fun unbind(
        did: String,
        model: String,
        success: (BindStatus?) -> Unit,
        error: (Exception) -> Unit,
    )

    /**
     * detail is a string-to-string map of the fields to send for the device did.
     */
    fun updateDeviceInfo(
        did: String,
        detail: Map<String, String>,
        success: (UpdateDeviceInfoResult) -> Unit,
        error: (Exception) -> Unit,
    )

    fun uploadDeviceName(
        name: String,
        sid: String,
        success: (Boolean) -> Unit,
        error: (Exception) -> Unit,
    )

    fun verifyBind(
        bindIndex: String,
        bindDid: String,
        pubKey: String,
        deviceSign: String,
        model: String,
        success: (VerifyBindInfo) -> Unit,
        error: (Exception) -> Unit,
    )
}

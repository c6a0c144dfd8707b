/*
 * Implements the bind and device-account calls by turning each method's arguments into a JSON
 * string, passing it to a MiWearBindService endpoint and handing the parsed result to success and
 * error callbacks. Most public methods only build their payload and give a suspend lambda to
 * request, which runs it in GlobalScope on Dispatchers.IO and collects
 * DataSource.getMiWearDataResult. When a call fails with 401 or a positive timeDiff, request hands
 * the same lambda to updateServiceToken, which refreshes the token and retries once, posting
 * UnLoginEvent if the retry is refused with 401 or 403. Callers get no return value; results
 * arrive later on a background thread.
 */
package com.lannerex.lib.channel.data.repository

import android.util.Base64

import com.lannerex.lib.channel.data.model.CustomInfo
import com.lannerex.lib.channel.data.model.FeedBackTagsResult
import com.lannerex.lib.channel.data.model.MiWearContact
import com.lannerex.lib.channel.data.model.MiWearFdsResult
import com.lannerex.lib.channel.data.model.MyFeedbackResult
import com.lannerex.lib.channel.data.model.UpdateDeviceInfoResult
import com.lannerex.lib.channel.data.retrofit.service.MiWearBindService
import com.lannerex.supervision.library.base.basecommon.commonbean.DeviceUpgradeInfo
import com.lannerex.supervision.library.base.basecommon.config.LibBaseApplication
import com.lannerex.supervision.library.base.basecommon.event.UnLoginEvent
import com.lannerex.supervision.library.base.basecommon.extension.launchToast
import com.lannerex.supervision.library.base.basecommon.tools.GsonUtils2
import com.lannerex.supervision.library.base.basecommon.tools.MMKVUtils
import com.lannerex.supervision.library.base.superhexainterfaces.login.ILoginModuleApi
import com.lannerex.supervision.library.net.retrofit.DataResult
import com.lannerex.supervision.library.net.retrofit.DataSource
import com.lannerex.supervision.library.net.retrofit.RestResult
import com.xiaomi.fit.device.bind.BindToServer
import com.xiaomi.fit.device.bind.nodeId
import com.xiaomi.fit.device.bind.token
import com.xiaomi.fit.device.extensions.convert
import com.xiaomi.fitness.common.utils.LocaleUtil
import com.xiaomi.fitness.device.manager.api.model.BindECDHInfo
import com.xiaomi.fitness.device.manager.api.model.BindExtraValues
import com.xiaomi.fitness.device.manager.api.model.BindHelloInfo
import com.xiaomi.fitness.device.manager.api.model.BindSignInfo
import com.xiaomi.fitness.device.manager.api.model.BindStatus
import com.xiaomi.fitness.device.manager.api.model.ConfirmBindInfo
import com.xiaomi.fitness.device.manager.api.model.DeviceCheckUpgrade
import com.xiaomi.fitness.device.manager.api.model.MiWearSourceDevice
import com.xiaomi.fitness.device.manager.api.model.ServerCert
import com.xiaomi.fitness.device.manager.bean.Product
import com.xiaomi.wear.protobuf.nano.AccountProtos
import com.xiaomi.wearable.ApplyBindInfo
import com.xiaomi.wearable.BindResult
import com.xiaomi.wearable.LocalBindResult
import com.xiaomi.wearable.VerifyBindInfo

import locator.ServiceLocator

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.collect

import repository.MiWearBindRepository

import org.greenrobot.eventbus.EventBus

import retrofit2.Response

import timber.log.Timber

import resource.R2

import java.net.URLEncoder

/**
 * Holds no state besides miWearBindService, so concurrent calls share nothing here except that
 * service and the GlobalScope they launch into.
 */
class MiWearBindDataRepository(private val miWearBindService: MiWearBindService) :
    MiWearBindRepository, BindToServer {
    /**
     * Fire-and-forget: it returns at once, and success or error is called later from the launched
     * coroutine. function is kept unevaluated so that updateServiceToken can issue the same
     * request again after a token refresh. For each emitted result at most one callback runs, and
     * states that are neither success nor error are ignored.
     */
    private fun <T> request(
        success: (T) -> Unit,
        error: (Exception) -> Unit,
        function: suspend () -> Response<RestResult<T>>
    ) {
        // GlobalScope ties this work to no lifecycle, so callbacks may fire after the caller has
        // moved on. They run on an IO thread, so any UI work inside them needs a thread switch.
        GlobalScope.launch(Dispatchers.IO) {
            DataSource.getMiWearDataResult(
                function
            ).collect { result: DataResult<T> ->
                when {
                    result.isSuccess() -> {
                        Timber.tag("MiWearBindDataRepository")
                            .d("success=${result.message}, code=${result.code}")
                        // The !! assumes a successful result always carries data. If data is null,
                        // it throws inside the coroutine and neither callback runs.
                        success.invoke(result.data!!)
                    }

                    result.isError() -> {
                        Timber.tag("MiWearBindDataRepository")
                            .d("error,msg=${result.message},code=${result.code},timeDiff=${result.timeDiff}")
                        // Example: code 401 with timeDiff 0, or any code with timeDiff 120, goes
                        // to the refresh path, and the caller hears nothing until the retry ends.
                        // Code 500 with timeDiff 0 goes straight to error. Code 403 is not retried
                        // here.
                        if (result.code == 401 || result.timeDiff > 0) {
                            updateServiceToken(success, error, result.timeDiff, function)
                        } else {
                            Timber.tag("MiWearBindDataRepository")
                                .d("error--msg=${result.message}, code=${result.code}")
                            // A result without an exception is reported as Exception("error"), so
                            // error always receives a non-null exception.
                            error.invoke(
                                (result.e ?: Exception("error")) as Exception
                            )
                        }

                    }

                    else -> {}
                }
            }
        }
    }


    /**
     * 更新token 并 再次调用相应业务接口
     */
    private fun <T> updateServiceToken(
        success: (T) -> Unit,
        error: (Exception) -> Unit,
        timeDiff: Long = 0,
        function: suspend () -> Response<RestResult<T>>
    ) {
        // Retries exactly once: the error branch below never calls back into request or into
        // itself, so repeated 401s cannot loop. request always passes its timeDiff, so the default
        // 0 applies only to other callers.
        GlobalScope.launch(Dispatchers.IO) {
            //更新token
            ServiceLocator.get(ILoginModuleApi::class.java).updateWearServiceToken(timeDiff)

            // Runs after updateWearServiceToken returns, in the same coroutine, and invokes the
            // original lambda again, which calls the service anew.
            DataSource.getMiWearDataResult(
                function
            ).collect { result: DataResult<T> ->
                when {
                    result.isSuccess() -> {
                        success.invoke(result.data!!)
                    }

                    result.isError() -> {
                        // error is reported before the login check, so the caller's handler runs
                        // even when the session is then ended through UnLoginEvent.
                        error.invoke(
                            (result.e ?: Exception("error")) as Exception
                        )
                        kotlin.run {
                            // Unlike request, 403 also counts here. After a refresh, 401 or 403 is
                            // treated as lost login: it shows NOT_LOGIN and posts UnLoginEvent.
                            // Any other code only reaches error.
                            if (result.code == 401 || result.code == 403) {
                                LibBaseApplication.instance.launchToast(R2.string.NOT_LOGIN, 1)
                                EventBus.getDefault().post(UnLoginEvent())
                            }
                        }
                    }

                    else -> {

                    }
                }
            }
        }
    }

    /**
     * Builds the hello payload for the first binding request, then converts the server's answer to
     * ApplyBindInfo through convert() before calling success.
     */
    override fun applyBind(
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
        error: (Exception) -> Unit
    ) {
        // URL_SAFE swaps + and / for - and _, NO_WRAP drops line breaks, and padding stays. For
        // example, bytes FB FF encode to -_8= rather than +/8=.
        val random = Base64.encodeToString(deviceRandom, Base64.URL_SAFE or Base64.NO_WRAP)
        var bindHelloInfo = BindHelloInfo(
            verifyMode,
            model,
            mac,
            randomMac,
            phoneId,
            nodeId,
            sn,
            did,
            random,
        )

        request({ data ->
            success.invoke(data.convert())
        }, error, function = { miWearBindService.applyBind(GsonUtils2.toJson3(bindHelloInfo)) })
    }

    /**
     * Maps a protobuf BindInfo onto a BindSignInfo and adds the serial number and node id as extra
     * values when they are present.
     */
    override fun bindWithSign(
        bindInfo: AccountProtos.BindInfo,
        success: (Boolean) -> Unit,
        error: (Exception) -> Unit
    ) {
        var bindKey = bindInfo.bindKey
        var did = bindInfo.did
        var model = bindInfo.model
        var mac = bindInfo.mac
        var sign = bindInfo.sign
        var token = bindInfo.token

        // 将 BindInfo 转换成 BindSignInfo，此处只组装数据，不发起请求
        val bindSignInfo = BindSignInfo(
            bindKey,
            did,
            model,
            mac,
            sign,
            token
        )
        val sn: String? = bindInfo.serialNumber
        val nodeIdString: String? = bindInfo.nodeId
        val isSnNotNull = !sn.isNullOrEmpty()
        val isnodeIdStringNotNull = !nodeIdString.isNullOrEmpty()
        // Extra values are attached only when at least one field is non-empty; otherwise
        // extraValues stays as constructed. Example: serialNumber "A1" with an empty nodeId gives
        // {sn=A1}, and with both set both keys are added.
        if (isSnNotNull || isnodeIdStringNotNull) {
            val extraMap: MutableMap<String, String> = HashMap(2)
            if (isSnNotNull) {
                // The !! cannot throw here, because sn is a local val and isSnNotNull already
                // excluded null.
                extraMap["sn"] = sn!!
            }
            if (isnodeIdStringNotNull) {
                extraMap["third_node_id"] = nodeIdString!!
            }
            bindSignInfo.extraValues = extraMap
        }
    }

    /**
     * Final binding step: sends bindIndex, bindDid and bindSign with the device name under extra
     * values, and passes the BindResult straight to success.
     */
    override fun confirmBind(
        locale: String,
        bindIndex: String,
        bindDid: String,
        bindSign: String,
        model: String,
        name: String,
        success: (BindResult) -> Unit,
        error: (Exception) -> Unit
    ) {

        var confirmBindInfo = ConfirmBindInfo(
            bindIndex,
            bindDid,
            bindSign,
            extraValues = BindExtraValues(
                name = name
            )
        )
        // The locale query value is read from LocaleUtil.getCurrentLocale() each time the lambda
        // runs, including on a retry after a token refresh.
        request(success, error, function = {
            miWearBindService.confirmBind(
                locale = LocaleUtil.getCurrentLocale(),
                data = GsonUtils2.toJson3(confirmBindInfo)
            )
        })
    }


    /**
     * Requests the config feature with fixed lang zh_CN, version 1 and os 1, whatever the device
     * locale is. Only the response's content string reaches success.
     */
    override fun getAgentSupportOrPictures(success: (String) -> Unit, error: (Exception) -> Unit) {
        Timber.d("getAgentSupportOrPictures")
        val json = mutableMapOf<String, Any>()
        json["feature_name"] = "config"
        json["lang"] = "zh_CN"
        json["version"] = 1
        json["os"] = 1
        request({ data ->
            success.invoke(data.content)
        }, error, function = {
            miWearBindService.getAgentSupportOrPictures(
                GsonUtils2.toJson3(json)
            )
        })
    }

    override fun getBindKey(success: (String) -> Unit, fail: (Exception) -> Unit) {
    }

    override fun getDeviceCert(
        did: String,
        payload: String,
        success: (ServerCert) -> Unit,
        error: (Exception) -> Unit
    ) {
        val json = mutableMapOf<String, Any>()
        json["payload"] = payload
        json["did"] = did
        val jsonString = GsonUtils2.toJson3(json)
        // The JSON is URL-encoded as UTF-8 before it reaches the service, unlike the other
        // payloads here. For example, {"did":"d"} becomes %7B%22did%22%3A%22d%22%7D. jsonString is
        // computed once, so a retry reuses the same encoded value.
        request(success, error, function = {
            miWearBindService.getDeviceCert(
                URLEncoder.encode(jsonString, "UTF-8")
            )
        })
    }


    /**
     * Wraps the app and firmware identifiers in DeviceCheckUpgrade and passes the server's
     * DeviceUpgradeInfo to success unchanged.
     */
    override fun getDeviceCheckUpgrade(
        package_name: String ,           //包名
        version_name: String,   //app版本名
        version_code: Int ,       //app版本号
        fw_model: String,//模组版本
        fw_version:String,//固件版本号
        success: (DeviceUpgradeInfo?) -> Unit,
        error: (Exception) -> Unit) {

        val deviceCheckUpgrade = DeviceCheckUpgrade(
            packageName = package_name,          //包名
           versionName = version_name,      //app版本名
           versionCode = version_code,     //app版本号
            fwModel = fw_model,//模组版本
            fwVersion =fw_version//固件版本号
        )

        request(
            success,
            error,
            function = {
                miWearBindService.getDeviceCheckUpgrade(GsonUtils2.toJson3(deviceCheckUpgrade))
            }
        )
    }


    /**
     * Although declared suspend, it suspends nothing. request launches its own coroutine, so this
     * function returns before the device list arrives, and results come only through success.
     */
    override suspend fun getDevices(
        model: String,
        status: Int,
        pageSize: Int,
        success: (List<MiWearSourceDevice>) -> Unit,
        error: (Exception) -> Unit
    ) {
        val json = mutableMapOf<String, Any>()
        json["model"] = model
        json["page_size"] = pageSize
        json["status"] = status

        // Only the list field of the response reaches the caller. page_size bounds a single
        // request, and no further page is fetched here.
        request({ data ->
            success.invoke(
                data.list
            )
        }, error, function = {
            miWearBindService.getDevices(
                GsonUtils2.toJson3(json)
            )
        })
    }


    /**
     * Sends prefix, suffix and userId. The userId key is camelCase, while the other payloads here
     * use snake_case keys. Like getDevices, it returns before the result arrives.
     */
    override suspend fun getFdsUrl(
        prefix: String,
        suffix: String,
        userId: String,
        success: (MiWearFdsResult) -> Unit,
        error: (Exception) -> Unit
    ) {
        val json = mutableMapOf<String, Any>()
        json["prefix"] = prefix
        json["suffix"] = suffix
        json["userId"] = userId

        request(
            success = success, error = error,
            function = { miWearBindService.getFdsUrl(GsonUtils2.toJson3(json)) }
        )


    }

    override suspend fun getFeedbackListByUid(
        moduleIds: String,
        success: (MyFeedbackResult) -> Unit,
        error: (Exception) -> Unit
    ) {

        // module_ids is sent as the caller's string, unchanged, whereas getFeedbackTags sends the
        // same key as an array.
        Timber.d("getFeedbackListByUid module_ids:"+moduleIds)
        val json = mutableMapOf<String, Any>()
        json["module_ids"] = moduleIds
        request(
            success = success, error = error,
            function = { miWearBindService.getFeedbackListByUid(GsonUtils2.toJson3(json)) }
        )
    }

    override suspend fun getFeedbackTags(
        moduleIds: List<Int>,
        success: (FeedBackTagsResult) -> Unit,
        error: (Exception) -> Unit
    ) {
        val json = mutableMapOf<String, Any>()
        // Converted to IntArray so that the key holds a JSON number array; for example, listOf(3,
        // 5) gives "module_ids":[3,5].
        json["module_ids"] = moduleIds.toIntArray()
        request(
            success = success, error = error,
            function = { miWearBindService.getFeedbackTags(GsonUtils2.toJson3(json)) }
        )
    }


    override suspend fun getProducts(
        appVersion: String,
        success: (List<Product>) -> Unit,
        error: (Exception) -> Unit
    ) {
        val json = mutableMapOf<String, Any>()
        json["category"] = "wearable"
        json["app_platform"] = 0
        json["app_version"] = appVersion
        json["last_modify_time"] = 0


        // data.convert(data.list) maps the server list to Product, and orEmpty() turns a null
        // result into an empty list, so success never receives null. The log line runs only after
        // success returns.
        request({ data ->
            success.invoke(
                data.convert(data.list).orEmpty()
            )

            Timber.d("-------getProducts=${data.list}")
        }, error, function = {
            miWearBindService.getProducts(
                GsonUtils2.toJson3(json)
            )
        })



    }

    override fun getServerCert(
        success: (ServerCert) -> Unit,
        error: (Exception) -> Unit

    ) {
        var map = mutableMapOf<String, Any>()

        // Sends a serialized empty map as the payload and passes the ServerCert reply through
        // unchanged.
        request(success, error, function = {
            miWearBindService.getServerCert(
                GsonUtils2.toJson3(map)
            )
        })

    }

    override fun recordToServer(
        sn: String,
        did: String,
        model: String,
        success: (LocalBindResult) -> Unit,
        error: (Exception) -> Unit
    ) {
    }


    override fun reportMiWearFeedback(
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
        error: (Exception) -> Unit
    ) {

        val contactInfo = mutableMapOf<String, Any>()
        contactInfo["name"] = name
        contactInfo["phone"] = contact
        contactInfo["email"] = ""


        // Key order follows insertion, because mutableMapOf keeps it. The contact is packed as a
        // MiWearContact built from name and contact, and platform is fixed at 1.
        val json = mutableMapOf<String, Any>()
        json["module_id"] = moduleId
        json["platform"] = 1
        json["version_code"] = versionCode
        json["version_name"] = versionName
        json["model"] = model
        json["fw_version"] = fwVersion
        json["tags"] = tags
        json["mi_wide_tag_id"] = miWideTagId
        json["mi_tag_id"] = miTagId
        json["content"] = content
        json["logfile"] = logFile
        json["contact"] = MiWearContact(name, contact, "")
        var rid = MMKVUtils.getString("last_rid", "")
        // customInfo is added from the stored last_rid only when getString returns a non-null
        // value.
        rid?.let { json["customInfo"] = CustomInfo(rid) }

        // The body is serialized once here, so a retry after a token refresh resends the identical
        // string.
        val q = GsonUtils2.toJson3(json)


        Timber.d("-------toJson=$q")

        request(success, error, function = {
            miWearBindService.miWearFeedback(
                q
            )
        })
    }

    override fun unbind(
        did: String,
        model: String,
        success: (BindStatus?) -> Unit,
        error: (Exception) -> Unit
    ) {
        val json = mutableMapOf<String, Any>()
        json["model"] = model
        json["did"] = did

        // Identifies the device by model and did, and passes the BindStatus reply to success.
        request(success, error, function = { miWearBindService.unbind(GsonUtils2.toJson3(json)) })
    }

    override fun updateDeviceInfo(
        did: String,
        detail: Map<String, String>,
        success: (UpdateDeviceInfoResult) -> Unit,
        error: (Exception) -> Unit
    ) {

        val json = mutableMapOf<String, Any>()
        json["did"] = did
        // detail is nested as its own object. For example, did d1 with {name=Watch} gives
        // {"did":"d1","detail":{"name":"Watch"}}.
        json["detail"] = detail
        val q = GsonUtils2.toJson3(json)
        Timber.d("-------toJson=$q")

        request(
            success,
            error,
            function = { miWearBindService.updateDeviceInfo(q) })
    }

    override fun uploadDeviceName(
        name: String,
        sid: String,
        success: (Boolean) -> Unit,
        error: (Exception) -> Unit
    ) {

        val json = mutableMapOf<String, Any>()
        json["name"] = name
        json["sid"] = sid

        val q = GsonUtils2.toJson3(json)
        Timber.d("-------toJson=$q")

        // Sends name and sid, and passes the Boolean from the response to success as is.
        request(
            success,
            error,
            function = { miWearBindService.uploadDeviceName(q) })
    }



    /**
     * ECDH verification step: sends bindIndex, bindDid, the public key and the device signature,
     * then converts the reply with convert() into VerifyBindInfo before calling success.
     */
    override fun verifyBind(
        bindIndex: String,
        bindDid: String,
        pubKey: String,
        deviceSign: String,
        model: String,
        success: (VerifyBindInfo) -> Unit,
        error: (Exception) -> Unit
    ) {
        val verifyBindData = BindECDHInfo(bindIndex, bindDid, pubKey, deviceSign)

        request({ data ->
            success.invoke(data.convert())

        },error, function = {
            miWearBindService.verifyBind(GsonUtils2.toJson3(verifyBindData))
        })
    }
}

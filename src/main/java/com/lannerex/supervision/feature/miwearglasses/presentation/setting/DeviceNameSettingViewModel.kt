/*
 * Renames the bonded glasses and screens a proposed name through a remote text check.
 * checkSensitiveContent runs on the IO dispatcher: it RSA-encrypts the name, fills form fields,
 * signs them with SignatureUtils, posts them form-encoded to checkUrl and reads the JSON field
 * "data". saveDeviceName sends a SetDeviceName command through the lazily built device operator.
 * Only when the device reports success does it upload the name through the repository and call
 * onSuccess. Nothing here enforces calling the check before the save.
 */
package com.lannerex.supervision.feature.miwearglasses.presentation.setting

import android.annotation.SuppressLint
import androidx.lifecycle.viewModelScope
import com.lannerex.lib.channel.data.repository.MiWearBindDataRepository
import com.lannerex.lib.channel.data.retrofit.service.MiWearBindService
import com.lannerex.lib.channel.model.DeviceCodeChecker
import com.lannerex.lib.channel.tools.BlueDeviceDbHelper
import com.lannerex.supervision.feature.channel.presentation.newversion.bean.o95.O95StateLiveData
import com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.command.o95.SetDeviceName
import com.lannerex.supervision.feature.channel.presentation.newversion.decorator.IDeviceOperator
import com.lannerex.supervision.library.base.basecommon.config.LibBaseApplication
import com.lannerex.supervision.library.base.basecommon.tools.DeviceInfo2
import com.lannerex.supervision.library.base.presentation.viewmodel.BaseViewModel
import android.util.Base64
import com.xiaomi.fitness.device.contact.export.IDeviceSyncCallback
import com.xiaomi.fitness.device.contact.export.SyncResult
import com.xiaomi.fitness.device.manager.net.MiWearRetrofitFactory
import devicecontrol.DeviceOperatorFactory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject
import com.lannerex.supervision.library.base.basecommon.tools.MMKVUtils
import timber.log.Timber
import java.io.ByteArrayOutputStream
import java.io.DataOutputStream
import java.io.UnsupportedEncodingException
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import java.nio.charset.Charset
import java.nio.charset.StandardCharsets
import java.security.InvalidKeyException
import java.security.Key
import java.security.KeyFactory
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.security.PublicKey
import java.security.spec.InvalidKeySpecException
import java.security.spec.X509EncodedKeySpec
import java.util.Arrays
import javax.crypto.BadPaddingException
import javax.crypto.Cipher
import javax.crypto.IllegalBlockSizeException
import javax.crypto.NoSuchPaddingException
import kotlin.random.Random

/**
 * State is limited to the repository, the check URL and two lazy values, so every call builds its
 * own request or command.
 */
class DeviceNameSettingViewModel: BaseViewModel() {
    /**
     * Used only after the device itself confirms a rename, to upload the new name with the
     * caller's sid.
     */
    private val repository = MiWearBindDataRepository(
        MiWearRetrofitFactory.provideService(
            MiWearBindService::class.java)
    )
    // The content check service; the MMKV setting CONTENT_CHECK_URL points it elsewhere.
    private val checkUrl = MMKVUtils.getString("CONTENT_CHECK_URL", "https://content-check.example/check/text")
    // 获取当前应用环境信息
    private val appEnvironment by lazy {
        // Supplies the Android version and app version name sent as the "os" and "appVersion"
        // fields.
        DeviceInfo2(LibBaseApplication.instance)
    }
    /**
     * Evaluated once, on first use. It is null when there is no default bonded device or its model
     * fails the upgradable code check, and then saveDeviceName sends nothing.
     */
    private val deviceOperator: IDeviceOperator<O95StateLiveData>? by lazy {
        if (DeviceCodeChecker.isUpgradableCodeText(BlueDeviceDbHelper.getDefaultBondDevice()?.model)) {
            DeviceOperatorFactory.createFromBondDevice(BlueDeviceDbHelper.getDefaultBondDevice())
        } else {
            null
        }
    }

    /**
     * Percent-encodes each key and value as UTF-8 and joins the pairs with '&', in the map's
     * iteration order. For example, {"a" to "x y"} gives "a=x+y", and an empty map gives "".
     */
    private fun buildQuery(params: Map<String, String>): String {
        val builder = StringBuilder()
        try {
            var first = true
            for ((key, value) in params) {
                if (!first) {
                    builder.append('&')
                }
                first = false
                builder.append(URLEncoder.encode(key, "UTF-8"))
                builder.append('=')
                builder.append(URLEncoder.encode(value, "UTF-8"))
            }
        } catch (uee: UnsupportedEncodingException) {
            // The message carries the part of the query built before the failure.
            throw RuntimeException("Encoding not supported: $builder", uee)
        }
        return builder.toString()
    }


    /**
     * Returns the boolean "data" from a 200 response. Any other status code, and any exception,
     * yields true.
     */
    suspend fun checkSensitiveContent(name: String): Boolean {
        return try {
            withContext(Dispatchers.IO) {
                val params: MutableMap<String, String> = HashMap()
                //公匙加密数据
                val textData: ByteArray = RsaUtils.encrypt(name.toByteArray(StandardCharsets.UTF_8), RsaUtils.parsePublicKey(Base64.decode(RsaUtils.PUBLIC_KEY, Base64.NO_WRAP)))

                // The name's UTF-8 bytes are encrypted in blocks and Base64-encoded without line
                // breaks, so the value holds no newlines before URL encoding.
                params["text"] = String(Base64.encode(textData, Base64.NO_WRAP))
                // The plain name is sent alongside its encrypted copy.
                params["device"] = name
                params["os"] = appEnvironment.androidVersion
                params["appId"] = "YOUR_APP_ID"
                params["appVersion"] = appEnvironment.appVersionName
                params["type"] = "6"
                params["versionType"] = "table"
                //set a random nonce
                params["nonce"] = (Random.nextInt() and 0x7FFFFFFF).toString();
                val uri = URL(checkUrl)
                val urlConnection = uri.openConnection() as HttpURLConnection
                try {
                    urlConnection.connectTimeout = 15000
                    urlConnection.readTimeout = 15000
                    urlConnection.useCaches = false
                    urlConnection.doInput = true
                    urlConnection.requestMethod = "POST"
                    //sign签名
                    params["signature"] = SignatureUtils.sign(SignatureUtils.SECRET, params)
                    // The signature is put into params after every other field, so the query
                    // carries it while the hash covers only the fields added before it.
                    val query = buildQuery(params)
                    Timber.e("check the device name sensitiveContent params:$params")
                    // The form body is the UTF-8 bytes of the query, matching the charset named in
                    // Content-Type.
                    val bytes = query.toByteArray(charset("UTF-8"))
                    urlConnection.doOutput = true
                    urlConnection.addRequestProperty(
                        "Content-Type",
                        "application/x-www-form-urlencoded; charset=UTF-8"
                    )
                    val out = DataOutputStream(
                        urlConnection.outputStream
                    )
                    // use closes the stream, which finishes the request body before responseCode
                    // is read.
                    out.use { it.write(bytes) }
                    val responseCode = urlConnection.responseCode
                    // Only status 200 reads the body; every other code falls through to true.
                    if (200 == responseCode) {
                        val baos = ByteArrayOutputStream()
                        urlConnection.inputStream.use { inputStream ->
                            val buffer = ByteArray(4096)
                            var len = 0
                            // Copies the response in 4096-byte chunks until read returns -1 at end
                            // of stream.
                            while (inputStream.read(buffer).also { len = it } != -1) {
                                baos.write(buffer, 0, len)
                            }
                        }
                        // The buffered bytes are decoded with the platform default charset and
                        // parsed as a JSON object.
                        val response = JSONObject(baos.toString())
                      // optBoolean gives false when "data" is absent or not a boolean value.
                      return@withContext  response.optBoolean("data")
                    }
                    return@withContext true
                } finally {
                    // Runs on every path out of the try, including both early returns, so the
                    // connection is always released.
                    urlConnection.disconnect()
                }
            }
        } catch (e: Exception) {
            // Encryption, network and JSON parsing failures all land here.
            Timber.e("check the device name sensitiveContent error:$e")
            true
        }
    }

    /**
     * Builds the "signature" field from the other request fields plus a shared secret.
     */
    object SignatureUtils {
        //签名密钥
        const val SECRET = "YOUR_SIGNATURE_SECRET"

        /**
         * 请求参数按照key的名称首字母升序排列拼接成字符串，再拼接秘钥，转成utf-8的byte字节数组后使用md5加密
         *
         * @param secret 签名秘钥
         * @param params 请求参数的hashmap
         * @return 签名信息
         */
        @Throws(UnsupportedEncodingException::class)
        fun sign(secret: String?, params: Map<String, String>): String {
            // Keys are sorted by natural String order. With nonce=5, appId=A and os=14, the hashed
            // text is "appIdAnonce5os14" followed by the secret.
            val keys = params.keys.toTypedArray()
            Arrays.sort(keys) //对于数组的key值排序
            val sb = StringBuffer()
            for (key in keys) {
                sb.append(key)
                sb.append(if (params[key] == null)  "" else params[key])
            }
            sb.append(secret)
            val bytes = sb.toString().toByteArray(Charset.forName("UTF-8"))
            return md5Hex(bytes)
        }

        /**
         * Hashes with MD5 and renders the digest as lowercase hex.
         */
        private fun md5Hex(bytes: ByteArray): String {
            val mdAlgorithm = MessageDigest.getInstance("MD5")

            val bs = mdAlgorithm.digest(bytes)

            // Each byte is masked to 0..255 and printed as two hex digits, so -1 becomes "ff" and
            // the 16-byte digest becomes 32 characters.
            return bs.joinToString(separator = "") { byte ->
                String.format("%02x", byte.toInt() and 0xff)
            }
        }
    }

    /**
     * Encrypts the name with a fixed public key using OAEP padding, splitting long input into
     * blocks.
     */
    object RsaUtils {
        //RSA的填充模式
        const val TRANSFORMATION = "RSA/ECB/OAEPPadding"

        //RSA的加密算法
        const val ALGORITHM = "RSA"

        //RSA的公钥
        const val PUBLIC_KEY = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCBRr1mzuyIswMH4dIPwjh5hhZD6IQqfuZSUyWgfqEFDJL1lT70GD1aRhzgonWmU06vptxo+2WnnB+n+oYXbSaOCKLAXPvHUMCiIsZTNtO/pBGYUbw0mZfmGOU4KlAKJw6YEgvFK0T68V7JeGzT1stCr6llTw+Ksmgb8/DzJYnGiQIDAQAB"

        //分段加密时的块大小，采用1024位密钥在OAEP填充下的最大加密86
        private const val BLOCK_SIZE = 86

        /**
         * 获得公开密钥对象
         * @throws NoSuchAlgorithmException
         */
        @Throws(NoSuchAlgorithmException::class, InvalidKeySpecException::class)
        fun parsePublicKey(pPublicKey: ByteArray?): PublicKey {
            // Expects DER X.509 public key bytes; the caller Base64-decodes PUBLIC_KEY before
            // passing it here.
            val x509EncodedKeySpec = X509EncodedKeySpec(pPublicKey)
            val kf = KeyFactory.getInstance(ALGORITHM)
            return kf.generatePublic(x509EncodedKeySpec)
        }

        /**
         * 拼接字节数组
         */
        private fun concat(array1: ByteArray, array2: ByteArray): ByteArray {
            // Returns a new array, so each block appended in encrypt copies all earlier
            // ciphertext.
            val l1 = array1.size
            val l2 = array2.size
            val all = ByteArray(l1 + l2)
            System.arraycopy(array1, 0, all, 0, l1)
            System.arraycopy(array2, 0, all, l1, l2)
            return all
        }

        /**
         * 分段加密RSA算法的加密块
         */
        @Throws(
            InvalidKeyException::class,
            NoSuchPaddingException::class,
            NoSuchAlgorithmException::class,
            BadPaddingException::class,
            IllegalBlockSizeException::class
        )
        /**
         * Input of at most BLOCK_SIZE bytes, including empty input, is encrypted in one call.
         * Longer input is cut into BLOCK_SIZE pieces whose ciphertexts are concatenated. For
         * example, 200 bytes gives pieces of 86, 86 and 28 bytes, so three ciphertext blocks.
         */
        fun encrypt(pData: ByteArray, pKey: Key?): ByteArray {
            var rs = ByteArray(0)
            val cipher = Cipher.getInstance(TRANSFORMATION)
            cipher.init(Cipher.ENCRYPT_MODE, pKey)
            if (pData.size <= BLOCK_SIZE) {
                rs = cipher.doFinal(pData)
            } else {
                var i = 0
                while (i < pData.size) {
                    // The last piece takes only the remaining bytes. doFinal resets the cipher to
                    // its initialized state, so the same instance serves every piece.
                    val data = if (pData.size - i <= BLOCK_SIZE) cipher.doFinal(pData, i, pData.size - i) else cipher.doFinal(pData, i, BLOCK_SIZE)
                    rs = concat(rs, data)
                    i += BLOCK_SIZE
                }
            }
            return rs
        }
    }

    /**
     * 保存设备名称
     * @param nickName 参数 保存的昵称
     * @param sid 参数 上传昵称时使用的sid
     * @param onSuccess 参数 保存成功的回调
     * @param onError 参数 保存失败的回调
     */
    fun saveDeviceName(nickName: String, sid: String, onSuccess: () -> Unit = {}, onError: () -> Unit
    ): Job {
        // The returned job only issues the command. If deviceOperator is null, it completes
        // without calling onSuccess or onError.
        return viewModelScope.launch {
            deviceOperator?.sendMiWearCommand(SetDeviceName(nickName),
                object:IDeviceSyncCallback.Stub() {
                    // Any sync error reports failure to the caller, without retrying.
                    override fun onSyncError(did: String?, type: Int, code: Int) {
                        onError()
                    }

                    @SuppressLint("MissingPermission")
                    override fun onSyncSuccess(
                        did: String?,
                        type: Int,
                        result: SyncResult?
                    ) {
                        // A null result, or one that is not a success, goes to onError.
                        if (result?.isSuccess() == true) {
                            Timber.d("set the deviceName $nickName")
                            // The upload outcome is only logged. onSuccess is called right after
                            // it is started, so success reflects the device-side rename alone.
                            repository.uploadDeviceName((nickName), sid, {
                                Timber.d("request result success:$it")
                            }, {
                                Timber.d("request result fail:$it")
                            })
                            onSuccess()
                        } else {
                            Timber.d("set the deviceName fail")
                            onError()
                        }
                    }
                })
        }
    }
}

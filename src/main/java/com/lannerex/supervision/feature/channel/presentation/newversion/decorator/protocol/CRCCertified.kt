/*
 * Runs a two-way ECDSA challenge-response with a BLE device through iBleMaster. certify sends a
 * client-made random challenge and checks the device's signature over it with a public key chosen
 * by model code. It then signs the device's own random value with the client private key and sends
 * that signature back for the device to check. All three keys are decoded from JniBridge values
 * when the object is built, so a decoding failure surfaces from the constructor. Every failed
 * response or check throws IllegalStateException, so a normal return from certify means both
 * directions passed.
 */
package com.lannerex.supervision.feature.channel.presentation.newversion.decorator.protocol

import app.certify.CertifyStep1Response
import app.certify.CertifyStep2Response
import com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.command.strategy.GetSignature
import com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.command.strategy.VerifyRandom
import com.lannerex.supervision.feature.channel.presentation.newversion.extension.toHexStringWithSeparator
import com.lannerex.supervision.library.base.basecommon.tools.randomAlphanumeric
import com.lannerex.supervision.library.bluetooth.interf.IBleMaster
import com.lannerex.supervision.library.bluetooth.transmister.CommandResult
import com.lannerex.supervision.library.consts.jniinterface.JniBridge
import app.ble.command.BleCommand
import app.security.EcdsaSigner
import java.security.PrivateKey
import java.security.PublicKey
import timber.log.Timber

/**
 * 与设备端的双向签名认证
 */
@Suppress("MagicNumber")
class CRCCertified(private val iBleMaster: IBleMaster) {

    companion object {
        private val TAG = CRCCertified::class.java.simpleName

        /**
         * Length, in characters, of the challenge string that certify generates.
         */
        const val RANDOM_NUM_LENGTH = 16
    }

    /**
     * 客户端私钥，用于对设备端随机数签名
     */
    private val privateKey: PrivateKey = EcdsaSigner.decodePrivateKey(
        JniBridge.getValue("CertifyPriKey")
    )

    /**
     * 用于校验设备端签名的公钥（型号 4865）
     */
    private val publicKey: PublicKey = EcdsaSigner.decodePublicKey(
        JniBridge.getValue("CertifyPubKey")
    )

    /**
     * 用于校验设备端签名的公钥（其他型号）
     */
    private val sssPublicKey: PublicKey = EcdsaSigner.decodePublicKey(
        JniBridge.getValue("CertifySssPubKey")
    )

    /**
     * 获取签名
     *
     * @param randomNum 16位随机数
     * @return 包含签名数据的响应对象，异常时抛出 IllegalStateException
     */
    private suspend fun getSignatureFromDevice(randomNum: ByteArray): CertifyStep1Response {
        Timber.tag(TAG).d(
            "获取设备端签名信息  randomNum=%s",
            randomNum.toHexStringWithSeparator()
        )
        val command = BleCommand(GetSignature(randomNum))

        // The cast is unchecked. A transport failure does not throw here; it is turned into an
        // error by the check below.
        val result = iBleMaster.writeDataWithResponse<CertifyStep1Response>(command) as CommandResult<CertifyStep1Response>
        if (result.isSuccess() && result.dataOrNull != null) {
            Timber.tag(TAG).d("获取到的签名信息 response %s", result.dataOrNull)
        } else {
            error("获取签名信息响应异常 errCode ${result.codeOrNull}, errMsg ${result.messageOrNull}")
        }
        // Only an empty array fails here. Null data was already rejected above.
        if (result.dataOrNull?.randA?.size == 0) {
            error("随机数大小异常")
        }
        if (result.dataOrNull?.signD?.size == 0) {
            error("签名大小异常")
        }
        // The non-null assertion relies on the success-and-data check above.
        return result.dataOrNull!!
    }

    /**
     * 发送数据到设备端验证
     * @param signdArray 签名随机数
     * @return 验证成功返回 true，否则抛出 IllegalStateException
     */
    private suspend fun verifyRandomWithDevice(signdArray: ByteArray): Boolean {
        Timber.tag(TAG).d(
            "发送数据到设备端验证签名后的随机数 signdArray=%s",
            signdArray.toHexStringWithSeparator()
        )

        val command = BleCommand(
            VerifyRandom(signdArray)
        )
        val result = iBleMaster.writeDataWithResponse<CertifyStep2Response>(command) as CommandResult<CertifyStep2Response>
        Timber.tag(TAG).d("设备端随机数验证结果 response %s", result)
        // Both the transport result and the device's own verdict in the payload must report
        // success.
        if (result.isSuccess() && result.dataOrNull?.isSuccess() == true) {
            return true
        }
        // error throws, so this function never returns false.
        error("设备端随机数验证响应异常 errCode ${result.codeOrNull}, errMsg ${result.messageOrNull}")
    }

    /**
     * The steps must run in this order, because the second request signs the randA that the first
     * response returns. Any exception stops the whole exchange.
     */
    suspend fun certify(modelCode: String) {
        Timber.tag(TAG).d("------------认证过程开始------------")

        /**
         * 客户端生成16位随机数
         */
        val randomNum = randomAlphanumeric(RANDOM_NUM_LENGTH).toByteArray()
        Timber.tag(TAG).d(
            "客户端生成随机数 : ${randomNum.toHexStringWithSeparator("")}, model=$modelCode"
        )

        /**
         * 设备端获取签名信息
         */
        val signInfoResponse = getSignatureFromDevice(randomNum)

        /**
         * 验证设备端签名信息
         */
        val signatureFromDevice = EcdsaSigner.rawSignatureToDer(signInfoResponse.signD)

        // Only an exact "4865" match selects publicKey. Any other code, including an empty one,
        // uses sssPublicKey.
        val key = if (modelCode == "4865") publicKey else sssPublicKey

        // The device's signature is verified over the client's own randomNum bytes, so a device
        // replaying an old signature fails this check.
        val validityResult = EcdsaSigner.verify(key, randomNum, signatureFromDevice)
        Timber.tag(TAG).d("签名验证结果结果 %s", validityResult)
        if (!validityResult) {
            error("签名验证异常!")
        }

        /**
         * 使用客户端的私钥对设备端随机数进行签名
         * 返回的签名里是DER格式进行签名，客户端需要转换成"R | S格式"签名
         */
        val signByPri = EcdsaSigner.sign(privateKey, signInfoResponse.randA)
        // The device gets the raw R|S form, the same form it sent in signD.
        val phoneRe = EcdsaSigner.derSignatureToRaw(signByPri)
        Timber.tag(TAG).d("设备端随机数签名 phoneRe=%S", phoneRe.toHexStringWithSeparator())
        // The returned Boolean is ignored because any failure already arrives as an exception.
        verifyRandomWithDevice(phoneRe)
        Timber.tag(TAG).d("------------认证过程结束------------")
    }
}

package com.lannerex.supervision.library.consts.jniinterface

import android.content.Context
import android.content.pm.PackageManager
import android.util.Base64
import java.security.KeyPair
import java.security.KeyPairGenerator
import java.security.MessageDigest
import java.security.spec.ECGenParameterSpec

/**
 * Stand-in for the native library "superhexas" that JniBridge loads and that exists nowhere: it
 * answers JniBridge's provideValueByKey. None of its values is the library's own; each is made here
 * once per process:
 * - "CertifyPriKey": the private key (PKCS#8, Base64) of the app's certification key pair,
 * - "CertifyPubKey" / "CertifySssPubKey": the public keys (X.509, Base64) of the glasses' key pairs,
 *   one for the 4865 model and one for the others; the glasses stand-ins sign with their private keys
 *   (glassesKeys) and check the app's signatures with appKeys' public key,
 * - "XiaomiAppSignSha1" / "SuperhexaAppSignSha1": the SHA-1 of the installed app's signing
 *   certificate, "" when it has none,
 * - any other key: "".
 */
object SuperhexasStandIn {
    val appKeys: KeyPair by lazy { newPair() }
    private val ssKeys: KeyPair by lazy { newPair() }
    private val sssKeys: KeyPair by lazy { newPair() }

    /** The key pair the glasses of this model certify with. */
    fun glassesKeys(modelCode: String): KeyPair = if (modelCode == "4865") ssKeys else sssKeys

    fun provideValueByKey(context: Context, key: String): String = when (key) {
        "CertifyPriKey" -> base64(appKeys.private.encoded)
        "CertifyPubKey" -> base64(ssKeys.public.encoded)
        "CertifySssPubKey" -> base64(sssKeys.public.encoded)
        "XiaomiAppSignSha1", "SuperhexaAppSignSha1" -> signatureSha1(context)
        else -> ""
    }

    private fun newPair(): KeyPair =
        KeyPairGenerator.getInstance("EC").apply { initialize(ECGenParameterSpec("secp256r1")) }.generateKeyPair()

    private fun base64(bytes: ByteArray) = Base64.encodeToString(bytes, Base64.NO_WRAP)

    @Suppress("DEPRECATION")
    private fun signatureSha1(context: Context): String {
        val signatures = context.packageManager.getPackageInfo(context.packageName, PackageManager.GET_SIGNATURES).signatures
        val cert = signatures?.firstOrNull()?.toByteArray() ?: return ""
        return MessageDigest.getInstance("SHA-1").digest(cert).joinToString(":") { "%02X".format(it) }
    }
}

/*
 * Bridges device identity, byte storage, RPC transport and encryption behind static methods that
 * other layers call by name. Identity values (serial number, MAC) are looked up once and then
 * cached in the FILE_SP preference file, and getImei reuses the serial number. The deprecated
 * sendRpcRequest takes the base64 "payload" field, decodes it, AES-encrypts it and sends it as
 * "cipher_payload". It then unwraps the tagged base64 response and decrypts its "data" field. Most
 * methods read GlobalThis.context, so it must be set before the first call.
 */
package com.alipay.api;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.Keep;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alipay.blueshield.IDynamicCryptoModule;
import com.alipay.blueshield.IStaticCryptoModule;
import com.alipay.blueshield.TrustedTerminalManager;
import com.alipay.glass.apse.GlassAPDID;
import com.alipay.glass.log.Log;
import com.alipay.util.GlobalThis;
import com.alipay.util.HexUtils;
import com.alipay.util.LocalLogUtils;
import com.alipay.util.NetWorkAgentManager;
import com.alipay.util.PrefUtils;
import com.alipay.util.SecurityStorage;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.Random;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

@Keep
public class JNIInterfaceImpl {

    /**
     * Created lazily by getInstance; every other member is static and does not use it.
     */
    private static JNIInterfaceImpl instance;
    /**
     * In-memory copy of the MAC string, filled by getMac from preferences or from random
     * generation.
     */
    private static String mMacAddress;

    private static final String TAG = "[ARLOG][JNIInterfaceImpl]";

    /**
     * The start tag is exactly 5 characters, which is why sendRpcRequest skips start + 5 when it
     * extracts the body.
     */
    private static final String B64_TAG_S = "[b64]";
    private static final String B64_TAG_E = "[/b64]";

    /**
     * Preference file that holds the cached "macaddress" and "serialno" values.
     */
    private static final String FILE_SP = "jni_storage_sp";

    /**
     * Key alias passed to the static crypto module; the encrypt and decrypt methods both use it,
     * so their outputs pair up.
     */
    public static final String appKey = "glass_pay_openapi_enc_key";
    /**
     * Kept encrypted; getEncSecret decrypts it through the dynamic crypto module on every AES
     * call.
     */
    private static final String cipherSecret = "QVBZIXKZCluVZgvtekfo4vqltn0ZXLOjstHbXF0nZ+21/1Jqp64NyJ0jMG21HDB=";

    //getFilesDir
    public static String getFilesDir() {
        // Throws if GlobalThis.context has not been set yet.
        String filePath = GlobalThis.context.getFilesDir().getAbsolutePath();
        LocalLogUtils.log(TAG, "filePath: "+ filePath);
        return filePath;
    }


    //getImei
    public static String getImei() {
        // No IMEI is read; the device serial from getSN is returned, and null becomes "".
        String snString = getSN();
        LocalLogUtils.log(TAG, "GetImei: "+ snString);
        return snString != null ? snString : "";
    }
    //getBrand
    public static String getBrand() {
        String brand = Build.BRAND;
        LocalLogUtils.log(TAG, "getBrand: "+ brand);
        // Null is mapped to "" so callers always get a non-null string; getModel does the same.
        return brand != null ? brand : "";
    }
    //getModel
    public static String getModel() {
        String model = Build.MODEL;
        LocalLogUtils.log(TAG, "getModel: "+ model);
        return model != null ? model : "";
    }
    //getMac
    public static String getMac() {
        // Looks first in memory, then in preferences, then generates a value, so once it is stored
        // the same MAC survives process restarts.
        if (!TextUtils.isEmpty(mMacAddress)) {
            return mMacAddress;
        }

        String macAdd = PrefUtils.getString(FILE_SP,"macaddress","");
        if (!TextUtils.isEmpty(macAdd)) {
            mMacAddress = macAdd;
            return macAdd;
        }
        else {
            if (TextUtils.isEmpty(mMacAddress)) {
                mMacAddress = randomMACAddress();
            }
            LocalLogUtils.log(TAG, "getMac: "+ mMacAddress);
            // Persisting the generated value means the next process start takes the preference
            // branch and does not create a new address.
            PrefUtils.putString(FILE_SP,"macaddress",mMacAddress);
            return mMacAddress != null ? mMacAddress : "";
        }
    }
    //getStorage
    public static byte[] getStorage(String key) {
        // Returns null both when the key is missing and when storage throws, so callers cannot
        // tell the two apart.
        byte[] data = null;
        try {
            data = SecurityStorage.getBytes(key);
        } catch (Throwable t) {
            LocalLogUtils.log(TAG, "getStorage error key: "+ key);
            data = null;
        }
        return data;
    }

    /**
     * Uses a C-style status: 0 on success and 1 on any Throwable.
     */
    public static int setStorage(String key, byte[] value) {
        int ret = 1;
        try {
            SecurityStorage.putBytes(key, value);
            ret = 0;
        } catch (Throwable t) {
            LocalLogUtils.log(TAG, "setStorage error key: "+ key);
            ret = 1;
        }

        return ret;
    }

    /**
     * Same 0/1 status convention as setStorage.
     */
    public static int removeStorage(String key) {
        int ret = 1;
        try {
            SecurityStorage.clearBytes(key);
            ret = 0;
        } catch (Throwable t) {
            LocalLogUtils.log(TAG, "removeStorage error key: "+ key);
            ret = 1;
        }

        return ret;
    }
    //getSN
    public static String getSN() {
        // An empty cached value counts as absent, so the serial is fetched from the SDK metadata,
        // using GlobalThis.context, and written back.
        String snString = PrefUtils.getString(FILE_SP,"serialno","");
        if (!TextUtils.isEmpty(snString)) {
            return snString;
        }
        else {
            snString = AlipayGlassSdk.getInstance(GlobalThis.context).getGlassSDKImpl().getMetaInfo().getDeviceSn();
            PrefUtils.putString(FILE_SP,"serialno",snString);
        }

        return snString;
    }

    @Deprecated
    public static byte[] sendRpcRequest(byte[] jsonRequestByte) {
        LocalLogUtils.log(TAG, "java sendRpcRequest enter: ");
        NetWorkReqMessage netWorkReqMessage = new NetWorkReqMessage();
        String strPlain = "";
        String payload = "";
        JSONObject jsonRequest = null;
        if (jsonRequestByte != null) {
            strPlain = new String(jsonRequestByte);
            jsonRequest = JSON.parseObject(strPlain);
            if (jsonRequest != null) {
                payload = jsonRequest.getString("payload");
            }
            else {
                LocalLogUtils.log(TAG, "java sendRpcRequest jsonRequest parseObject error,strPlain = " + strPlain);
            }
        } else {
            // With null input, payload stays "", so the code below encrypts an empty plaintext and
            // sends a JSON object with only the cipher field.
            LocalLogUtils.log(TAG, "java sendRpcRequest error plain is null");
        }
        LocalLogUtils.log(TAG, "java sendRpcRequest enter:before  Base64 decode,payload = " + payload);
        String strDecryptWsgAES128 = new String(Base64.getDecoder().decode(payload
                .getBytes()));
        LocalLogUtils.log(TAG, "java sendRpcRequest enter:before  encryptWsgAES128");
        // encryptWsgAES128 already returns base64 text, so the ciphertext can be placed in JSON as
        // a string.
        String strEncryptWsgAES128 = new String(encryptWsgAES128(strDecryptWsgAES128.getBytes()));
        LocalLogUtils.log(TAG, "java sendRpcRequest enter:before  decryptWsgAES128");
        if (jsonRequest == null) {
            jsonRequest = new JSONObject();
        }
        jsonRequest.put("cipher_payload",strEncryptWsgAES128);
        // Removing the plaintext field means only the ciphertext leaves the device.
        jsonRequest.remove("payload");
        netWorkReqMessage.params = jsonRequest.toJSONString();
        LocalLogUtils.log(TAG, "sendRpcRequest request: "+ netWorkReqMessage.params);
        // Checked after the request is built; without a registered transport nothing is sent.
        if (NetWorkAgentManager.getInstance().getNetWorkInterface() == null) {
            LocalLogUtils.log(TAG, "null networkinterface");
            return null;
        }
        NetWorkResMessage netWorkResMessage = NetWorkAgentManager.getInstance().getNetWorkInterface().sendMessage(netWorkReqMessage);
        if (netWorkResMessage != null &&netWorkResMessage.params != null) {
            LocalLogUtils.log(TAG, "sendRpcRequest response: "+ netWorkResMessage.params);
            String base64Payload = netWorkResMessage.params;
            LocalLogUtils.log(TAG, "sendRpcRequest response ,base64Payload = " + base64Payload);
            if (base64Payload == null) {
                LocalLogUtils.log(TAG, "sendRpcRequest response: base64Payload is null");
            }
            // Needs a start tag and an end tag found after index 0; the body must sit between
            // them.
            if (base64Payload != null && base64Payload.indexOf(B64_TAG_S) >= 0 && base64Payload.lastIndexOf(B64_TAG_E) > 0) {
                int start = base64Payload.indexOf(B64_TAG_S);
                int end = base64Payload.lastIndexOf(B64_TAG_E);
                // For "x[b64]QUJD[/b64]", start is 1 and end is 10, so substring(6, 10) gives
                // "QUJD".
                base64Payload = base64Payload.substring(start + 5, end);
                byte[] data = base64Payload.getBytes();
                // The decoded body is JSON whose "data" field holds base64 AES ciphertext.
                JSONObject json = JSON.parseObject(new String(Base64.getDecoder().decode(data)));
                String cipherData = json.getString("data");
                LocalLogUtils.log(TAG, "after sendRpcRequest response ,cipherData = " + cipherData);
                String result = "";
                try {
                    if(cipherData != null) {
                        // If decryption returns null, building the String throws, the catch
                        // handles it, and result stays "".
                        result = new String(decryptWsgAES128(cipherData.getBytes()), "UTF-8");
                    } else {
                        LocalLogUtils.log(TAG, "sendRpcRequest decryptWsgAES128 error ,cipherData is null");
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
                // "data" is replaced by the plaintext, or by "" when it was missing or could not
                // be decrypted; all other fields pass through unchanged.
                json.put("data", result);
                byte[] strJson = json.toJSONString().getBytes(StandardCharsets.UTF_8);
                return strJson;
            } else {
                LocalLogUtils.log(TAG, "wrong netWorkResMessage");
                return null;
            }
        } else {
            LocalLogUtils.log(TAG, "null netWorkResMessage");
            return null;
        }
    }

    /**
     * Decodes the input with the platform default charset, sends it with action "rpc" and returns
     * the raw response as UTF-8. Returns null when there is no transport or the response is empty.
     */
    public static byte[] sendRpcRequestByMgw(byte[] data) {
        NetWorkReqMessage netWorkReqMessage = new NetWorkReqMessage();
        netWorkReqMessage.actionName = "rpc";
        netWorkReqMessage.params = new String(data);
        Log.d( "[ARLOG][JNIInterfaceImpl]", "sendRpcRequestByMgw-1 request: " + netWorkReqMessage.params);
        if (NetWorkAgentManager.getInstance().getNetWorkInterface() == null) {
            LocalLogUtils.log(TAG, "null networkinterface");
            return null;
        }
        NetWorkResMessage netWorkResMessage = NetWorkAgentManager.getInstance().getNetWorkInterface().sendMessage(netWorkReqMessage);
        if (netWorkResMessage == null || TextUtils.isEmpty(netWorkResMessage.params)) {
            Log.w( "[ARLOG][JNIInterfaceImpl]", "nuull netWorkResMessage");
            return null;
        }
        Log.d( "[ARLOG][JNIInterfaceImpl]", "sendRpcRequestByMgw-1 response: " + netWorkResMessage.params);
        return netWorkResMessage.params.getBytes(StandardCharsets.UTF_8);
    }

    /**
     * Same as the byte[] overload but takes text directly, so no charset conversion happens on the
     * request side.
     */
    public static byte[] sendRpcRequestByMgw(String data) {
        NetWorkReqMessage netWorkReqMessage = new NetWorkReqMessage();
        netWorkReqMessage.actionName = "rpc";
        netWorkReqMessage.params = data;
        Log.d( "[ARLOG][JNIInterfaceImpl]", "sendRpcRequestByMgw-2 request: " + netWorkReqMessage.params);
        if (NetWorkAgentManager.getInstance().getNetWorkInterface() == null) {
            LocalLogUtils.log(TAG, "null networkinterface");
            return null;
        }
        NetWorkResMessage netWorkResMessage = NetWorkAgentManager.getInstance().getNetWorkInterface().sendMessage(netWorkReqMessage);
        if (netWorkResMessage == null || TextUtils.isEmpty(netWorkResMessage.params)) {
            Log.w( "[ARLOG][JNIInterfaceImpl]", "null netWorkResMessage");
            return null;
        }
        // Logs the whole response object, not only its params.
        Log.d( "[ARLOG][JNIInterfaceImpl]", "sendRpcRequest response: " + netWorkResMessage.toString());
        return netWorkResMessage.params.getBytes(StandardCharsets.UTF_8);
    }


    /**
     * Returns base64 of AES/CBC ciphertext under the key derived from getEncSecret;
     * decryptWsgAES128 reverses it.
     */
    public static byte[] encryptWsgAES128(byte[] data) {
        byte[]  result = cryptoWsgAES128(Cipher.ENCRYPT_MODE,getEncSecret(),data);
        return Base64.getEncoder().encode(result);
    }

    /**
     * Base64-decodes first because encryptWsgAES128 produces base64; returns null if decryption
     * fails.
     */
    private static byte[] decryptWsgAES128(byte[] data) {
        byte[] base64Bytes = Base64.getDecoder().decode(data);
        return cryptoWsgAES128(Cipher.DECRYPT_MODE,getEncSecret(),base64Bytes);
    }

    /**
     * Requires the dynamic crypto module to be available in order to decrypt cipherSecret.
     */
    private static byte[] getEncSecret() {
        String cipherSecretBase64 = getCryptoModule(GlobalThis.context).decryptStringBase64(cipherSecret);
        return cipherSecretBase64.getBytes(StandardCharsets.UTF_8);
    }

    /**
     * Returns null for a null secret, null data or any exception; every exception is swallowed
     * without logging.
     */
    private static byte[] cryptoWsgAES128(int encryptMode, byte[] secret,byte[] data) {
        try {
            byte[] pkBytes;
            if (secret == null) {
                LocalLogUtils.log(TAG, "scryptoWsgAES128 error,secret is null ");
                return null;
            }

            if (data == null) {
                LocalLogUtils.log(TAG, "scryptoWsgAES128 error,data is null ");
                return null;
            }

            pkBytes = generateDigest(secret, "MD5");
            if (pkBytes == null) {
                LocalLogUtils.log(TAG, "scryptoWsgAES128 error,pkBytes is null ");
                return null;
            }

            // Key and IV are both the first 16 hex chars of the secret's MD5
            String parentKey = HexUtils.byteArrayToHexString(pkBytes).substring(0, 16);
            // MD5 gives 16 bytes, which is 32 hex characters; the first 16 characters become 16
            // ASCII bytes, the size an AES-128 key needs.
            byte[] textBytes = parentKey.getBytes(StandardCharsets.UTF_8);

            SecretKeySpec skeySpec = new SecretKeySpec(textBytes, "AES");
            // PKCS5 padding always adds 1 to 16 bytes, so a 20-byte input encrypts to 32 bytes and
            // a 16-byte input also gives 32.
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            IvParameterSpec iv = new IvParameterSpec(textBytes);
            cipher.init(encryptMode, skeySpec, iv);

            return cipher.doFinal(data);
        } catch (Exception e) {
        }
        return null;
    }

    //encryptBlueShieldAES128
    public static byte[] encryptBlueShieldAES128(byte[] data) {
        // When the static module is missing, this returns an empty array rather than null.
        IStaticCryptoModule cryptoModule = GlassAPDID.getCryptoModule();
        byte[] encryptData = null;
        if (cryptoModule == null) {
            return "".getBytes();
        }
        // Uses the same mode value, alias and trailing empty string as decryptBlueShieldAES128, so
        // the two round-trip.
        encryptData = cryptoModule.encryptBase64(33, appKey, data,"");

        return encryptData;
    }

    //decryptBlueShieldAES128
    public static byte[] decryptBlueShieldAES128(byte[] data) {
        IStaticCryptoModule cryptoModule = GlassAPDID.getCryptoModule();
        byte[] dectyptData = null;
        if (cryptoModule == null) {
            return "".getBytes();
        }
        dectyptData = cryptoModule.decryptBase64(33, appKey, data,"");
        return dectyptData;
    }

    /**
     * Returns null if the algorithm name is unknown; cryptoWsgAES128 checks for this.
     */
    private static byte[] generateDigest(byte[] btInput, String encodeStr) {
        try {
            byte[] digest = null;
            MessageDigest md = MessageDigest.getInstance(encodeStr);
            md.update(btInput);
            digest = md.digest();
            return digest;
        } catch (Exception e) {
            return null;
        }

    }

    /**
     * Any Throwable, including a missing module, is caught and logged, so the result is null for
     * null input or any failure.
     */
    public static byte[] dynamicDecrypt(byte[] cipherData) {
        byte[] plainData = null;
        IDynamicCryptoModule cryptoModule = getCryptoModule(GlobalThis.context);
        try {
            if (cipherData != null) {
                plainData = cryptoModule.decrypt(cipherData);
            }
        } catch (Throwable t) {
            Log.w(TAG, t);
        }

        return plainData;
    }

    /**
     * Has no try block, unlike dynamicDecrypt, so module errors reach the caller.
     */
    public static byte[] dynamicEncrypt(byte[] plainData) {
        byte[] cipherData = null;
        IDynamicCryptoModule cryptoModule = getCryptoModule(GlobalThis.context);
        if (plainData != null) {
            cipherData = cryptoModule.encrypt(plainData);
        }

        return cipherData;
    }


    /**
     * Returns null if the module lookup throws; callers receive that null.
     */
    private static IDynamicCryptoModule getCryptoModule(Context context) {

        IDynamicCryptoModule dynamicCryptoModule = null;
        try {
            dynamicCryptoModule = (IDynamicCryptoModule) TrustedTerminalManager.getInstance(context, "nearx_bs").getModule(IDynamicCryptoModule.class);
        } catch (Exception e){
            e.printStackTrace();
        }

        return dynamicCryptoModule;
    }


    /**
     * 生成 n 位的随机串。
     */
    private static String generateRandomChars(int length) {
        // Each character is drawn uniformly from 36 symbols (A–Z, 0–9); a length of 0 or less
        // returns "".
        StringBuilder sb = new StringBuilder();
        Random random = new Random();
        int sourceLength = "ABCDEFGHIJKLMNOPQRSTUVWXYZ1234567890".length();
        for (int i = 0; i < length; i++) {
            int index = random.nextInt(sourceLength);
            String str = "ABCDEFGHIJKLMNOPQRSTUVWXYZ1234567890".substring(index, index + 1);
            sb.append(str);
        }
        return sb.toString();
    }

    private static String randomMACAddress(){
        Random rand = new Random();
        byte[] macAddr = new byte[6];
        rand.nextBytes(macAddr);
        // Clearing the lowest bit of the first octet marks the address as unicast; every other bit
        // stays random.
        macAddr[0] &= (byte)254;  //unicast

        StringBuilder sb = new StringBuilder(18);
        for(byte b : macAddr){
            if(sb.length() > 0) {
                sb.append(":");
            }
            // %02x on a byte prints its unsigned value, so -85 becomes "ab", and the result looks
            // like "3a:0f:ab:12:7c:e4" (17 characters).
            sb.append(String.format("%02x", b));
        }

        return sb.toString();
    }

    /**
     * Creates the instance on the first call and returns the same object afterwards; it holds no
     * state.
     */
    public static JNIInterfaceImpl getInstance() {
        if (instance == null) {
            instance = new JNIInterfaceImpl();
        }
        return instance;
    }
}

/*
 * Packs an outgoing body into one length-prefixed frame and unpacks the reply. The frame holds a
 * fixed JSON envelope, then the 24-character session key encrypted with a public key, then the
 * gzipped body encrypted with that session key. The pack type picks whether the LOG or the RPC key
 * slot of PublicKeyManager is read, written or cleared. The session key is made once per instance,
 * so a reply must be decrypted by the same instance that encrypted its request. If the reply's
 * envelope carries a public_key, that key is stored and PublicKeyUpdateException is thrown instead
 * of the body being decoded.
 */
package com.alipay.glasses.android.phone.inside.security;

import android.text.TextUtils;

import com.alipay.glasses.android.phone.inside.security.util.DesCBC;
import com.alipay.glasses.android.phone.inside.security.util.EncryptUtil;
import com.alipay.glasses.android.phone.inside.security.util.GzipUtils;
import com.alipay.glasses.android.phone.inside.security.util.Rsa;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class ClientPackProxy {
    public static final String    UTF_8              = "utf-8";
    /** 长度的格式化 */
    private static final int      FORMAT_LENGTH      = 6;
    /**
     * Chooses the LOG or RPC key slot; any other value makes getPublicKey return null and
     * setPublicKey and clearPublicKey do nothing.
     */
    private ClientPackEnum mPackEnum;
    /**
     * Created in the constructor and never replaced, so encrypt and the matching decrypt share
     * this key.
     */
    private String                mDesKey;

    public ClientPackProxy(ClientPackEnum packEnum) {
        this.mPackEnum = packEnum;
        this.mDesKey = EncryptUtil.generateNetworkDesKey(24);
    }

    /**
     * 清除公钥
     */
    private void clearPublicKey() {
        if (this.mPackEnum == ClientPackEnum.LOG) {
            PublicKeyManager.clearLogPublicKey();
        } else if (this.mPackEnum == ClientPackEnum.RPC) {
            PublicKeyManager.clearRpcPublicKey();
        }
    }

    /**
     * 解密数据
     */
    private byte[] decryptBody(String key, byte[] data) throws Exception {
        return DesCBC.decrypt(key, data);
    }

    /**
     * 加密数据
     */
    private byte[] encryptBody(String key, byte[] data) throws Exception {
        return DesCBC.encrypt(key, data);
    }

    /**
     * If the first RSA attempt throws anything, the stored key for this pack type is cleared and
     * read again through getPublicKey for one retry; a second failure propagates to encrypt.
     */
    private byte[] encryptKey(String key, String publicKey) throws Exception {
        byte[] endata = null;
        try {
            endata = Rsa.encrypt(key, publicKey);
        } catch (Throwable e) {
            clearPublicKey();
            endata = Rsa.encrypt(key, getPublicKey());
        }
        return endata;
    }

    /**
     * 固定长度 UTF-8的字符串
     */
    private String formatLength(int length) {
        // Pads to six digits, e.g. 42 becomes "000042", so each record length must stay below
        // 1000000 to keep its prefix six characters wide.
        return String.format(Locale.US, "%06d", length);
    }

    private byte[] getEnvelopData() throws UnsupportedEncodingException {
        return "{\"data\":{\"api_version\":\"1.0\"}}".getBytes(UTF_8);
    }

    private String getPublicKey() {
        if (this.mPackEnum == ClientPackEnum.LOG) {
            return PublicKeyManager.getPublicKeyLog();
        } else if (this.mPackEnum == ClientPackEnum.RPC) {
            return PublicKeyManager.getPublicKeyRpc();
        }
        return null;
    }

    /**
     * Returns true only when data.public_key is present and non-empty, after storing it; malformed
     * JSON or a missing "data" object raises JSONException, which is caught, so the result is
     * false.
     */
    private boolean isPublicKeyUpdate(String envelopData) {
        if (TextUtils.isEmpty(envelopData)) {
            return false;
        }
        boolean update = false;
        try {
            JSONObject root = new JSONObject(envelopData);
            JSONObject data = root.getJSONObject("data");
            String key = data.optString("public_key", null);
            if (!TextUtils.isEmpty(key)) {
                setPublicKey(key);
                update = true;
            }
        } catch (JSONException e) {
        }
        return update;
    }

    /**
     * 打包数据， 数据格式为
     * {6位的数据1的长度}{数据1}{6位的数据2的长度}{数据2}....{6位的数据n的长度}{数据n}
     */
    private byte[] packet(byte[]... datas) throws IOException {
        // Null or zero records yield null rather than an empty frame.
        if (datas == null || datas.length == 0) {
            return null;
        }
        ByteArrayOutputStream baos = null;
        DataOutputStream dataStream = null;
        try {
            baos = new ByteArrayOutputStream();
            dataStream = new DataOutputStream(baos);
            for (int i = 0; i < datas.length; i++) {
                // For a 3-byte record "abc" this writes "000003" and then "abc".
                dataStream.write(formatLength(datas[i].length).getBytes(UTF_8));
                dataStream.write(datas[i]);
            }
            dataStream.flush();
            return baos.toByteArray();
        } finally {
            try {
                baos.close();
            } catch (Exception e) {
            }
            try {
                dataStream.close();
            } catch (Exception e) {
            }
        }
    }

    private void setPublicKey(String key) {
        if (this.mPackEnum == ClientPackEnum.RPC) {
            PublicKeyManager.setPublicKeyRpc(key);
        } else if (this.mPackEnum == ClientPackEnum.LOG) {
            PublicKeyManager.setPublicKeyLog(key);
        }
    }

    /**
     * Expects exactly the six digit characters; a non-numeric prefix throws NumberFormatException.
     */
    private int unFormatLength(byte[] data) throws UnsupportedEncodingException {
        String str = new String(data, UTF_8);
        return Integer.parseInt(str);
    }

    /**
     * Reads only two records from the reply: the envelope, then the encrypted body.
     */
    public byte[] decrypt(byte[] data) throws Exception {
        ByteArrayInputStream bais = null;
        try {
            bais = new ByteArrayInputStream(data);
            byte[] length = new byte[FORMAT_LENGTH];
            bais.read(length);
            int data1Len = unFormatLength(length);
            byte[] data1 = new byte[data1Len];
            bais.read(data1);
            // The envelope is checked before the body, so a key rotation stops decoding before any
            // DES work.
            if (isPublicKeyUpdate(new String(data1, UTF_8))) {
                throw new PublicKeyUpdateException();
            }
            byte[] length2 = new byte[FORMAT_LENGTH];
            bais.read(length2);
            int data2Len = unFormatLength(length2);
            byte[] data2 = new byte[data2Len];
            bais.read(data2);
            // The body is decrypted with this instance's session key first and gunzipped
            // afterwards, the reverse of encrypt.
            data2 = decryptBody(mDesKey, data2);
            return GzipUtils.unGZip(data2);
        } catch (Exception e) {
            throw e;
        } finally {
            try {
                bais.close();
            } catch (Exception e) {
            }
        }
    }

    /**
     * Record order is envelope, encrypted key, encrypted body, and the body is gzipped before DES
     * encryption.
     */
    public byte[] encrypt(byte[] data) throws Exception {
        byte[] data1 = getEnvelopData();
        byte[] data2 = encryptKey(mDesKey, getPublicKey());
        data = GzipUtils.toGzip(data);
        byte[] data3 = encryptBody(mDesKey, data);
        return packet(data1, data2, data3);
    }
}

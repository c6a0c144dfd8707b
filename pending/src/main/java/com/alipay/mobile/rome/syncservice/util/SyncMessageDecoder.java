/*
 * Pulls the bucket name out of a raw sync packet. Byte 0 is the server version, bytes 1–2 are the
 * op code, and the rest is a protobuf body. Only version 6 is accepted, and only op codes 2001 and
 * 2007 are decoded. Any other version or op code, a decode failure or a missing bucket_sync_info
 * gives an empty string. The two decode paths differ only in the protobuf class they use.
 */
package com.alipay.mobile.rome.syncservice.util;

import com.alipay.mobile.framework.MpaasClassInfo;
import com.alipay.mobile.rome.syncsdk.util.LogUtils;
import com.alipay.mobilesync.core.model.spcode.pb.ProtoSyncOpCode2001;
import com.alipay.mobilesync.core.model.spcode.pb.ProtoSyncOpCode2007;

import java.io.IOException;
import java.util.Arrays;

@MpaasClassInfo(BundleName = "android-phone-wallet-syncservice", ExportJarName = "unknown", Level = "product", Product = ":android-phone-wallet-syncservice")
public abstract class SyncMessageDecoder {

    /**
     * Expects at least three bytes; the header bytes are read without a length check.
     */
    public static String decodeBucketName(byte[] bytes) {
        // Masking with 0xFF reads the byte as 0..255 instead of a signed value.
        int serverVersion = bytes[0] & 0xFF;

        int protocolVersion = Integer.parseInt("6");

        if (serverVersion != protocolVersion) {
            LogUtils.d("CommonUtils", "isNewSyncVersion:" + false + " [local version:" + protocolVersion + "][server version:" + serverVersion + "]");
            return "";
        }

        // op code is stored big-endian in the two bytes after the version
        int opCode = (bytes[1] & 0xff) << 8 | (bytes[2] & 0xff);

        switch (opCode) {
            case 2001:
                return decodeOpCode2001(bytes);
            case 2007:
                return decodeOpCode2007(bytes);
            default:
                return "";
        }
    }

    private static String decodeOpCode2001(byte[] bytes) {
        String bucketName = "";

        // Drops the 3-byte header so that only the protobuf body is decoded.
        byte[] content = Arrays.copyOfRange(bytes, 3, bytes.length);

        ProtoSyncOpCode2001 protoSyncOpCode2001 = null;

        try {
            protoSyncOpCode2001 = (ProtoSyncOpCode2001) PBCodec.decode(content, ProtoSyncOpCode2001.class);
        } catch (IOException e) {
            LogUtils.e("MessageDecoder", "[Sync] decode message 2001 failed [exception:" + e + "]");
            return bucketName;
        }

        // Without bucket_sync_info the method returns "".
        if (protoSyncOpCode2001.bucket_sync_info != null) {

            bucketName = protoSyncOpCode2001.bucket_sync_info.bucket_name;
        }

        return bucketName;
    }

    /**
     * Same steps as decodeOpCode2001, but parses a ProtoSyncOpCode2007.
     */
    private static String decodeOpCode2007(byte[] bytes) {
        String bucketName = "";

        byte[] content = Arrays.copyOfRange(bytes, 3, bytes.length);

        ProtoSyncOpCode2007 reqDownloadBucket = null;

        try {
            reqDownloadBucket = (ProtoSyncOpCode2007) PBCodec.decode(content, ProtoSyncOpCode2007.class);
        } catch (IOException e) {
            LogUtils.e("MessageDecoder", "[Sync] decode message 2007 failed [exception:" + e + "]");
            return bucketName;
        }

        if (reqDownloadBucket.bucket_sync_info != null) {

            bucketName = reqDownloadBucket.bucket_sync_info.bucket_name;
        }

        return bucketName;
    }
}

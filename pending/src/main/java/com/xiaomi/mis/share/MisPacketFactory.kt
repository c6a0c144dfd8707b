/*
 * Wraps outgoing share data in transport packets: a Uri becomes a file packet only when its scheme
 * is file or content, and a byte array always becomes a bytes packet.
 */
package com.xiaomi.mis.share

import android.content.ContentResolver
import android.net.Uri

import com.xiaomi.mis.share.impl.packet.MisSendBytesPacket
import com.xiaomi.mis.share.impl.packet.MisSendFilePacket
import com.xiaomi.mis.transport.MisPacket

/***
 * data provider
 */
object MisPacketFactory {
    
    private const val TAG = "MIS-PacketFactory"

    fun fromFile(uri: Uri): MisPacket? {
        // Any other scheme, including a null scheme, yields null, so callers must check the
        // result.
        return when (uri.scheme) {
            ContentResolver.SCHEME_FILE, ContentResolver.SCHEME_CONTENT -> MisSendFilePacket(uri)
            else -> null
        }
    }

    fun fromBytes(bytes: ByteArray): MisPacket {
        return MisSendBytesPacket(bytes)
    }

}

/*
 * Default MisPacket implementation: an empty extras Bundle and tag, id 0, length -1, empty MIME
 * type and file name, asBytes returning an empty array and an asFile that does nothing; discard
 * sets a flag that nothing here clears.
 */
package com.xiaomi.mis.share.impl.packet

import android.net.Uri
import android.os.Bundle
import com.xiaomi.mis.transport.MisPacket
import com.xiaomi.mis.transport.PacketType

/**
 * 数据包基类
 */
internal open class MisPacketBase(
    override val packetType: PacketType,
    override val isReceived: Boolean
) : MisPacket {
    override var extras: Bundle = Bundle()
    override var tag: ByteArray = ByteArray(0)
    override val packetId = 0
    override val contentLength: Long = -1
    override val mimeType = ""
    override val fileName = ""
    override fun asBytes(): ByteArray = byteArrayOf()
    override fun asFile(uri: Uri) {}

    /** 废弃标记 */
    private var discarded = false
    /** 废弃标记 */
    override val isDiscarded get() = discarded
    /** 废弃 */
    override fun discard() {
        discarded = true
    }
}

package com.xiaomi.mis.share.impl.packet

import android.net.Uri

/**
 *  接收数据包上下文
 */
internal interface MisRecvPacketContext {
    /**
     * 中止文件数据的接收
     * @param packet 数据包
     */
    fun abortRecv(packet: MisRecvPacketBase)

    /**
     * 将文件数据包转换为文件
     * @param packet 数据包
     * @param uri 目标文件uri
     */
    fun asFile(packet: MisRecvPacketBase, uri: Uri)

    /**
     * 销毁接收数据包
     * @param packet 数据包
     */
    fun destroyRecvPacket(packet: MisRecvPacketBase)
}

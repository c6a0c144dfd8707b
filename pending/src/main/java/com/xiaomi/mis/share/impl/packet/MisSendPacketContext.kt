/*
 * Lets a send packet ask its owner to abort or release it.
 */
package com.xiaomi.mis.share.impl.packet

interface MisSendPacketContext {
    fun abortSend(sendPacket: MisSendPacketBase)

    fun destroySendPacket(sendPacket: MisSendPacketBase)
}

package com.xiaomi.mis.listener

import com.xiaomi.mis.mip.proto.nano.MipSpecProto

/**
 * used to send MipSpec to remote peer.
 */
interface ISender {
    /**
     * send mipSpec to remote peer
     *
     * @param specId: mipSpec's id
     * @param toDid: the did of remote peer
     * @param mipSpec: mipSpec data to send
     */
    fun send(specId: Int, toDid: ByteArray, mipSpec: MipSpecProto.MipSpec): Int
}

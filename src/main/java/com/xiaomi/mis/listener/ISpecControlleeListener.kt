package com.xiaomi.mis.listener

import com.xiaomi.mis.mip.proto.nano.MipSpecProto

/**
 * use it to receive remote peer's message.
 */
interface ISpecControlleeListener {
    /**
     * fromDid is the sending peer's did, the same type as ISender's toDid.
     */
    fun onReceive(specId: Int, fromDid: ByteArray, mipSpec: MipSpecProto.MipSpec)
}

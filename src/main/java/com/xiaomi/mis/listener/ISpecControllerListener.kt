package com.xiaomi.mis.listener

import com.xiaomi.mis.mip.proto.nano.MipSpecProto

/**
 * use for receiving remote peer's response
 */
interface ISpecControllerListener {
    /**
     * Unlike the controllee callback, no peer did is passed here.
     */
    fun onReceive(specId: Int, mipSpec: MipSpecProto.MipSpec)
}

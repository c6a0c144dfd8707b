package com.bytedance.bpea.basics

import cert.div

/**
 * Token is the ID in hex, e.g. 255 becomes "0xff".
 */
data class DataflowID(val dataflowID: Int) : BaseCert("0x${dataflowID.toString(16)}", CERT_TYPE) {
    companion object {
        const val CERT_TYPE = "DataflowID"
    }

    init {
        // Tags this cert with its own dataflow ID
        this / dataflowID
    }
}

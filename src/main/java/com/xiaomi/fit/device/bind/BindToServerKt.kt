package com.xiaomi.fit.device.bind

import com.xiaomi.wear.protobuf.nano.AccountProtos

// Shared storage behind the BindInfo extension properties below
private var mNodeId: String? = null
private var mToken: String = ""

/**
 * Every BindInfo instance reads and writes this same token, not a per-object value.
 */
var AccountProtos.BindInfo.token : String
    get() = mToken
    set(value) {
        mToken = value
    }

var AccountProtos.BindInfo.nodeId: String?
    get() = mNodeId
    set(value) {
        mNodeId = value
    }

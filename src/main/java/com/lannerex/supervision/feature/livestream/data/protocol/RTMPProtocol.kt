package com.lannerex.supervision.feature.livestream.data.protocol

import androidx.annotation.Keep

/*
 * 这里不定义和RTMP协议相关的业务协议数据类
 */

@Keep
object RTMPProtocol

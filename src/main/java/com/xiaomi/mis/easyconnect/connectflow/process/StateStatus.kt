/*
 * Names the provisioning flow's stages, listed from DEFAULT through END.
 */
package com.xiaomi.mis.easyconnect.connectflow.process

/**
 * 定义一个枚举类，表示配网状态
 */
enum class StateStatus() {
    DEFAULT, START, CONNECTING, CONNECTED, AUTH, HOTSPOT, END
}

package com.xiaomi.mis.easyconnect.connectflow.process

/**
 * 配网各流程基类
 */
interface IProcess {

}

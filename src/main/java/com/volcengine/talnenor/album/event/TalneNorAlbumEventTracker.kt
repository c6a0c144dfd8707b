/*
 * Reports album outcome events. Each of the success, fail and cancel methods builds a map with a
 * status and an errorCode, passes it to report and then calls flush, whether or not anything was
 * sent. reportPrepare only runs prepare and sends nothing.
 */
package com.volcengine.talnenor.album.event

/**
 * 剪同款相册埋点上报
 */
object TalneNorAlbumEventTracker {

    /**
     * 是否可以进行上报
     * 返回true表示可以进行上报，返回false表示上报的数据被丢弃
     */
    private fun isEnabled(): Boolean {
        return false
    }

    /**
     * 前置措施
     */
    private fun prepare() {

    }

    /**
     * 清理措施
     */
    private fun flush() {

    }

    /**
     * 发送数据
     */
    private fun send(map: Map<String, String>?) {

    }

    private fun report(map: Map<String, String>? = null) {
        // When tracking is disabled, the map is dropped here, before send.
        if (!isEnabled()) return

        send(map)
    }

    fun reportPrepare() {
        prepare()
    }

    fun reportSuccess() {
        val map = mutableMapOf<String, String>()
        map["errorCode"] = ""
        map["status"] = "success"
        report(map)
        flush()
    }

    fun reportFail(errorMsg: String) {
        val map = mutableMapOf<String, String>()
        // Only the failure event carries a message in errorCode.
        map["errorCode"] = errorMsg
        map["status"] = "fail"
        report(map)
        flush()
    }

    fun reportCancel() {
        val map = mutableMapOf<String, String>()
        map["errorCode"] = ""
        map["status"] = "cancel"
        report(map)
        flush()
    }

}

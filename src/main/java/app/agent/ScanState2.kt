package app.agent

/**
 * 扫描状态
 */
sealed class ScanState2 {
    /** 空闲 */
    object Idle : ScanState2()
    /** 扫描中 */
    object Scanning : ScanState2()
    /** 发现设备 */
    object Found : ScanState2()
    /** 扫描失败 */
    object Failed : ScanState2()
    /** 已取消 */
    object Cancelled : ScanState2()
    /** 已完成 */
    object Completed : ScanState2()
}

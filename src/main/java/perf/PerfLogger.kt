package perf

import com.volcengine.ck.logkit.LogDispatcher

/**
 * 性能日志工具类
 */
object PerfLogger {
    
    /**
     * 性能日志标签
     */
    const val PERF_TAG = "HLMPerf"
    
    /**
     * 匹配日志标签
     */
    const val MATCH_TAG = "HLMMatch"
    
    /**
     * 分片日志标签
     */
    const val SPLIT_TAG = "HLMSplit"
    
    /**
     * 输出日志
     * @param tag 日志标签
     * @param content 日志内容
     */
    fun log(tag: String, content: String) {
        // Tag and content are passed through unchanged; callers choose one of the tags above.
        LogDispatcher.i(tag, content)
    }
}

/*
 * Builds a mutable IEOResourceItem with blank defaults so callers can set only the fields they
 * need.
 */
package com.volcengine.effectone.data

// 返回一个带默认值的IEOResourceItem实现
fun createItem(): IEOResourceItem {
    return object : IEOResourceItem {
        // 未指定的字段，给默认值
        override var subItems: List<IEOResourceItem>? = null
        override var params: Map<String, Any>? = null
        override var extra: Map<String, Any>? = null
        override var uniqueId: String = ""
        override var title: String = ""
        override var tips: String? = ""
        override var icon: String = ""
        override var builtInIcon: String = ""
        override var video: String = ""
        override var builtInVideo: String = ""
        /**
         * defaultOn starts at -1, not 0; subItems, params and extra start null, while tips starts
         * as an empty string.
         */
        override var defaultOn: Int = -1
        override var absPath: String = ""
    }
}

package com.xiaomi.ai.wear.spec.contacts

/**
 * 联系人查询数据类
 */
data class ContactQuery(
    val name: String,
    val phoneSuffix: String
) {
    /**
     * 检查输入是否有效
     */
    fun isValid(): Boolean = name.isNotBlank() && phoneSuffix.isNotBlank()
}

/*
 * Builds a new reversed list by inserting each element at the front.
 */
package com.lannerex.supervision.library.base.basecommon.extension

/**
 * 集合反序
 */
fun List<*>.reversed(): List<Any?> {
    val list = mutableListOf<Any?>()
    for (i in this) {
        list.add(0, i)
    }
    return list
}

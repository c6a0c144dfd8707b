/*
 * Hands out integer IDs from the inclusive range begin..end, keeping issued IDs in a set until
 * release frees them; every method locks on the instance. next scans forward from the cursor after
 * the last issued ID, then wraps to begin, and returns -1 when no free ID is found.
 */
package com.xiaomi.mis.base

/**
 * 建立在某个进程（空间）中的唯一ID生成逻辑
 *
 * 利用LinkedHashSet维护当前正在使用的ID集合，用来进行生成判断
 *
 * 目前只保证本唯一ID在进程中的唯一性
 */
class UniqueIdMaker(private val begin: Int = 1, private val end: Int = 1024) {
    private val uniqueIdSet: MutableSet<Int> = LinkedHashSet()
    private var lastUniqueId = -1

    fun destroy() {
        synchronized(this) { uniqueIdSet.clear() }
    }

    /**
     * 获取下一个可用的唯一ID
     *
     * @return ID，没有可用ID时返回-1
     */
    fun next(): Int {
        synchronized(this) {
            // Resets the cursor to begin on first use, since lastUniqueId starts at -1, or once it
            // has moved past end.
            if (begin > lastUniqueId || lastUniqueId > end) {
                lastUniqueId = begin
            }
            //先找往后 Find forward
            var i = lastUniqueId
            if (i <= end) {
                while (true) {
                    val nextI = i + 1
                    val id = uniqueIdSet.find { id -> id == i }
                    if (id == null) {
                        lastUniqueId = nextI
                        uniqueIdSet.add(i)
                        return i
                    }
                    if (i == end) {
                        break
                    }
                    i = nextI
                }
            }
            //再找往前
            i = begin
            if (i <= lastUniqueId) {
                while (true) {
                    val nextI = i + 1
                    val id = uniqueIdSet.find { id -> id == i }
                    if (id == null) {
                        lastUniqueId = nextI
                        uniqueIdSet.add(i)
                        return i
                    }
                    if (i == lastUniqueId) {
                        break
                    }
                    i = nextI
                }
            }
            // With begin 1, end 3 and all three IDs held, the cursor resets to 1, both scans find
            // nothing and -1 is returned.
            return -1
        }
    }

    /**
     * 释放使用的唯一ID
     *
     * @param uniqueId 要释放的ID
     */
    fun release(uniqueId: Int) {
        synchronized(this) { uniqueIdSet.remove(uniqueId) }
    }
}

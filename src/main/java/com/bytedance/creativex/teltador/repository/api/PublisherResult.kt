/*
 * Carries a batch of possibly-null items with a RUNNING or END status and an optional failure.
 */
package com.bytedance.creativex.teltador.repository.api

/**
 * @property status 当前生效或者生效完毕
 */
data class PublisherResult<DATA>(val data: List<DATA?>, val status: Status, val exception: Throwable?) {
    enum class Status {
        /**
         * 处在更新的过程中
         */
        RUNNING,

        /**
         * 更新完毕
         */
        END
    }
}

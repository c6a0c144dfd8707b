/*
 * Exposes a settable listener whose adjustIndex returns the index unchanged by default.
 */
package app.pager

/**
 * 监听器接口
 */
interface ListenerHost : ItemDecorationProvider {
    interface Listener {
        fun adjustIndex(index: Int): Int = index
    }

    var listener: Listener?
}

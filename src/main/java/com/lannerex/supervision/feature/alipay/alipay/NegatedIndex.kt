/*
 * Negates the full height so the entering page starts above.
 */
package com.lannerex.supervision.feature.alipay.alipay

internal object NegatedIndex : Function1<Int, Int> {
    override fun invoke(fullHeight: Int): Int {
        return -fullHeight
    }
}

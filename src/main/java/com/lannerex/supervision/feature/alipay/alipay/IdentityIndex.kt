/*
 * Returns the full height unchanged, giving the exit slide's target offset.
 */
package com.lannerex.supervision.feature.alipay.alipay

internal object IdentityIndex : Function1<Int, Int> {
    override fun invoke(fullHeight: Int): Int {
        return fullHeight
    }
}

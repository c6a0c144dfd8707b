/*
 * Payment result callbacks, both empty by default; onPayResult takes a string code, while
 * scanPayResult takes an integer code.
 */
package com.xiaomi.aivs.engine.listener

interface IAlipayResultListener {
    fun onPayResult(code: String?, msg: String?) {}
    fun scanPayResult(code: Int, msg: String?) {}

}

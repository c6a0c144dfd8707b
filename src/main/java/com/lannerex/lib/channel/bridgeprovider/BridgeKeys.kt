/*
 * String key constants for a return value, an argument count and arguments; the private
 * constructor blocks instances.
 */
package com.lannerex.lib.channel.bridgeprovider

class BridgeKeys private constructor(){
    companion object{
        //返回值Key
        const val returnValueKey = "RETURN_VALUE"
        //参数count Key
        const val argCountKey = "ARG_COUNT"
        //参数Key
        @JvmField
        var argKeys = arrayOf("ARG_KEYS")
    }
}

/*
 * Contract for loading a list of native libraries by name.
 */
package com.bytedance.ies.talnenor.cut_android

interface ITemplateNativeLibsLoader {
    fun loadLib(list: List<String>)
}

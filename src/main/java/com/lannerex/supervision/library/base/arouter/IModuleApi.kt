/*
 * Base for ARouter providers that gives IProvider.init an empty default, so implementers need not
 * override it.
 */
package com.lannerex.supervision.library.base.arouter

import android.content.Context
import com.alibaba.android.arouter.facade.template.IProvider

interface IModuleApi : IProvider {
    override fun init(context: Context?) = Unit
}

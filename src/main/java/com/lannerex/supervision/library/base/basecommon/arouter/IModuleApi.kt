package com.lannerex.supervision.library.base.basecommon.arouter

import android.content.Context
import com.alibaba.android.arouter.facade.template.IProvider

/**
 * 公共模块对外暴露的统一接口
 */
interface IModuleApi : IProvider {
    /**
     * Init it with the context of this provider.
     * @param context ctx
     */
    override fun init(context: Context?) {
    }
}

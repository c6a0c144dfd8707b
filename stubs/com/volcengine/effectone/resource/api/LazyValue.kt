// Stand-in for the effect SDK's resource callbacks (closed SDK): the result of resetting the
// bundled resources, and the panel-load option type.
package com.volcengine.effectone.resource.api

interface LazyValue {
    fun onSuccess()
    fun onFail(msg: String)
}

interface TemplateOption

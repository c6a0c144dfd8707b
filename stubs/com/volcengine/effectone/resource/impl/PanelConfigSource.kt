// Stand-in for the effect SDK's panel-config source interface (closed SDK).
package com.volcengine.effectone.resource.impl

interface PanelConfigSource {
    fun getPanelFile(panelKey: String, type: String): String?
}

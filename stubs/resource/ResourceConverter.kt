// Stand-in for the effect SDK's panel-item converter interface (closed SDK).
package resource

import com.volcengine.effectone.resource.data.EOResourceItem
import com.volcengine.effectone.resource.data.ResResourceItem

interface ResourceConverter {
    fun toEOResourceItem(resResourceItem: ResResourceItem, panelKey: String): EOResourceItem
}

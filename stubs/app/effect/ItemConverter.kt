// Stand-in for the effect SDK's resource-repository interface (closed SDK).
package app.effect

import com.volcengine.effectone.data.IEOResourceItem

interface ItemConverter {
    fun resolveItem(item: IEOResourceItem): IEOResourceItem?
    fun listItems(id: String, type: String): List<IEOResourceItem>
    fun isItemAvailable(item: IEOResourceItem): Boolean
}

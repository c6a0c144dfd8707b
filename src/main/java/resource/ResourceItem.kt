/*
 * Yields absPath only for EOResourceItem instances and null for any other item.
 */
package resource

import com.volcengine.effectone.data.IEOResourceItem
import com.volcengine.effectone.resource.data.EOResourceItem

fun IEOResourceItem.absPathOf(): String? {
    return (this as? EOResourceItem)?.absPath
}

/*
 * Builds an i_2 from a resource item; path is cast from params and throws if not a string, while
 * non-primitive duration or author become null.
 */
package music.resource

import com.google.gson.JsonPrimitive
import com.volcengine.effectone.data.IEOResourceItem
import com.volcengine.effectone.data.i_2

fun IEOResourceItem.toResourceInfo() = i_2(
    path = params?.get("path") as String?,
    duration = (extra?.get("duration") as? JsonPrimitive)?.asString,
    author = (extra?.get("author") as? JsonPrimitive)?.asString
)

/*
 * Contract for a resource item: identifier, display text, icon and video sources, nested subitems
 * and free-form maps.
 */
package com.volcengine.effectone.data

import androidx.annotation.Keep

/**
 * Keep prevents code shrinking from stripping or renaming this interface.
 */
@Keep
interface IEOResourceItem {

    val uniqueId: String

    var tips: String?

    var defaultOn: Int

    var icon: String

    var video: String

    var builtInIcon: String

    var builtInVideo: String

    var extra: Map<String, Any>?

    var title: String

    var absPath: String

    var subItems: List<IEOResourceItem>?

    var params: Map<String, Any>?
}

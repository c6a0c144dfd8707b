/*
 * A stateless singleton function that maps a media bean to its path.
 */
package com.lannerex.supervision.feature.miwearglasses.presentation.space.explorer

import com.lannerex.supervision.library.db.bean.MediaBean

internal object MediaPathMapper : (MediaBean) -> String {
    override fun invoke(bean: MediaBean): String = bean.path
}

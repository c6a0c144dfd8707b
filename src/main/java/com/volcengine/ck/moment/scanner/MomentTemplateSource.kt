/*
 * Exposes a moment's configured templates to the template finder, returning the config's list
 * directly on each call.
 */
package com.volcengine.ck.moment.scanner

import com.volcengine.ck.moment.base.CKMoment
import com.volcengine.ck.moment.base.EOMomentTemplate
import extraction.TemplateProvider

class MomentTemplateSource(
    private val moment: CKMoment
) : TemplateProvider {

    override fun getTemplates(): List<EOMomentTemplate> {
        val source = moment.config.momentTemplates
        return source
    }
}

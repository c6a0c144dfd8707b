package extraction

import com.volcengine.ck.moment.base.EOMomentTemplate

/** Supplies the templates media are matched against. */
interface TemplateProvider {
    fun getTemplates(): List<EOMomentTemplate>
}

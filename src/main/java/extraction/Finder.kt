package extraction

import garvotec.HighlightResultByMedia
import garvotec.TemplateMatch

/** Matches scanned media to the templates of a provider. */
interface Finder {
    fun matchTemplates(eoResultByMedia: List<HighlightResultByMedia>, templateProvider: TemplateProvider, count: Int): List<TemplateMatch>
}

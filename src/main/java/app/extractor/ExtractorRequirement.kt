/*
 * Pairs a required time with a category list that defaults to empty; toString labels both as
 * HLExtractorRequirement.
 */
package app.extractor

@Suppress("unused")
data class ExtractorRequirement constructor(
    val requireTime: Int,
    val requireCategoryList: List<String> = emptyList()
) {
    override fun toString(): String {
        return "HLExtractorRequirement(requireTime=$requireTime, requireCategoryList=$requireCategoryList)"
    }
}

/*
 * Converts a possibly null TermsAndPrivacy response into its domain model.
 */
package mapping.common

import com.lannerex.supervision.library.base.data.model.TermsAndPrivacy
import com.lannerex.supervision.library.base.domain.model.TermsPrivacyResultDomainModel

/**
 * TermsAndPrivacy 转换扩展函数
 */
fun TermsAndPrivacy?.toDomainModel(): TermsPrivacyResultDomainModel {
    // A null response or null data yields a model with empty url, version and describe rather than
    // null.
    return this?.data?.let { dataModel ->
        TermsPrivacyResultDomainModel(
            url = dataModel.url,
            version = dataModel.version,
            describe = dataModel.describe
        )
    } ?: TermsPrivacyResultDomainModel("", "", "")
}

package com.lannerex.supervision.feature.miwearglasses.presentation.router

import androidx.core.os.bundleOf
import com.github.fragivity.MoreNavOptionsBuilder
import com.github.fragivity.applySlideInOut
import com.lannerex.supervision.library.base.presentation.views.LegalTermsAction

class WebNavigateToLegalTermsWebView1(private val termCode: String, private val productId: String?) : (MoreNavOptionsBuilder) -> Unit {
    /**
     * productId must be null or a decimal integer string such as "12"; otherwise toInt throws
     * NumberFormatException.
     */
    override fun invoke(builder: MoreNavOptionsBuilder) {
        // Only the term code and product id are given; the other fields keep their defaults
        val terms = LegalTermsAction.LegalTerms(
            termCode = termCode,
            productId = productId?.toInt()
        )
        // Same key as WebNavigateToLegalTermsWebView2.
        builder.setArgumentsValue(bundleOf("legal_terms_fragment_key" to terms))
        builder.applySlideInOut()
    }
}

/*
 * Builds navigation options that pass a permalink legal terms action for the given URL to the
 * destination as its arguments, then apply the slide-in/out transition.
 */
package com.lannerex.supervision.feature.audioglasses.presentation.router

import androidx.core.os.bundleOf
import com.github.fragivity.MoreNavOptionsBuilder
import com.github.fragivity.applySlideInOut
import com.lannerex.supervision.library.base.presentation.views.LegalTermsAction

internal class NavigateToLegalTermsLinkWebViewOptions(private val url: String) : (MoreNavOptionsBuilder) -> Unit {
  override fun invoke(builder: MoreNavOptionsBuilder) {
    // The destination has to read this exact key to get the action back.
    builder.setArgumentsValue(
      bundleOf(
        "legal_terms_fragment_key" to LegalTermsAction.Permalink(url)
      )
    )
    builder.applySlideInOut()
  }
}

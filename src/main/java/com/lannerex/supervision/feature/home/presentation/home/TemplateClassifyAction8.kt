/*
 * Zero-argument function object whose every call delegates to HomeFragment.gotoTemplateClassify.
 */
package com.lannerex.supervision.feature.home.presentation.home

internal class TemplateClassifyAction8(
    private val fragment: HomeFragment
) : () -> Unit {
    override fun invoke() {
        fragment.gotoTemplateClassify()
    }
}

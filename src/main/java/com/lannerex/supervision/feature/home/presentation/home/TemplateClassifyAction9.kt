/*
 * Implements () -> Unit so it serves as a plain callback that runs gotoTemplateClassify.
 */
package com.lannerex.supervision.feature.home.presentation.home

internal class TemplateClassifyAction9(
    private val fragment: HomeFragment
) : () -> Unit {
    override fun invoke() {
        fragment.gotoTemplateClassify()
    }
}

/*
 * Supplies a factory lambda that builds a new TemplateuserFragmentAdapter on every call.
 */
package com.lannerex.supervision.feature.home.presentation.templateuse

import com.lannerex.supervision.feature.home.presentation.templateuse.adapter.TemplateuserFragmentAdapter

internal val templateUseAdapterFactory: () -> TemplateuserFragmentAdapter = {
    TemplateuserFragmentAdapter()
}

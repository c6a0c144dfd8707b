/*
 * Supplies a factory lambda that builds a new TemplateuserFragmentEndingAdapter on every call.
 */
package com.lannerex.supervision.feature.home.presentation.templateuse

import com.lannerex.supervision.feature.home.presentation.templateuse.adapter.TemplateuserFragmentEndingAdapter

internal val endingAdapterFactory: () -> TemplateuserFragmentEndingAdapter = {
    TemplateuserFragmentEndingAdapter()
}

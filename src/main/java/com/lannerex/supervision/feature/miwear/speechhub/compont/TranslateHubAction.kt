/*
 * Stacks two full-width entries, each given a trailing action that routes from the passed fragment
 * to a translation page through PageRouter.
 */
package com.lannerex.supervision.feature.miwear.speechhub.compont

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.fragment.app.Fragment
import app.theme.SizeTokens
import com.lannerex.supervision.feature.miwear.speechhub.R
import com.lannerex.supervision.feature.miwear.speechhub.presentation.router.PageRouter

/**
 * The hub's two entries: real-time translation and face-to-face translation.
 */
@Composable
fun translateHubAction(modifier: Modifier, fragment: Fragment) {
    // The horizontal padding goes after the caller's modifier, adding to any padding it already
    // has.
    Column(modifier = modifier.padding(horizontal = SizeTokens.dpSize20)) {
        // Both entries share the ic_o95_translate icon and differ only in their texts and route.
        TranslateHubActionItem(
            Modifier.fillMaxWidth(),
            R.drawable.ic_o95_translate,
            R.string.libs_real_translate_title,
            R.string.libs_real_translate_des,
        ) { PageRouter.navigateToRecordTranslate(fragment) }
        // Top padding of dpSize10 separates this entry from the first; its action calls
        // navigateToFace2fTranslate.
        TranslateHubActionItem(
            Modifier.fillMaxWidth().padding(top = SizeTokens.dpSize10),
            R.drawable.ic_o95_translate,
            R.string.libs_f2f_translate_title,
            R.string.libs_f2f_translate_des,
        ) { PageRouter.navigateToFace2fTranslate(fragment) }
    }
}

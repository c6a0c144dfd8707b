/*
 * Renders one row of the translation record list. It picks the speaker role, checks whether this
 * row is the one text-to-speech is playing, and builds ItemTranslateContent with callbacks that
 * report the row's metrics and start playback.
 */
package com.lannerex.supervision.feature.miwear.speechhub.presentation.translate.face

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.geometry.Rect
import com.lannerex.supervision.feature.miwear.speechhub.compont.ItemTranslateContent
import com.lannerex.supervision.library.db.bean.F2fTranslateRecord
import timber.log.Timber

internal class ItemsIndexedItemLambda(
    val items: List<F2fTranslateRecord>,
    val speakRole: SpeakerRole?,
    val state: State<Face2fState>,
    val fragment: Face2fTranslateFragment,
    val itemInfo: MutableState<F2fTranslateRecord?>,
    val itemMetrics: MutableState<Rect>
) {
    @Composable
    operator fun invoke(
        itemScope: LazyItemScope,
        index: Int
    ) {
        // This throws if index is outside items; ListScreenLazyColumnLambda passes a count equal
        // to the list size, so valid indexes are 0 until size.
        val item = items[index]
        var speakRole = speakRole
        Timber.d("item:${item.id}")
        // A role fixed on this lambda applies to every row; when it is null, each record's
        // isGlassRole picks Primary or Secondary.
        if (speakRole == null) {
            speakRole =
                if (item.isGlassRole) SpeakerRole.Primary else SpeakerRole.Secondary
        }
        ItemTranslateContent(item,
            state.value.layoutWay,
            speakRole,
            LanguageCatalog.buildItemKey(item.id, speakRole) == state.value.ttsPlayItemId,
            ItemMetricsCallback(item, fragment, itemInfo, itemMetrics),
            PlayItemCallback(fragment, speakRole, item)
        )
    }

}

/*
 * Builds the recording list rows. For each transcription record it emits a spacer and, when a
 * media item with the same path exists, a RecordItem row wired to the fragment and its view model.
 * A click either sends an intent to the view model or navigates to the translation screen,
 * depending on the item's listeningAndSenseThinking value.
 */
package com.lannerex.supervision.feature.miwear.speechhub.presentation.recording

import android.os.Bundle
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.navigation.fragment.findNavController
import com.lannerex.supervision.feature.miwear.speechhub.R
import com.lannerex.supervision.feature.miwear.speechhub.compont.RecordItem
import com.lannerex.supervision.library.db.bean.AudioTranscriptionBean
import com.lannerex.supervision.library.db.bean.MediaBean
import dimens.Dimens.itemSpacerWidth
import timber.log.Timber

internal class NormalRecordingListFragmentCreateList3(
    private val audioList: List<AudioTranscriptionBean>,
    private val itemList: List<MediaBean>,
    private val fragment: NormalRecordingListFragment
) : Function1<LazyListScope, Unit> {
    override fun invoke(LazyColumn: LazyListScope) {
        // Rows are keyed by path, the same field used to join each record to its media item.
        // Compose needs these keys to be unique, so paths must not repeat within audioList.
        LazyColumn.items(audioList, key = { it.path }) { bean ->
            Spacer(
                modifier = Modifier
                    .width(itemSpacerWidth)
                    .background(color = Color.White)
            )
            // 按路径查找与转写记录对应的媒体文件
            val itemDto =
                itemList.firstOrNull({ it.path == bean.path })
            // The lookup scans itemList once per row, and the first match wins when several media
            // items share a path. With no match, the row shows only the spacer.
            if (itemDto != null) {
                RecordItem(
                    item = itemDto,
                    atranscriptionBean = bean,
                    viewModel = fragment.viewModel,
                    onPlayClick = { currentItem: MediaBean ->
                       fragment.viewModel.processIntent(RecordListIntent.PlayRecording(currentItem, fragment))
                    },
                    onSelected = { isSelected: Boolean -> },
                    onMoreClick = { currentItem: MediaBean ->
                        fragment.showMenuBottom(currentItem)
                    },
                    onClick = { item->
                        if(item.listeningAndSenseThinking == 1){
                            // When listeningAndSenseThinking is 1, the view model loads the AI
                            // function card and the translation screen is not opened.
                            fragment.viewModel.processIntent(RecordListIntent.LoadAIFunctionCard(item))
                        }else{
                            // The bundle carries itemDto from the enclosing row under KEY_MEDIA,
                            // not the item value passed to onClick.
                            val bundle = Bundle().apply {
                                putParcelable(KEY_MEDIA, itemDto)
                            }
                            fragment.findNavController().navigate(R.id.normalTranslationFragment,bundle)
                        }
                    }
                )
            } else {
                // A record with no matching media item is only logged at debug level.
                Timber.d("未找到匹配的 MediaBean: " + bean.path)
            }
        }
    }
}

/*
 * Fills a lazy column with one row per F2fTranslateRecord, drawn by the fragment's F2fRecordItem.
 * When isLoadingMore is set, it also appends one loading row.
 */
package com.lannerex.supervision.feature.miwear.speechhub.presentation.translate.record.info

import androidx.compose.foundation.lazy.LazyListScope
import com.lannerex.supervision.library.db.bean.F2fTranslateRecord

private class F2fTranslateRecordListScreenContent(
    private val records: List<F2fTranslateRecord>,
    private val isLoadingMore: Boolean,
    private val fragment: RecordTranslateInfoFragment
) : Function1<LazyListScope, Unit> {
    override fun invoke(
        lazyColumn: LazyListScope
    ) {
        // Rows are keyed by objId so Compose keeps item state with the same record when the list
        // shifts. The lazy list throws if two records share an objId.
        lazyColumn.items(
            count = records.size,
            key = { index -> records[index].objId }
        ) { index ->
            val record = records[index]
            fragment.F2fRecordItem(record = record)
        }

        // The loading row is added after every record, so it sits at the bottom.
        if (isLoadingMore) {
            lazyColumn.item(content = `ComposableSingletons$RecordTranslateInfoFragmentKt`.loadingMoreItem)
        }
    }
}

/*
 * Builds a new RecordListViewModel on every create call, whatever class is requested; the factory
 * holds no state, so one instance can back any provider.
 */
package com.lannerex.supervision.feature.audioglasses.presentation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.lannerex.supervision.feature.audioglasses.presentation.recording.RecordListViewModel

internal class RecordListViewModelFactory : ViewModelProvider.Factory {
    override fun <U : ViewModel> create(modelClass: Class<U>): U {
        @Suppress("UNCHECKED_CAST")
        return RecordListViewModel() as U
    }
}

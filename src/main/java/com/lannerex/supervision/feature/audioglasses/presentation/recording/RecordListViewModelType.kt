/*
 * Subclassing TypeReference keeps the generic type for Kodein lookups of RecordListViewModel.
 */
package com.lannerex.supervision.feature.audioglasses.presentation.recording

import org.kodein.di.TypeReference

internal class RecordListViewModelType : TypeReference<RecordListViewModel>()

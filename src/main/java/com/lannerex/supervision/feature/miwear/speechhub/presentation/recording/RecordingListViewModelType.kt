/*
 * Subclassing TypeReference keeps RecordingListViewModel's full type available for Kodein lookups.
 */
package com.lannerex.supervision.feature.miwear.speechhub.presentation.recording

import org.kodein.di.TypeReference

class RecordingListViewModelType : TypeReference<RecordingListViewModel>() {
}

package com.lannerex.supervision.feature.audioglasses.presentation.recording.transcription

import com.lannerex.supervision.feature.audioglasses.presentation.recording.transcription.api.repository.SummaryDataRepository
import com.lannerex.supervision.feature.audioglasses.presentation.recording.transcription.api.service.SummaryApi
import com.lannerex.supervision.feature.audioglasses.presentation.recording.transcription.api.service.SummaryRetrofitFactory

/**
 * Builds the SummaryDataRepository on top of the summary Retrofit service.
 */
val SummaryRepositoryProvider: () -> SummaryDataRepository = {
    SummaryDataRepository(
        SummaryRetrofitFactory.createService(SummaryApi::class.java)
    )
}

/*
 * Each call builds a new SummaryDataRepository around a SummaryApi created by
 * SummaryRetrofitFactory, so the object can be passed anywhere a function producing a repository
 * is expected.
 */
package com.lannerex.supervision.feature.miwear.speechhub.service

import com.lannerex.supervision.feature.miwear.speechhub.data.repository.SummaryDataRepository
import com.lannerex.supervision.feature.miwear.speechhub.data.retrofit.service.SummaryApi
import com.lannerex.supervision.feature.miwear.speechhub.data.retrofit.service.SummaryRetrofitFactory

internal object SummaryRepositoryProvider : () -> SummaryDataRepository {
    override fun invoke(): SummaryDataRepository {
        return SummaryDataRepository(
            SummaryRetrofitFactory.create(SummaryApi::class.java)
        )
    }
}

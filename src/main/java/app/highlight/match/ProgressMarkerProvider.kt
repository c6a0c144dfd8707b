package app.highlight.match

import extraction.Extractor

/** The default frame sampler: one scanned frame per second. */
class ProgressMarkerProvider(private val intervalMs: Int = 1000) : Extractor {
    override fun frameInterval(): Int = intervalMs
}

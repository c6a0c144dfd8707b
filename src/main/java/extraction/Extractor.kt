package extraction

/** Samples frames of a media item at a fixed interval. */
interface Extractor {
    /** Milliseconds between two sampled frames. */
    fun frameInterval(): Int
}

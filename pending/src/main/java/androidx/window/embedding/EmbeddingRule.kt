package androidx.window.embedding

/**
 * A base class to describe embedding rules to govern the Activity Stack splitting behavior.
 */
abstract class EmbeddingRule internal constructor (val tag: String?) {

    /**
     * Equality and hash use only tag, and a null tag hashes to 0.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is EmbeddingRule) return false
        return tag == other.tag
    }

    override fun hashCode(): Int {
        return tag.hashCode()
    }
}

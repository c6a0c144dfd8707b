package app.fragment

/** A fragment that names the tag it is added under. */
interface TaggedFragment {
    fun tagName(): String = javaClass.name
}

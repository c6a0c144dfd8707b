package preview

/** A check a material must pass before the preview opens or selects it; false stops it. */
fun interface MaterialInterceptor<DATA> {
    fun intercept(data: DATA): Boolean
}

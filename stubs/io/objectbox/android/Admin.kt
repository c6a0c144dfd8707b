// Stand-in for ObjectBox's Admin (the ObjectBox data browser, a web server over the store), which
// no registry serves here. It starts no browser and says so.
package io.objectbox.android

import io.objectbox.BoxStore

class Admin(private val boxStore: BoxStore) {
    fun start(context: Any): Boolean = false
}

/*
 * Media material with store identity, folder data and a tag list extendable through addTags.
 */
package com.bytedance.creativex.teltador.repository.api

interface IMediaItem : IMaterialItem {
    val id: Long
    val name: String?
    val relativePath: String?
    val folderName: String?
    val folderId: String?
    val tags: List<String>
    fun addTags(tags: List<String>)
}

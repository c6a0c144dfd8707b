/*
 * Turns one resource item into a flat list of ResourceNode download targets, all resolved against
 * the resourceDir of EOResourceManager.resourceConfig. The list holds the item itself, then each
 * of its requirements placed under "ModelResource.bundle", then, recursively, the nodes of its
 * sub-items. A target whose canonical path falls outside its base directory is dropped. The parent
 * directories of kept targets are created as a side effect.
 */
package com.volcengine.effectone.resource.api

import com.volcengine.effectone.resource.data.EOResourceItem
import com.volcengine.effectone.resource.data.ResourceNode
import java.io.File

class ResourceNodeParser : AssetCacheDirs {

    override fun parse(resourceItem: EOResourceItem): List<ResourceNode> {
        val resourceDirFile =
            EOResourceManager.resourceConfig.resourceDir

        val nodesList = ArrayList<ResourceNode>()
        // Splits the item path at its last slash: "a/b/c.zip" gives directory "a/b" and file
        // "c.zip". "c.zip" gives directory "", which is resourceDir itself. A null path gives "./"
        // and "defaultName".
        val finalRelativePath = resourceItem.relativePath?.substringBeforeLast("/", missingDelimiterValue = "") ?: "./"
        val finalFilePath = resourceItem.relativePath?.substringAfterLast("/") ?: "defaultName"
        val finalRelativeDir = File(resourceDirFile, finalRelativePath)
        val finalFile = File(finalRelativeDir, finalFilePath)
        // If this fails, for example for "../x.zip", only the item's own node is left out; its
        // requirements and sub-items are still processed.
        if (isInside(resourceDirFile, finalFile)) {
            if (!finalRelativeDir.exists())
                finalRelativeDir.mkdirs()
            // absPath is built from the raw relativePath string, while file is built from the
            // split directory and file name.
            nodesList.add(
                ResourceNode(
                    relativePath = resourceItem.relativePath,
                    absPath = EOResourceManager.resourceConfig.resourceDir.absolutePath + "/${resourceItem.relativePath}",
                    md5 = resourceItem.md5,
                    assetsPath = resourceItem.params?.get("path") as? String,
                    file = finalFile,
                    isModel = false,
                    resourceItem = resourceItem
                )
            )
        }
        if (resourceItem.requirements != null) {
            resourceItem.requirements?.forEach {
                val modelFinalRelativeDirStr =
                    it.relativePath.substringBeforeLast("/", missingDelimiterValue = "")
                val modelFilePath = it.relativePath.substringAfterLast("/")
                val modelBundleDir =
                    File(resourceDirFile, "ModelResource.bundle")
                // The bundle directory is created before the containment check, so it exists even
                // when every requirement is rejected.
                if (!modelBundleDir.exists())
                    modelBundleDir.mkdirs()
                val modelDir = File(modelBundleDir, modelFinalRelativeDirStr)
                val modelFile = File(modelDir, modelFilePath)
                if (!isInside(modelBundleDir, modelFile))
                    // Skips only this requirement; the loop goes on to the next one.
                    return@forEach
                if (!modelDir.exists())
                    modelDir.mkdirs()

                // Only requirements of type "model" (any case) get the bundle prefix in
                // assetsPath. Other types keep their raw path, even though file and absPath still
                // point inside the bundle.
                val relativePath = if (it.type.equals("model", true)) "ModelResource.bundle/${it.relativePath}" else it.relativePath
                nodesList.add(
                    ResourceNode(
                        relativePath = it.relativePath,
                        absPath = EOResourceManager.resourceConfig.resourceDir.absolutePath + "/ModelResource.bundle/${it.relativePath}",
                        md5 = it.md5,
                        assetsPath = relativePath,
                        file = modelFile,
                        isModel = true,
                        resourceRequirement = it,
                    )
                )
            }
        }

        //特效项目的子项
        resourceItem.subItems?.forEach {
            (it as? EOResourceItem)?.apply {
                // Recurses through this parser directly. Sub-items that are not EOResourceItem are
                // ignored.
                nodesList.addAll(parse(this))
            }
        }
        return nodesList.toList()
    }

    /**
     * canonicalFile resolves ".." and symbolic links. Path.startsWith compares whole name
     * elements, so "/res2/x" is not counted as inside "/res".
     */
    private fun isInside(base: File, target: File): Boolean {
        val basePath = base.canonicalFile.toPath()
        return target.canonicalFile.toPath().startsWith(basePath)
    }
}

/*
 * Resolves the app's storage folders and creates each one when it is requested. Internal files
 * storage holds an effectone root with cache, license and resource folders; external app storage
 * holds a second effectone root whose draft folder holds per-project directories. The recorder
 * folder is resolved once when the object initializes and can later be replaced by any path.
 */
package com.volcengine.effectone.utils

import app.appholder.ApplicationHolder
import java.io.File

object StorageDirs {

    const val rootDirName: String = "effectone"

    private const val cacheDirName: String = "cache"
    private const val resourceDirName: String = "resource"
    private const val licenseDirName: String = "license"

    const val effectResourceName = "EffectResource"
    const val licenseName = "License"

    /**
     * Evaluated on first use of StorageDirs, creating the root, cache and recorder folders at that
     * moment, so the application instance must be available by then.
     */
    private var recorderDir: File = getCacheSubDir("recorder")

    fun getRootDir(): File {
        val root = File(ApplicationHolder.instance.filesDir, rootDirName)
        if (!root.exists()) {
            root.mkdir()
        }
        return root
    }

    fun getProjectDir(projectName: String?, projectSubFolder: String?): File {
        val projectName = projectName ?: "default"
        return if (projectSubFolder.isNullOrEmpty()) {
            File(getExternalSubDir("draft"), projectName).apply {
                if (!exists()) {
                    mkdirs()
                }
            }
        } else {
            // Recurses with no subfolder to ensure draft/<name> first: a null name with subfolder
            // cover gives draft/default/cover.
            File(getProjectDir(projectName, null), projectSubFolder).apply {
                if (!exists()) {
                    mkdirs()
                }
            }
        }
    }

    fun getExternalSubDir(subDir: String): File {
        return File(getExternalRootDir(), subDir).also {
            if(!it.exists())
                it.mkdirs()
        }
    }

    fun getExternalRootDir(): File {
        // getExternalFilesDir returns null when shared storage is unavailable, and the !! then
        // throws.
        val dir = ApplicationHolder.instance.getExternalFilesDir(rootDirName)!!
        if (!dir.exists()) {
            dir.mkdir()
        }
        return dir
    }



    fun getRecorderDir(): File {
        return recorderDir
    }

    fun getEffectResourceDir(id: String, type: String): File {
        // Builds <resource dir>/<type>/<id> under EOUtils.pathUtil's resource directory, not this
        // object's getResourceDir.
        val path = "${EOUtils.pathUtil.getResourceDir().path}/$type/$id"
        val filer = File(path)
        if (!filer.exists()) {
            filer.mkdirs()
        }
        return filer
    }

    fun getCacheDir(): File {
        return File(getRootDir(), cacheDirName).also {
            if (!it.exists()) {
                it.mkdir()
            }
        }
    }

    fun getCacheSubDir(subDir: String): File {
        // mkdir creates one level, which works because getCacheDir has ensured the parent; a
        // nested subDir would not be created.
        return File(getCacheDir(), subDir).also {
            if (!it.exists()) {
                it.mkdir()
            }
        }
    }

    fun getLicenseDir(): File {
        return File(getRootDir(), licenseDirName).also {
            if (!it.exists()) {
                it.mkdir()
            }
        }
    }

    fun getResourceDir(): File {
        return File(getRootDir(), resourceDirName).also {
            if (!it.exists()) {
                it.mkdir()
            }
        }
    }

    fun getResourceSubDir(subDir: String): File {
        return File(getResourceDir(), subDir).also {
            if (!it.exists()) {
                it.mkdir()
            }
        }
    }

    fun setRecorderDir(path: String) {
        // Only swaps the reference; the folder is not created here.
        recorderDir = File(path)
    }

}

/*
 * Carries the workspace base directory, which defaults to TemplateFilesManager's base directory
 * for the given context; withBaseDir overrides it before build copies it.
 */
package com.talnenor.solution

import android.content.Context
import com.bytedance.ies.talnenor.cut_android.TemplateFilesManager

open class WorkSpaceConfig(builder: WorkSpaceConfigBuilder) {
    val baseDir = builder.baseDir

    class WorkSpaceConfigBuilder(context: Context) {
        var baseDir = TemplateFilesManager.getBaseDir(context)
        fun withBaseDir(value: String) = apply { this.baseDir = value }

        fun build() = WorkSpaceConfig(this)
    }
}

/*
 * Compares two lists by element equality and reports each element as kept (with its old and new
 * index), deleted or added. diffEditors applies the same matching to editor lists, but only when
 * their sizes differ; otherwise it logs an error and returns an empty list.
 */
package com.bytedance.ies.nle.mediapublic.util

import com.bytedance.ies.nle.editor_jni.LogLevel
import com.bytedance.ies.nle.editor_jni.NLEEditor
import com.bytedance.ies.nleeditor.NLEEditorGlobals

object   NLEMediaSessionArrayDiffUtil {

    /**
     * Each old element matches the first equal new element, giving CHANGE(i, j) and recording j.
     * An unmatched old element gives DELETE(i, i), and each unrecorded new index then gives ADD(i,
     * i). Example: old [a,b,c] and new [c,a,d] give CHANGE(0,1), DELETE(1,1), CHANGE(2,0),
     * ADD(2,2). With duplicates the same new index can be reused: old [a,a] against new [a] gives
     * CHANGE(0,0) and CHANGE(1,0), with no ADD.
     */
    fun <T>diffArrays(oldArray: List<T>, newArray: List<T>): List<ChangeInfo> {
        val changeInfoList: MutableList<ChangeInfo> = ArrayList()
        val records: MutableList<Int> = ArrayList()
        for (i in oldArray.indices) {
            val duration = oldArray[i]
            var isExist = false
            for (j in newArray.indices) {
                if (newArray[j] == duration) {
                    isExist = true
                    changeInfoList.add(ChangeInfo(ChangeType.CHANGE, i, j))
                    records.add(j)
                    break
                }
            }
            if (!isExist) {
                changeInfoList.add(ChangeInfo(ChangeType.DELETE, i, i))
            }
        }
        for (i in newArray.indices) {
            if (!records.contains(i)) {
                changeInfoList.add(ChangeInfo(ChangeType.ADD, i, i))
            }
        }
        return changeInfoList
    }

    fun diffEditors(oldArray: List<NLEEditor>, newArray: List<NLEEditor>): List<ChangeInfo> {
        val changeInfoList: MutableList<ChangeInfo> = ArrayList()
        // Only handle change of size
        if (oldArray.size == newArray.size) {
            NLEEditorGlobals.getLoggerListener()?.onLog(
                LogLevel.LEVEL_ERROR,
                "only support different size!"
            )
            return changeInfoList
        } else {
            NLEEditorGlobals.getLoggerListener()?.onLog(
                LogLevel.LEVEL_INFO,
                "NLEVEPublic: onDataSourceChanged. diffMediaSessionArrayWithDifferentSize"
            )
        }

        val records: MutableList<Int> = ArrayList()
        // Same matching as diffArrays, using NLEEditor equality.
        for (i in oldArray.indices) {
            val duration = oldArray[i]
            var isExist = false
            for (j in newArray.indices) {
                if (newArray[j] == duration) {
                    isExist = true
                    changeInfoList.add(ChangeInfo(ChangeType.CHANGE, i, j))
                    records.add(j)
                    break
                }
            }
            if (!isExist) {
                changeInfoList.add(ChangeInfo(ChangeType.DELETE, i, i))
            }
        }
        for (i in newArray.indices) {
            if (!records.contains(i)) {
                changeInfoList.add(ChangeInfo(ChangeType.ADD, i, i))
            }
        }
        return changeInfoList
    }

    /**
     * For DELETE both positions hold the old index, and for ADD both hold the new index.
     */
    data class ChangeInfo(
        val changeType: ChangeType = ChangeType.NONE,
        val oldPos: Int = 0,
        val newPos: Int = 0
    )

    enum class ChangeType {
        /**
         * NONE is only the ChangeInfo default; neither diff method emits it.
         */
        NONE,
        DELETE,
        ADD,
        CHANGE
    }
}

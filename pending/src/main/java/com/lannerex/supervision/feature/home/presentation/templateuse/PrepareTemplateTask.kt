/*
 * Prepares a template scene and then decides whether animations need downloading. The background
 * step sizes the scene to the container, populates it, and queues each word's not-yet-downloaded
 * in and out animations into mDownAnimList. The end step marks replacement done. It then starts
 * downloads, or, if nothing is queued or there is no network, resets the download count and
 * finishes directly.
 */
package com.lannerex.supervision.feature.home.presentation.templateuse

import com.lannerex.supervision.library.alvaza.model.AnimInfo
import com.lannerex.supervision.library.alvaza.model.WordInfoExt
import com.lannerex.supervision.library.alvaza.utils.ScenePopulator
import com.alvaza.base.lib.utils.CoreUtils
import com.alvaza.base.lib.utils.ThreadPoolUtils

class PrepareTemplateTask(val fragment: TemplateUseFragment) :
    ThreadPoolUtils.ThreadPoolRunnable() {
    override fun onBackground() {
        // The container must already be laid out, because these sizes are 0 before layout.
        val w: Int = fragment.mLlContainer.width
        val h: Int = fragment.mLlContainer.height
        ScenePopulator().populate(
            fragment.ct,
            fragment.mVirtualVideo,
            fragment.mVirtualVideoView,
            fragment.mDataHandler,
            fragment.mSceneList,
            w,
            h
        )
        val wordList: ArrayList<WordInfoExt>? = fragment.mDataHandler.getWordList()
        if (wordList != null && wordList.size > 0) {
            for (ext: WordInfoExt in wordList) {
                val recoverInAnim: AnimInfo? = ext.recoverInAnim
                if (recoverInAnim != null && !recoverInAnim.isDownloaded) {
                    // There is no duplicate check, so an animation shared by several words is
                    // queued once per reference.
                    fragment.mDownAnimList.add(recoverInAnim)
                }
                val recoverOutAnim: AnimInfo? = ext.recoverOutAnim
                if (recoverOutAnim != null && !recoverOutAnim.isDownloaded) {
                    fragment.mDownAnimList.add(recoverOutAnim)
                }
            }
        }
    }

    override fun onEnd() {
        super.onEnd()
        fragment.mReplaceEnd = true
        if (fragment.mDownAnimList.size > 0 && CoreUtils.checkNetworkInfo(fragment.ct) != 0) {
            fragment.downAnim()
        } else {
            fragment.mDownAnimNum = 0
            fragment.downAnimEnd()
        }
    }
}

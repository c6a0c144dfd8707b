/*
 * Looks up the home module through ServiceLocator and lets its draft-state check decide whether
 * and when the callback navigates to template classification for the item.
 */
package com.lannerex.supervision.feature.videoeditor.presentation.selector

import com.lannerex.supervision.library.base.superhexainterfaces.home.IHomeModuleApi
import com.lannerex.supervision.library.db.bean.MediaBean
import locator.ServiceLocator

fun MediaDetailFragment.checkDraftAndNavigate(curBean: MediaBean) {
    ServiceLocator.get(IHomeModuleApi::class.java).checkDraftState(this) {
        navigateToTemplateClassify(curBean)
    }
}

/*
 * Holds three album-screen references in an AndroidViewModel: a selection tracker for material
 * items, a preview view and a media-select view model. All start as null and are only set by
 * callers.
 */
package com.volcengine.talnenor.album.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import app.pager.SelectionTracker
import com.bytedance.creativex.teltador.preview.internal.main.PreviewView
import com.bytedance.creativex.teltador.repository.api.IMaterialItem
import com.bytedance.creativex.teltador.view.internal.viewmodel.MediaSelectViewModel

class TalneNorAlbumViewModel (application: Application) : AndroidViewModel(application) {
    var materialItems:SelectionTracker<IMaterialItem>?=null
    var previewView:PreviewView?=null
    var mediaSelectViewModel: MediaSelectViewModel? = null
}

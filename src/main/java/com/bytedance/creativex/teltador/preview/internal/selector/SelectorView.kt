/*
 * Fixes the base preview selector to IMaterialItem and passes the selection manager, tracker,
 * handler and config through unchanged. By default it inflates its own layout and handles the
 * lifecycle.
 */
package com.bytedance.creativex.teltador.preview.internal.selector

import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import com.bytedance.creativex.teltador.preview.internal.base.BasePreviewSelectorView
import com.bytedance.creativex.teltador.repository.api.IMaterialItem
import app.pager.MediaSelectionManager
import app.pager.SelectionTracker
import previewapi.MaterialHandler
import app.resources2.AppResources

/**
 * The default confirmText is read from root's context when the object is built, so it follows that
 * context's locale. A caller can pass its own label to override it.
 */
internal open class PreviewSelectorView(
  root: ViewGroup,
  lifecycleOwner: LifecycleOwner,
  selectionManager: MediaSelectionManager<IMaterialItem>?,
  selectionTracker: SelectionTracker<IMaterialItem>?,
  handler: MaterialHandler<IMaterialItem>? = null,
  inflate: Boolean = true,
  handleLifecycle: Boolean = true,
  confirmText: String = root.context.run { resources.getString(AppResources.StringRes.tools_media_next) },
  configure: ((BasePreviewSelectorView.PreviewSelectorConfig) -> Unit)? = null
) : BasePreviewSelectorView<IMaterialItem>(
  root,
  lifecycleOwner,
  selectionManager,
  selectionTracker,
  handler,
  inflate,
  handleLifecycle,
  confirmText,
  configure
)

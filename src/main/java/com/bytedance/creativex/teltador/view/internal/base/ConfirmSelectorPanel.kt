/*
 * Inflates a selection bar into the given root and wires a debounced confirm button and an
 * optional cancel button. It mirrors a MediaSelectionManager's item list into the confirm label
 * and its empty flag into the label's selected state. initialize must run once before
 * getContainer, because contentView is lateinit and only initialize sets it. A null viewModel
 * means nothing is observed and nothing is cleared. Subclasses customise the panel through the
 * open find, inflate, format and on hooks.
 */
package com.bytedance.creativex.teltador.view.internal.base

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.lifecycle.LifecycleOwner
import app.pager.ContainerView
import app.pager.MediaSelectionManager
import app.pager.PageEvent
import com.bytedance.creativex.teltador.repository.api.BuiltInMaterialType
import resources.R
import com.ss.android.ugc.aweme.views.DebounceOnClickListener
import io.reactivex.subjects.PublishSubject
import io.reactivex.Observable

open class ConfirmSelectorPanel<DATA>(
    private val root: ViewGroup,
    protected val lifecycleOwner: LifecycleOwner,
    protected val viewModel: MediaSelectionManager<DATA>?,
    private val showCount: Boolean,
    protected val confirmText: String
) : ContainerView<DATA> {

  /**
   * Resolves the string resource through root's resources once, at construction.
   */
  @Deprecated(message = "call primary constructor instead")
  constructor(
      root: ViewGroup,
      lifecycleOwner: LifecycleOwner,
      viewModel: MediaSelectionManager<DATA>?,
      showCount: Boolean,
      @StringRes confirmTextRes: Int,
  ) : this(root, lifecycleOwner, viewModel, showCount, root.context.resources.getString(confirmTextRes))

  /**
   * Only subscribers present at emission time receive an event, and observeEvents hides the
   * subject so callers cannot emit into it.
   */
  private val selectorEventSubject: PublishSubject<PageEvent> = PublishSubject.create()

  protected lateinit var contentView: ViewGroup

  protected var sureTextView: TextView? = null

  protected var sureView: View? = null

  private var cancelView: View? = null

  override fun getContainer(): ViewGroup = contentView

  override fun observeEvents(): Observable<PageEvent> = selectorEventSubject.hide()

  open fun initialize() {
    initViews()
    // Views are set up first so that observer callbacks find sureTextView in place.
    observeViewModel(lifecycleOwner)
  }

  protected open fun onConfirm() {
    this.viewModel?.clearAll()
  }

  protected open fun onSelectedChanged(selected: Boolean) {
    sureTextView?.isSelected = selected
  }

  protected open fun onListChanged(list: List<DATA>?) {
    if (!showCount) {
      return
    }
    // A null list counts as zero items.
    val size = list?.size ?: 0
    sureTextView?.text = formatConfirmText(confirmText, size)
  }

  /**
   * The count shows only above one: with "Done", 3 gives "Done(3)" while 0 or 1 gives plain
   * "Done".
   */
  protected open fun formatConfirmText(confirmText: String, count: Int): String =
    if (count > 1) "$confirmText($count)" else confirmText

  /**
   * Returns null by default, so no cancel listener is set unless a subclass overrides this.
   */
  protected open fun findCancelView(root: ViewGroup): View? = null

  protected open fun findSureTextView(root: ViewGroup): TextView? = root.findViewById(R.id.sure_view)

  /**
   * This and findSureTextView both look up R.id.sure_view, so by default the clickable view and
   * the label are the same view.
   */
  protected open fun findSureView(root: ViewGroup): View? = root.findViewById(R.id.sure_view)

  /**
   * With attachToRoot true, inflate returns root itself, so contentView is root with the layout
   * appended.
   */
  protected open fun inflateContentView(root: ViewGroup): ViewGroup = LayoutInflater.from(root.context)
    .inflate(R.layout.tools_media_import_selector_view, root, true) as ViewGroup

  private fun initViews() {
    initContentView()
    initSureView()
    initCancelView()
  }

  private fun initContentView() {
    contentView = inflateContentView(root)
  }

  private fun initSureView() {
    sureView = findSureView(contentView)?.apply {
      setOnClickListener(object : DebounceOnClickListener(1100) {
        override fun doClick(v: View?) {
          // Observers get this event before onConfirm, which by default requests the confirm.
          selectorEventSubject.onNext(PageEvent.PageFailed)
          onConfirm()
        }
      })
    }
    sureTextView = findSureTextView(contentView)?.apply {
      text = confirmText
    }
  }

  private fun initCancelView() {
    cancelView = findCancelView(contentView)?.apply {
      setOnClickListener(::dispatchCancel)
    }
  }

  private fun dispatchCancel(v: View?) {
    // Clears selections of every built-in material type, whereas the default onConfirm calls
    // clearAll.
    this.viewModel?.clearSelections(BuiltInMaterialType.ALL)
  }

  private fun observeViewModel(owner: LifecycleOwner) {
    this.viewModel?.run {

      observeItems().observe(owner, ::dispatchListChanged)

      observeEmpty().observe(owner, ::dispatchSelectedChanged)
    }
  }

  private fun dispatchListChanged(list: List<DATA>?) {
    onListChanged(list)
  }

  private fun dispatchSelectedChanged(selected: Boolean) {
    onSelectedChanged(selected)
  }
}

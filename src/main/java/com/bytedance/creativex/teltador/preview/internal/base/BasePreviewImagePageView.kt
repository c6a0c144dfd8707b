/*
 * An abstract image preview page built on BasePreviewPageView. Once the base initialization has
 * run, it looks up the image view in the content view. An accepted source makes that view visible,
 * binds the size and hands loading to the subclass's loadImage, while a missing source hides the
 * view. A config object, filled in by the optional configBlock during construction, supplies the
 * gesture switch, the gesture configuration and the animation mapper.
 */
package com.bytedance.creativex.teltador.preview.internal.base

import android.content.Context
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import com.bytedance.creativex.teltador.widget.gesture.FitMatrixCalculator
import com.bytedance.creativex.teltador.widget.gesture.RectMatrixMapper
import com.bytedance.creativex.teltador.widget.gesture.configuration.GestureConfiguration
import previewapi.ImagePreviewPage
import previewapi.MaterialHandler
import preview.MaterialInterceptor
import app.resources2.AppResources
import ui.viewutils.setVisibleOrGone

/**
 * 简单封装的图片预览页面。
 *
 * @param context 上下文环境。
 * @param lifecycle 生命周期持有。
 * @param materialHandler 素材处理。
 * @param baseContainer 内容视图的父容器。
 * @param attachToRoot 同[LayoutInflater]。
 */
abstract class BasePreviewImagePageView<DATA, IMAGE_VIEW : View>(
  context: Context,
  lifecycle: LifecycleOwner,
  materialHandler: MaterialHandler<DATA>? = null,
  baseContainer: ViewGroup? = null,
  attachToRoot: Boolean = false,
  validators: List<MaterialInterceptor<DATA>> = emptyList(),
  viewProvider: ((Boolean, DATA) -> Pair<View?, Boolean>)? = null,
  configBlock: (ImagePageConfig.() -> Unit)? = null
) : BasePreviewPageView<DATA>(context, lifecycle, materialHandler, baseContainer,
  attachToRoot, viewProvider, validators),
  ImagePreviewPage<DATA> {

  /**
   * Assigned only in initialize through findImageView, so reading it before initialize throws
   * UninitializedPropertyAccessException.
   */
  protected lateinit var imageView: IMAGE_VIEW

  /**
   * 指定预览图片的静态参数
   */
  protected val config = ImagePageConfig()

  init {
    // The block changes the shared config instance in place, and it runs after the base class
    // constructor has finished.
    configBlock?.invoke(config)
  }

  override fun initialize() {
    super.initialize()
    // Views are looked up only after the base initialization has completed.
    setupViews()
  }

  private fun setupViews() {
    initImageView()
  }

  private fun initImageView() {
    imageView = findImageView(contentView)
  }

  @Suppress("UNCHECKED_CAST")
  protected open fun findImageView(content: ViewGroup): IMAGE_VIEW {
    // requireViewById throws if the layout has no view with this id, so a subclass with a
    // different layout must override this lookup.
    return content.requireViewById(resources.R.id.image_view)
  }

  override fun onSourceAccepted(data: DATA, uri: Uri) {
    super.onSourceAccepted(data, uri)
    imageView.setVisibleOrGone(true)
    // The size is bound before loading starts.
    bindVideoSize(data)
    loadImage(data)
  }

  override fun onSourceMissing(data: DATA) {
    super.onSourceMissing(data)
    imageView.setVisibleOrGone(false)
  }

  /**
   * 加载图片到容器。
   */
  protected abstract fun loadImage(data: DATA)

  //region gesture zooming
  override fun isScaleEnabled(): Boolean {
    return config.gestureEnabled
  }

  override fun createGestureConfiguration(): GestureConfiguration {
    // A null gestureConfiguration falls back to the base default.
    return config.gestureConfiguration ?: super.createGestureConfiguration()
  }
  //endregion

  override fun createAnimationParams(): RectMatrixMapper {
    return config.animationScaleType
  }

  /**
   * keepScreenOn is not read anywhere in this class.
   */
  open class ImagePageConfig(
    var gestureEnabled: Boolean = true,
    @Suppress("unused") var keepScreenOn: Boolean = false,
    var gestureConfiguration: GestureConfiguration? = null,
    var animationScaleType: RectMatrixMapper = FitMatrixCalculator()
  )
}

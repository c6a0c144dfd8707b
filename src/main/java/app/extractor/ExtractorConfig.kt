/*
 * Gathers extraction settings in a mutable builder and copies them into an immutable config. The
 * builder's setters return the builder, so calls chain. build supplies a default time extractor,
 * rejects a missing template provider and hands itself to the constructor, which reads each field
 * once.
 */
package app.extractor

import app.highlight.match.HighlightMatcher
import app.highlight.match.ProgressMarkerProvider
import app.highlight.match.TemplateMatcher
import com.volcengine.ck.highlight.config.ImageQuality
import extraction.Extractor
import extraction.Finder
import extraction.HighlightExtractor
import extraction.TemplateProvider

class ExtractorConfig constructor(builder: Builder) {
  val extractor : Extractor = builder.extractor
  val timeExtractor: HighlightExtractor = builder.timeExtractor
  val templateProvider : TemplateProvider = builder.templateProvider
  val finder : Finder = builder.finder
  /**
   * modelPath has no default, so withModelPath must be called before build, because reading the
   * unset lateinit property here throws.
   */
  val modelPath : String = builder.modelPath
  val imageQuality: ImageQuality = builder.imageQuality
  val threadNum: Int = builder.threadNum
  val outputPath: String = builder.outputPath
  val requireTime: Int = builder.requireTime

  class Builder {
    var extractor : Extractor = ProgressMarkerProvider()
    lateinit var timeExtractor: HighlightExtractor
    var finder : Finder = TemplateMatcher()
    lateinit var templateProvider: TemplateProvider
    lateinit var modelPath: String
    var imageQuality: ImageQuality = ImageQuality.LOW
    var threadNum: Int = 3
    var outputPath: String = ""
    var requireTime:Int = 0

    fun withTimeExtractor(extractor: HighlightExtractor) = apply { this.timeExtractor = extractor }
    fun withModelPath(path: String) = apply {
      this.modelPath = path
    }

    fun withRequireTime(requireTime: Int) = apply {
      this.requireTime = requireTime
    }

    fun withExtractor(extractor: Extractor) = apply {
      this.extractor = extractor
    }

    fun withImageQuality(imageQuality: ImageQuality) = apply {
      this.imageQuality = imageQuality
    }

    fun withOutputPath(path: String) = apply {
      this.outputPath = path
    }

    fun withThreadNum(threadNum: Int) = apply {
      this.threadNum = threadNum
    }

    fun withFinder(finder: Finder) = apply { this.finder = finder }
    fun withTemplateProvider(fetcher: TemplateProvider) = apply {
      this.templateProvider= fetcher
    }

    fun build(): ExtractorConfig {
      // Fall back to a matcher built on the configured extractor
      if (!this::timeExtractor.isInitialized) {
        // The default wraps the extractor set at this moment. The field then stays initialized, so
        // calling withExtractor and build again on the same builder keeps the first wrapper.
        timeExtractor = HighlightMatcher(extractor)
      }
      // Unlike the time extractor, the template provider has no fallback, so build throws
      // IllegalArgumentException when it was never set.
      require(this::templateProvider.isInitialized) {
        "SDK initialization needs to inject templateProvider"
      }
      return ExtractorConfig(this)
    }
  }
}

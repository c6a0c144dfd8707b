/*
 * Holds eight fixed composable lambdas typed as LazyGridItemScope content for lazy grid items,
 * each of which only calls VerticalSpaced with a SizeTokens size.
 */
package com.lannerex.supervision.feature.alipay.component

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import app.theme.SizeTokens

/**
 * Because this is an object, each lambda is created once and every caller reuses the same
 * instance.
 */
internal object ComposableSingletonsAliPayListView {
  /**
   * Only itemContent1 and itemContent5 use dpSize952; the other six use dpSize122.
   */
  val itemContent1: @Composable (LazyGridItemScope.() -> Unit) = {
    VerticalSpaced(SizeTokens.dpSize952)
  }

  val itemContent2: @Composable (LazyGridItemScope.() -> Unit) = {
    VerticalSpaced(SizeTokens.dpSize122)
  }

  val itemContent3: @Composable (LazyGridItemScope.() -> Unit) = {
    VerticalSpaced(SizeTokens.dpSize122)
  }

  val itemContent4: @Composable (LazyGridItemScope.() -> Unit) = {
    VerticalSpaced(SizeTokens.dpSize122)
  }

  val itemContent5: @Composable (LazyGridItemScope.() -> Unit) = {
    VerticalSpaced(SizeTokens.dpSize952)
  }

  val itemContent6: @Composable (LazyGridItemScope.() -> Unit) = {
    VerticalSpaced(SizeTokens.dpSize122)
  }

  val itemContent7: @Composable (LazyGridItemScope.() -> Unit) = {
    VerticalSpaced(SizeTokens.dpSize122)
  }

  val itemContent8: @Composable (LazyGridItemScope.() -> Unit) = {
    VerticalSpaced(SizeTokens.dpSize122)
  }
}

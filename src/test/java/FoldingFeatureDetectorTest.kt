import android.graphics.Rect
import androidx.window.layout.FoldingFeature
import androidx.window.layout.WindowLayoutInfo
import com.lannerex.supervision.FoldingFeatureDetector
import com.lannerex.supervision.library.base.basecommon.config.LibBaseApplication
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Fold-state tracking: window layout updates reach LibBaseApplication.isInnerScreen. */
@RunWith(RobolectricTestRunner::class)
class FoldingFeatureDetectorTest {

    private class Fold(override val state: FoldingFeature.State, override val isSeparating: Boolean = false) : FoldingFeature {
        override val bounds = Rect(0, 0, 0, 100)
        override val orientation = FoldingFeature.Orientation.VERTICAL
        override val occlusionType = FoldingFeature.OcclusionType.NONE
    }

    @Test
    fun layoutUpdatesSetTheFoldState() {
        FoldingFeatureDetector.onLayoutInfoUpdate(WindowLayoutInfo(listOf(Fold(FoldingFeature.State.HALF_OPENED))))
        assertTrue(LibBaseApplication.isInnerScreen)

        // No display feature: the outer screen.
        FoldingFeatureDetector.onLayoutInfoUpdate(WindowLayoutInfo(emptyList()))
        assertFalse(LibBaseApplication.isInnerScreen)

        FoldingFeatureDetector.onLayoutInfoUpdate(WindowLayoutInfo(listOf(Fold(FoldingFeature.State.FLAT))))
        assertTrue(LibBaseApplication.isInnerScreen)
    }
}

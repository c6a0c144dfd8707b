/*
 * Callback contract for a show or hide transition: start and end calls for each direction, plus
 * progress calls with an offset from 0 to 1 and the old and new state.
 */
package com.ss.android.ugc.aweme.transition;

import androidx.annotation.FloatRange;
import androidx.annotation.IntDef;

public interface ITransition {

    int STATE_NONE = 0; // 初始阶段

    int STATE_EXPANDED = 1; // 完全展开

    int STATE_HIDDEN = 2; // 完全隐藏

    int STATE_SETTLING = 3; // 拖动

    void onShowPre();

    void onShowEnd();

    void onHidePre();

    void onHideEnd();

    void onShowing(@FloatRange(from = 0.0, to = 1.0) float offset, int oldSate, int newState);

    void onHiding(@FloatRange(from = 0.0, to = 1.0) float offset, int oldState, int newState);

    @IntDef({STATE_NONE, STATE_EXPANDED, STATE_HIDDEN, STATE_SETTLING})
    @interface State {
    }
}

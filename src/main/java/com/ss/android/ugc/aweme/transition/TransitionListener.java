package com.ss.android.ugc.aweme.transition;

/**
 * Receives the show/hide steps of a transition; DefaultTransitionListener ignores them all, so
 * implementers override only the steps they need.
 */
public interface TransitionListener extends ITransition {

    class DefaultTransitionListener implements TransitionListener {
        @Override
        public void onShowPre() {}

        @Override
        public void onShowEnd() {}

        @Override
        public void onHidePre() {}

        @Override
        public void onHideEnd() {}

        @Override
        public void onShowing(float offset, int oldSate, int newState) {}

        @Override
        public void onHiding(float offset, int oldState, int newState) {}
    }
}

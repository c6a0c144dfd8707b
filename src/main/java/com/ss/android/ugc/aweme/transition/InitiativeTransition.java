package com.ss.android.ugc.aweme.transition;

import androidx.annotation.NonNull;

public interface InitiativeTransition extends ITransition {

    /**
     * The same target must later be passed to endTransition.
     */
    void startTransition(ITransition target);

    /**
     * @param target 和 {@link #startTransition(ITransition)} 中的 {@link ITransition target} 参数相同
     */
    void endTransition(ITransition target);

    void setTransitionListener(@NonNull TransitionListener transitionListener);
}

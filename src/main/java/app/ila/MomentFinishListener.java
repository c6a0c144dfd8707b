/*
 * Adapts MomentFinishDelegate: the Finish override forwards code, flag and the possibly null
 * moments unchanged to handleFinish, which subclasses implement.
 */
package app.ila;

import com.bytedance.jalvivel.jni.MomentFinishDelegate;
import com.bytedance.jalvivel.jni.MomentVector;

import org.jetbrains.annotations.Nullable;

public abstract class MomentFinishListener extends MomentFinishDelegate {
    @Override
    public void Finish(int code, boolean flag, @Nullable MomentVector moments) {
        this.handleFinish(code, flag, moments);
    }

    public abstract void handleFinish(int code, boolean flag, @Nullable MomentVector moments);
}

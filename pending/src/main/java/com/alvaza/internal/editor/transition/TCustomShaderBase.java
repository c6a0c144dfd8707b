/*
 * Base for transitions drawn by a numbered shader handle between two groups. The constructor sets
 * the duration and the groups, writes the handle's effect params into native byte slot 65537, and
 * sets the clamp flag and a linear interpolator. updateHandles then publishes the front handle to
 * slot 4. init sizes the bounds to the output, and apply places both visuals with the MOVE
 * animation.
 */
package com.alvaza.internal.editor.transition;

import android.graphics.Rect;
import android.os.Parcel;

import com.alvaza.internal.editor.EnhanceVideoEditor;
import com.alvaza.internal.editor.modal.MGroup;
import com.alvaza.internal.editor.modal.T;
import com.alvaza.internal.editor.modal.VisualM;
import com.alvaza.internal.editor.utils.ParamBuffer;

import java.util.ArrayList;
import java.util.List;

public abstract class TCustomShaderBase extends T {
    protected TCustomShaderBase() {
    }

    @Override
    public synchronized void init(int width, int height, EnhanceVideoEditor editor) {
        super.init(width, height, editor);
        setBounds(new Rect(0, 0, getOutputWidth(), getOutputHeight()), null);
    }

    /**
     * The first rectangle tries the start visual's source rect, then its display rect, then the
     * whole output. The second skips the source rect, and updateHandles runs last.
     */
    @Override
    protected boolean apply(EnhanceVideoEditor editor) {
        getVisual().setAnimation(VisualM.AnimationType.MOVE, interpolator);
        Rect rect1 = getStartVisual(true).getSourceRect();
        if (rect1.isEmpty()) {
            rect1 = getStartVisual(true).getDisplayRect();
        }
        if (rect1.isEmpty()) {
            rect1.set(0, 0, getOutputWidth(), getOutputHeight());
        }

        getVisual().setOrigin(0, 0);
        getVisual().setBounds(rect1, null);

        getSecondVisual().setAnimation(VisualM.AnimationType.MOVE, interpolator);
        Rect rect2 = getEndVisual(true).getDisplayRect();
        if (rect2.isEmpty()) {
            rect2.set(0, 0, getOutputWidth(), getOutputHeight());
        }
        getSecondVisual().setBounds(rect2, null);
        getSecondVisual().setOrigin(0, 0);
        updateHandles();
        return true;
    }

    /**
     * The newest first-added handle sits at index 0, which is the one updateHandles publishes.
     */
    private List<Integer> handles = new ArrayList<>();

    /**
     * Only when not binding does the buffer index move to the handle, with negatives treated as 0.
     * A null effectParams is replaced by a fresh instance that the caller never receives.
     */
    private int bindParams(int handle, VisualM.EffectParams effectParams, ParamBuffer buffer, boolean bind) {
        if (!bind) {
            buffer.setIndex(handle < 0 ? 0 : handle);
        }
        if (effectParams == null) {
            effectParams = new VisualM.EffectParams();
        }
        effectParams.setType(effectType);
        effectParams.setBuffer(buffer);
        return handle;
    }

    /**
     * Binding clears slot 65537 so the buffer starts empty; otherwise it starts from the stored
     * bytes. The finally block writes the buffer back and releases it even when binding throws.
     */
    private int buildHandle(int handle, VisualM.EffectParams effectParams, boolean bind) {
        ParamBuffer buffer = ParamBuffer.acquire();
        try {
            if (bind) {
                native_setData(65537, null);
            } else {
                byte[] bytes = native_getByteArray(65537);
                if (bytes != null && bytes.length > 0) {
                    buffer.load(bytes, 0, bytes.length);
                }
            }
            return bindParams(handle, effectParams, buffer, bind);
        } finally {
            native_setData(65537, buffer.getBytes());
            buffer.release();
        }
    }

    protected TCustomShaderBase(MGroup g1, MGroup g2, int handle, int ms) {
        this(g1, g2, handle, null, ms);
    }

    protected TCustomShaderBase(MGroup g1, MGroup g2, int handle, VisualM.EffectParams effectParams, int ms) {
        super(g1, g2);
        setDuration(ms);
        setGroups(g1, g2);
        attachGroups(g1, g2);
        addHandle(handle, effectParams);
        setClamped(true);
        interpolator = VisualM.Interpolator.LINER;
    }

    protected void addHandle(int handle, VisualM.EffectParams effectParams) {
        addHandle(handle, effectParams, true);
        updateHandles();
    }

    /**
     * Only a first handle is recorded in the list; other handles just add their params to the
     * stored buffer.
     */
    protected void addHandle(int handle, VisualM.EffectParams effectParams, boolean first) {
        int handled = buildHandle(handle, effectParams, first);
        if (first) {
            handles.add(0, handled);
        }
    }

    protected void setClamped(boolean clamped) {
        if (clamped)
            setFlag(512L);
        else
            clearFlag(512L);
    }

    /**
     * Writes 0 when no handle is recorded.
     */
    protected void updateHandles() {
        native_setData(4, handles.size() > 0 ? handles.get(0) : 0L);
    }

    @Override
    protected void readFromParcel(Parcel in) {
        super.readFromParcel(in);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
    }
}

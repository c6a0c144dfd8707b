/*
 * Base for objects drawn by code instead of loaded media. The constructor registers a four-byte
 * little-endian source holding the media type at size 1x1, then makes the object static, looping
 * and at z-order 0. Subclasses implement the float-time draw, which the final integer draw reaches
 * after scaling.
 */
package com.alvaza.internal.editor.modal;

import android.graphics.Rect;

import com.alvaza.graphics.Canvas;
import com.alvaza.internal.editor.EnhanceVideoEditor;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * 自定义绘图
 */
public abstract class CustomDrawM extends ImageObject {
    private final float unit;

    private CustomDrawM() {
        unit = 1_0000_0000f;
    }

    @Override
    protected int getType(){
        return 8;
    }

    public CustomDrawM(int duration) {
        unit = 1_0000_0000f;
        ByteBuffer buffer = ByteBuffer.allocate(4);
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        ((Buffer) buffer).rewind();
        buffer.putInt(getMediaType());
        super.setMediaSourceBytes(buffer.array(), 1, 1);
        setDuration(duration);
        setZOrder(0);
        setAnimationType(VisualM.AnimationType.STATIC);
        setLoop(true);
    }

    @Override
    public final CustomDrawM setMediaSourceBytes(byte[] data, int width, int height) {
        throw new IllegalAccessError("Unsupport method `setMediaSourceBytes`");
    }

    @Override
    public void setSize(int width, int height, EnhanceVideoEditor ee) {
        super.setSize(width, height, ee);
        setWidth(width);
        setHeight(height);
        setBounds(new Rect(0,0,width,height));
    }

    public abstract void draw(Canvas canvas, float time);

    public final void draw(Canvas canvas, int time) {
        // For example, a time of 50,000,000 divided by unit 100,000,000 reaches the abstract draw
        // as 0.5.
        draw(canvas, time / unit);
    }

    @Override
    protected void finalize() throws Throwable {
        try {
            release();
        } finally {
            super.finalize();
        }
    }

}

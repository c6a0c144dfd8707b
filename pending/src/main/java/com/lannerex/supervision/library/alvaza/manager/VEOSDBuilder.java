/*
 * Adds to the recorder's OSDBuilder a public recording phase, which starts at header, and a
 * recorder time counter that subclasses use.
 */
package com.lannerex.supervision.library.alvaza.manager;

import android.content.Context;

import com.alvaza.recorder.api.OSDBuilder;

public abstract class VEOSDBuilder extends OSDBuilder {

    public enum OSDState {
        header,
        recording,
        end
    }

    public OSDState mState = OSDState.header;
    public int recorderTime = 0;

    public VEOSDBuilder(Context context, Boolean isArMode) {
        super(context);
    }

    public void setOSDState(OSDState state) {
        this.mState = state;
    }
}

/*
 * Gives a peer-channel manager one way to report device identifiers. Subclasses supply
 * getTokenResult, getUid and getSerialNumber, and the apdid, apdid-token, umid-token and utdid
 * getters here each read their field from a new getTokenResult call. getAntUserSessionInfo bundles
 * that token result with the uid and serial number, and subclasses implement init to set up
 * whatever backs the token result.
 */
package com.pelrilia.glasses.gate.apdid.impl;

import android.content.Context;

import com.pelrilia.glasses.gate.apdid.IApdidManager;
import com.pelrilia.glasses.gate.apdid.model.AntUserSessionInfo;
import com.pelrilia.glasses.gate.apdid.model.TokenResultWrapper;
import com.pelrilia.glasses.gate.common.PeerChannel;

public abstract class ApdidManagerBase extends PeerChannel implements IApdidManager {
    private final Context context;

    protected ApdidManagerBase(Context context) {
        this.context = context;
    }

    @Override
    public AntUserSessionInfo getAntUserSessionInfo() {
        AntUserSessionInfo antUserSessionInfo = new AntUserSessionInfo(this.getTokenResult());
        antUserSessionInfo.setUid(this.getUid());
        antUserSessionInfo.setSerialNumber(this.getSerialNumber());
        return antUserSessionInfo;
    }

    @Override
    public String getApdIdToken() {
        // Like the other identifier getters, this dereferences getTokenResult directly, so
        // subclasses must never return null from it.
        return getTokenResult().getApdidToken();
    }

    @Override
    public String getApdid() {
        return getTokenResult().getApdid();
    }

    public Context getContext() {
        return context;
    }

    abstract public String getSerialNumber();

    abstract public TokenResultWrapper getTokenResult();

    abstract public String getUid();

    @Override
    public String getUmidToken() {
        return getTokenResult().getUmidToken();
    }

    @Override
    public String getUtdid() {
        return getTokenResult().getUtdid();
    }

    abstract public void init();
}

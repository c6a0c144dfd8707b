// Stand-in for the closed Mi push SDK (com.xiaomi.mipush.sdk): the push channel switches, kept only.
package com.xiaomi.mipush.sdk;

public class PushConfiguration {
    private boolean openCOSPush, openFCMPush, openFTOSPush, openHmsPush;

    public void setOpenCOSPush(boolean open) { openCOSPush = open; }
    public void setOpenFCMPush(boolean open) { openFCMPush = open; }
    public void setOpenFTOSPush(boolean open) { openFTOSPush = open; }
    public void setOpenHmsPush(boolean open) { openHmsPush = open; }
}

/*
 * Holds one process-wide NetWorkInterface, set through setNetWorkAgentManager and read back by
 * getNetWorkInterface, with getInstance lazily creating the single holder under double-checked
 * locking.
 */
package com.alipay.util;

import com.alipay.api.NetWorkInterface;

public class NetWorkAgentManager {

    private NetWorkInterface netWorkInterface;
    private static volatile NetWorkAgentManager manager;

    public static NetWorkAgentManager getInstance() {
        if (manager == null) {
            synchronized (NetWorkAgentManager.class) {
                if (manager == null) {
                    manager = new NetWorkAgentManager();
                }
            }
        }
        return manager;
    }

    public NetWorkInterface getNetWorkInterface() {
        return netWorkInterface;
    }

    /**
     * Until this is called, getNetWorkInterface returns null.
     */
    public void setNetWorkAgentManager(NetWorkInterface netWorkInterface) {
        this.netWorkInterface = netWorkInterface;
    }
}

/*
 * Maps a ManagerType to a newly created IAGSConnectivityManager implementation; each call builds a
 * fresh instance, and an unhandled type yields null.
 */
package com.teldedor.connectivity.manager;

import com.teldedor.connectivity.IAGSConnectivityManager;

class ManagerFactory {


    public enum ManagerType {
        DEFAULT,//默认处理 不处理数据分包
        SPLIT//数据分包处理
    }

    static IAGSConnectivityManager getImpl(ManagerType type) {

        switch (type) {
            case SPLIT:
                return new SplitDataManagerImpl();
            case DEFAULT:
                return new DefaultManagerImpl();
            default:
                return null;
        }
    }
}

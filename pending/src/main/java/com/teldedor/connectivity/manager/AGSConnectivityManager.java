/*
 * Exposes one process-wide connectivity manager that forwards every interface call unchanged to an
 * implementation picked once through ManagerFactory. Callers get it with getInstance and only ever
 * talk to this wrapper. As a result, the chosen implementation's listener map, device wrapper and
 * waiting sync tasks are shared by all callers in the process.
 */
package com.teldedor.connectivity.manager;

import com.teldedor.connectivity.ConnectivityException;
import com.teldedor.connectivity.IAGSConnectivityManager;
import com.teldedor.connectivity.IAgentConnectable;
import com.teldedor.connectivity.IDeviceConnectable;
import com.teldedor.connectivity.OnReceivedListener;
import com.teldedor.connectivity.mode.AGSRequireData;
import com.teldedor.connectivity.mode.AGSResponseData;

import java.util.Map;

public class AGSConnectivityManager implements IAGSConnectivityManager {

    private IAGSConnectivityManager impl = null;

    private AGSConnectivityManager() {
        // SPLIT is fixed here, so every send is split into packets; switching to DEFAULT changes
        // the wire behaviour for all callers at once.
        impl = ManagerFactory.getImpl(ManagerFactory.ManagerType.SPLIT);
    }


    public static AGSConnectivityManager getInstance() {
        return manager;
    }

    @Override
    public void init(Map<String, String> params) {
        impl.init(params);
    }

    @Override
    public void addReceivedListener(String action, OnReceivedListener listener) {
        impl.addReceivedListener(action, listener);
    }

    @Override
    public void removeReceivedListener(String action, OnReceivedListener listener) {
        impl.removeReceivedListener(action, listener);
    }

    @Override
    public void initDeviceConnectable(IDeviceConnectable connectable) {
        impl.initDeviceConnectable(connectable);
    }

    @Override
    public void initAgentConnectable(IAgentConnectable connectable) {
        impl.initAgentConnectable(connectable);
    }

    @Override
    public void asyncSendData(AGSRequireData data) throws ConnectivityException {
        impl.asyncSendData(data);
    }

    @Override
    public AGSResponseData sendData(AGSRequireData data) throws ConnectivityException {
        return impl.sendData(data);
    }

    @Override
    public String onDataReceived(String strParams) throws ConnectivityException {
        return impl.onDataReceived(strParams);
    }

    @Override
    public int getDeviceConnectStatus() {
        return impl.getDeviceConnectStatus();
    }

    /**
     * Created eagerly during class initialization, and the constructor reads no other static
     * state, so getInstance always returns this same object.
     */
    private static final AGSConnectivityManager manager = new AGSConnectivityManager();
}

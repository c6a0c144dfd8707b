/*
 * Receives batches of scanned BleData results and scan failure codes.
 */
package com.alipay.InnerBleApi.ble;

import java.util.ArrayList;

public interface BleListener {

    /**
     * 读取到外设的结果
     * 
     * @param datas
     */
    void searchData(ArrayList<BleData> datas, boolean hasFilterToReportAll);

    void onScanFailed(int errorCode);
}

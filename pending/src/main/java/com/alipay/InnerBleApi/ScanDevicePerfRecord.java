/*
 * Records timestamps for the stages of a BLE pay flow in one shared instance, turns them into
 * millisecond costs, and reports and logs those costs. A typical run calls reset, then
 * startBlePay, startLoadModel/loadModelEnd and startEntranceBroadcast/entranceBroadcastSuccess,
 * then the first-event markers, and finally blePayEnd. Most costs are measured from the entrance
 * broadcast success timestamp, so entranceBroadcastSuccess has to run before the events it is
 * compared with. A value of -1 means a stage was not recorded. Most methods are synchronized; the
 * few that are not read or write single volatile fields.
 */
package com.alipay.InnerBleApi;

import com.alipay.InnerBleApi.ble.BleData;
import com.alipay.log.ScanxBizTracking;
import com.alipay.util.LocalLogUtils;

import java.util.LinkedHashMap;
import java.util.Map;

public class ScanDevicePerfRecord {

    private final static String TAG = "ScanDevicePerfRecod";
    /**
     * Created eagerly, so every caller of getInstance reads and writes the same timestamps.
     */
    private final static ScanDevicePerfRecord m_instance = new ScanDevicePerfRecord();

    /**
     * Start and first-event timestamps in epoch milliseconds; -1 means not yet recorded, and reset
     * puts every field back to this state.
     */
    private volatile long m_startBlePayTimeStamp = -1;
    private volatile long m_startLoadModelTimeStamp = -1;
    private volatile long m_startEntranceBroadcastTimeStamp = -1;
    private volatile long m_entranceBroadcastSuccessTimeStamp = -1;
    private volatile long m_receivefirstBleDataTimeStamp = -1;
    private volatile long m_receivefirstRpcDataTimeStamp = -1;

    /**
     * First-occurrence guards: once set, later calls to the matching marker keep the earlier
     * timestamp until reset clears the flag.
     */
    private volatile boolean m_firstRpcData = false;
    private volatile boolean m_firsterBledata = false;

    private volatile long m_firstDetectLightSuccessTimeStamp = -1;
    private volatile boolean m_hasDetectLight = false;
    private volatile boolean m_hasMatchSuccess = false;

    private volatile boolean m_hasFirstFrame = false;

    /**
     * Derived durations in milliseconds; -1 means not computed.
     */
    private volatile long m_loadModelCost = -1;
    private volatile long m_blePayCost = -1;
    private volatile long m_entranceBroadcastCost = -1;
    private volatile long m_firstBleDataCost = -1;
    private volatile long m_receiveFirstRpcDataCost = -1;
    private volatile long m_openAlg2FirstFrameCost = -1;
    private volatile long m_firstDetectLightSuccessCost = -1;
    private volatile long m_firstLightFrame2MatchSuccessCost = -1;
    private volatile long m_receiveBleData2matchSuccessCost = -1;
    private volatile long m_startBleScan2receiveBledataCost = -1;


    private ScanDevicePerfRecord() {

    }

    public static ScanDevicePerfRecord getInstance() {
        return m_instance;
    }

    /**
     * Fills in the costs that depend on the end of the flow, then reports them and logs them.
     */
    public synchronized void blePayEnd() {
        m_blePayCost = System.currentTimeMillis() - m_startBlePayTimeStamp;
        // Computed even when no light was detected; in that case the -1 timestamp minus the
        // broadcast success time produces a negative value.
        m_firstDetectLightSuccessCost = this.m_firstDetectLightSuccessTimeStamp - this.m_entranceBroadcastSuccessTimeStamp;

        // If no BLE data arrived, -1 is passed straight through so the report shows -1. Example:
        // broadcast success at 1000 and first BLE data at 1250 give a cost of 250.
        if (this.m_receivefirstBleDataTimeStamp > -1) {
            m_firstBleDataCost = this.m_receivefirstBleDataTimeStamp - this.m_entranceBroadcastSuccessTimeStamp;
        } else {
            m_firstBleDataCost = this.m_receivefirstBleDataTimeStamp;
        }

        // Uses the same -1 passthrough rule for the first RPC data.
        if (this.m_receivefirstRpcDataTimeStamp > -1) {
            this.m_receiveFirstRpcDataCost = m_receivefirstRpcDataTimeStamp - m_entranceBroadcastSuccessTimeStamp;
        } else {
            m_receiveFirstRpcDataCost = m_receivefirstRpcDataTimeStamp;
        }

        // LinkedHashMap keeps these keys in insertion order in the report.
        // firstLightFrame2MatchSuccessCost is written only to the log line, not to this map.
        Map<String, String> messageMap = new LinkedHashMap<String, String>();
        messageMap.put("loadModelCost", String.valueOf(m_loadModelCost));
        messageMap.put("entranceBroadcastCost", String.valueOf(m_entranceBroadcastCost));
        messageMap.put("firstBleDataCost", String.valueOf(m_firstBleDataCost));
        messageMap.put("receiveFirstRpcDataCost", String.valueOf(m_receiveFirstRpcDataCost));
        messageMap.put("openAlg2FirstFrameCost", String.valueOf(m_openAlg2FirstFrameCost));
        messageMap.put("firstDetectLightSuccessCost", String.valueOf(m_firstDetectLightSuccessCost));

        messageMap.put("receiveBleData2matchSuccessCost", String.valueOf(m_receiveBleData2matchSuccessCost));
        messageMap.put("startBleScan2receiveBledataCost", String.valueOf(m_startBleScan2receiveBledataCost));

        messageMap.put("blePayCost", String.valueOf(m_blePayCost));

        ScanxBizTracking.mdapReport(ScanxBizTracking.EventId.SCAN_DEV_COST, messageMap);

        LocalLogUtils.i(TAG, "blePayCostReport enter," +
                "m_loadModelCost = " + m_loadModelCost +
                ",m_entranceBroadcastCost =" + m_entranceBroadcastCost +
                ",m_firstBleDataCost =" + m_firstBleDataCost +
                ",m_receiveFirstRpcDataCost =" + m_receiveFirstRpcDataCost +
                ",m_openAlg2FirstFrameCost =" + m_openAlg2FirstFrameCost +
                ",m_firstDetectLightSuccessCost = " + m_firstDetectLightSuccessCost +
                ",m_firstLightFrame2MatchSuccessCost = " + m_firstLightFrame2MatchSuccessCost +
                ",m_receiveBleData2matchSuccessCost = " + m_receiveBleData2matchSuccessCost +
                ",m_startBleScan2receiveBledataCost = " + m_startBleScan2receiveBledataCost +
                ",m_blePayTotalCost =" + m_blePayCost
        );
    }

    /**
     * Only the first call after reset stores a timestamp; blePayEnd and
     * reviceBleData2matchSuccessCost later measure against it.
     */
    public synchronized void detectLightFirstFrame() {
        LocalLogUtils.i(TAG, "detectLightFirstFrame");

        if (this.m_hasDetectLight == false) {
            this.m_firstDetectLightSuccessTimeStamp = System.currentTimeMillis();
            m_hasDetectLight = true;
        }
    }

    /**
     * Sets the base timestamp for the first-frame, first-data and first-RPC costs. If
     * startEntranceBroadcast was not called, the start is -1 and the cost comes out as the current
     * time plus one.
     */
    public synchronized void entranceBroadcastSuccess() {
        this.m_entranceBroadcastSuccessTimeStamp = System.currentTimeMillis();
        this.m_entranceBroadcastCost = m_entranceBroadcastSuccessTimeStamp - m_startEntranceBroadcastTimeStamp;
    }

    /**
     * Returns the cost from the most recent match, because each reviceBleData2matchSuccessCost
     * call overwrites it.
     */
    public synchronized long getAlgoCost() {
        return this.m_receiveBleData2matchSuccessCost;
    }

    public synchronized long getEntranceBroadcastCost() {
        return m_entranceBroadcastCost;
    }

    public synchronized long getReceiveFirstBleDataCost() {
        return m_firstBleDataCost;
    }

    public synchronized long getReceiveFirstRpcDataCost() {
        return m_receiveFirstRpcDataCost;
    }

    /**
     * Not synchronized; it reads a single volatile field.
     */
    public long getStartBlePayTime() {
        return m_startBlePayTimeStamp;
    }

    /**
     * Stays -1 until blePayEnd has run.
     */
    public synchronized long getTotalCost() {
        return this.m_blePayCost;
    }

    /**
     * Requires startLoadModel first. Example: a start at 5000 and an end at 5300 give 300.
     */
    public void loadModelEnd() {
        m_loadModelCost = System.currentTimeMillis() - m_startLoadModelTimeStamp;
    }

    /**
     * Measured from broadcast success. Example: success at 1000 and the first frame at 1400 give
     * 400; later frames change nothing until reset.
     */
    public synchronized void onReceiveCameraFrame() {
        if (this.m_hasFirstFrame == false) {
            this.m_openAlg2FirstFrameCost = System.currentTimeMillis() - this.m_entranceBroadcastSuccessTimeStamp;
            m_hasFirstFrame = true;
        }
    }

    /**
     * Logs the guard flag on every call, but stores the time only on the first call.
     */
    public synchronized void receiveBledata() {
        LocalLogUtils.i(TAG, "receiveBledata,m_firsterBledata = " + m_firsterBledata);
        if (this.m_firsterBledata == false) {
            this.m_receivefirstBleDataTimeStamp = System.currentTimeMillis();
            m_firsterBledata = true;
        }
    }

    /**
     * Records only the first RPC arrival; blePayEnd converts it into a cost.
     */
    public synchronized void receiveRpcData() {
        if (this.m_firstRpcData == false) {
            this.m_receivefirstRpcDataTimeStamp = System.currentTimeMillis();
            m_firstRpcData = true;
        }
    }

    /**
     * Clears every timestamp, cost and guard flag so the next flow starts with no leftover
     * first-event state.
     */
    public synchronized void reset() {
        this.m_startBlePayTimeStamp = -1;
        this.m_blePayCost = -1;

        this.m_startLoadModelTimeStamp = -1;
        this.m_loadModelCost = -1;

        this.m_startEntranceBroadcastTimeStamp = -1;
        this.m_entranceBroadcastCost = -1;

        this.m_receivefirstBleDataTimeStamp = -1;

        this.m_firstDetectLightSuccessTimeStamp = -1;

        this.m_firstLightFrame2MatchSuccessCost = -1;
        m_firsterBledata = false;
        m_hasDetectLight = false;
        m_hasMatchSuccess = false;
        this.m_receiveBleData2matchSuccessCost = -1;

        this.m_entranceBroadcastSuccessTimeStamp = -1;
        this.m_firstBleDataCost = -1;
        this.m_firstDetectLightSuccessCost = -1;

        this.m_receivefirstRpcDataTimeStamp = -1;
        this.m_receiveFirstRpcDataCost = -1;
        this.m_firstRpcData = false;
        this.m_openAlg2FirstFrameCost = -1;
        this.m_hasFirstFrame = false;
        this.m_startBleScan2receiveBledataCost = -1;
    }

    /**
     * Every call overwrites the latest match cost, using the BleData's own timestamp. Example:
     * data at 2000 matched at 2150 gives 150. Only the first match after reset also records
     * light-to-match and broadcast-to-data costs.
     */
    public synchronized void reviceBleData2matchSuccessCost(BleData bleData) {
        long curTime = System.currentTimeMillis();
        m_receiveBleData2matchSuccessCost = curTime - bleData.getTimeMillis();

        if (m_hasMatchSuccess == false) {
            this.m_firstLightFrame2MatchSuccessCost = curTime - m_firstDetectLightSuccessTimeStamp;
            this.m_startBleScan2receiveBledataCost = bleData.getTimeMillis() - m_entranceBroadcastSuccessTimeStamp;
            m_hasMatchSuccess = true;
        }

        LocalLogUtils.i(TAG, "reviceBleData2matchSuccessCost," +
                "bleData time = " + bleData.getTimeMillis() +
                ",curTime = " + curTime +
                ",m_receiveBleData2matchSuccessCost = " + m_receiveBleData2matchSuccessCost +
                ",m_startBleScan2receiveBledataCost = " + m_startBleScan2receiveBledataCost
        );
    }

    /**
     * Not synchronized; blePayEnd computes the total from this value.
     */
    public void startBlePay() {
        m_startBlePayTimeStamp = System.currentTimeMillis();
    }

    /**
     * Start of the interval that entranceBroadcastSuccess closes.
     */
    public synchronized void startEntranceBroadcast() {
        m_startEntranceBroadcastTimeStamp = System.currentTimeMillis();
    }

    /**
     * Not synchronized; loadModelEnd subtracts this value.
     */
    public void startLoadModel() {
        m_startLoadModelTimeStamp = System.currentTimeMillis();
    }


}

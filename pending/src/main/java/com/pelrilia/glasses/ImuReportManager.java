/*
 * Bridges IMU sensor data from the connectivity layer to the routing service. registerIMUReport,
 * called during initSDK, listens for the ACTION_SYNC_IMU_DATA action. imuReport wraps each
 * non-null message as route text data and uploads it, and the listener answers with an "ACK"
 * response.
 */
package com.pelrilia.glasses;

import com.pelrilia.glasses.framework.log.Logger;
import com.pelrilia.glasses.services.route.AGSServicesRouteManager;
import com.pelrilia.glasses.services.route.model.sub.RouteTextData;
import com.teldedor.connectivity.OnReceivedListener;
import com.teldedor.connectivity.manager.AGSConnectivityManager;
import com.teldedor.connectivity.mode.AGSRequireData;
import com.teldedor.connectivity.mode.AGSResponseData;

import java.util.HashMap;

public class ImuReportManager {
  private static String TAG = "ImuReportManager";

  /**
   * Both the agentId and the ext flag mark the payload as IMU data; the content is passed on
   * exactly as received.
   */
  private static void imuReport(String data) {
    RouteTextData routeTextData = new RouteTextData();
    Logger.debug(TAG, "imuReport，data = " + data);
    routeTextData.agentId = "isSensorIMU";
    routeTextData.content = data;
    routeTextData.extInfo = new HashMap<>();
    routeTextData.extInfo.put("isSensorIMU", "true");
    AGSServicesRouteManager.getInstance().uploadData(routeTextData);
  }

  public static void registerIMUReport() {
    Logger.debug(TAG, "addReceivedListener ACTION_SYNC_IMU_DATA");
    AGSConnectivityManager.getInstance().addReceivedListener("ACTION_SYNC_IMU_DATA",
      new OnReceivedListener() {
        @Override
        public AGSResponseData onReceiveData(AGSRequireData data) {
          // A null message uploads nothing and returns no response.
          if (data == null) {
            Logger.error(TAG, "[onReceiveData::ACTION_SYNC_IMU_DATA] empty data");
            return null;
          }
          Logger.debug(TAG, "[onReceiveData::ACTION_SYNC_IMU_DATA],data = " + data.data);
          imuReport(data.data);
          //返回网关体协议
          AGSResponseData ret = new AGSResponseData();
          ret.data = "ACK";
          return ret;
        }
      });
  }
}

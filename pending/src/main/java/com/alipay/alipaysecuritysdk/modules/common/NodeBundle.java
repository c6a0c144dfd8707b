/*
 * Builds one set of device, environment, location, SDK, sensor, user-agent and user node models
 * from a context. It keeps seven of them in fields and can start sensor collection.
 */
package com.alipay.alipaysecuritysdk.modules.common;

import android.content.Context;

import com.alipay.alipaysecuritysdk.rds.v2.model.AlipayNodeModel;
import com.alipay.alipaysecuritysdk.rds.v2.model.DevNodeModel;
import com.alipay.alipaysecuritysdk.rds.v2.model.EnvNodeModel;
import com.alipay.alipaysecuritysdk.rds.v2.model.LocNodeModel;
import com.alipay.alipaysecuritysdk.rds.v2.model.RootNodeModel;
import com.alipay.alipaysecuritysdk.rds.v2.model.SdkNodeModel;
import com.alipay.alipaysecuritysdk.rds.v2.model.SensorNodeModel;
import com.alipay.alipaysecuritysdk.rds.v2.model.TaobaoNodeModel;
import com.alipay.alipaysecuritysdk.rds.v2.model.UaNodeModel;
import com.alipay.alipaysecuritysdk.rds.v2.model.UsrNodeModel;

public class NodeBundle {
    public DevNodeModel devNode;
    public EnvNodeModel envNode;
    public LocNodeModel locNode;
    public SdkNodeModel sdkNode;
    public SensorNodeModel sensorNode;
    public UaNodeModel uaNode;
    public UsrNodeModel usrNode;

    /**
     * The first five strings go to DevNodeModel, and the last five go to UsrNodeModel in order.
     */
    public NodeBundle(Context context, String appNameOrAppKeyOrUrl, String btmOrToken, String bizNameOrModeOrKey, String flag, String contentOrNothing, String tbMpaasApdKeyOrNothing, String encryptedImeiInput, String levelOrForbiddenFlag, String flagOrSwitchToken, String isFirstOpenOrNothing, boolean collectSensor) {
        // Three of the node models are built here without being kept in a field.
        new AlipayNodeModel(context);
        this.devNode = new DevNodeModel(context, appNameOrAppKeyOrUrl, btmOrToken, bizNameOrModeOrKey, flag, contentOrNothing);
        this.envNode = new EnvNodeModel(context);
        this.locNode = new LocNodeModel(context);
        new RootNodeModel(context);
        this.sdkNode = new SdkNodeModel(context);
        this.sensorNode = new SensorNodeModel(context);
        new TaobaoNodeModel(context);
        this.uaNode = new UaNodeModel(context);
        this.usrNode = new UsrNodeModel(context, tbMpaasApdKeyOrNothing, encryptedImeiInput, levelOrForbiddenFlag, flagOrSwitchToken, isFirstOpenOrNothing);
        // Sensor collection starts only after every model is built, and only when requested.
        if (collectSensor) {
            this.sensorNode.start(context);
        }
    }
}

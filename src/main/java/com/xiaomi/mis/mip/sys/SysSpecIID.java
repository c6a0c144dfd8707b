/*
 * Constants that address the internal module's service, its properties, actions and the publisher
 * status event, in both dotted string form and short integer form.
 */
package com.xiaomi.mis.mip.sys;

public class SysSpecIID {

    //模块iid
    public static final int IID_MODULE_INNER = 0;

    //service iid
    public static final int SHORT_IID_SERVICE_INNER = 1;

    public static final String IID_PROP_DEVICE_LOST = "0.1.5";
    public static final String IID_PROP_DEVICE_LOST_DES = "Mis Internal Phone.Device Lost";

    /**
     * "0.1.1" pairs with the numeric ids 0, 1 and 1 that SysSpecPublisherStatusEvent sets as miid,
     * siid and eiid.
     */
    public static final String IID_PUBLISHER_STATUS_EVENT = "0.1.1";
    public static final int SHORT_IID_PUBLISHER_STATUS_EVENT = 1;
    public static final String IID_GET_DDF_ACTION = "0.1.2";
    public static final String IID_GET_DDF_IID_ACTION = "0.1.3";
    public static final String IID_GET_POPIN_STATUS = "0.1.4";

    /**
     * 模块描述
     */
    private static final String MIS_INTERNAL_PHONE_MODULE_DESC = "Mis Internal Phone";

}

package com.xiaomi.mis.listener

/**
 * use to publish a module/service to remote peers, and to subscribe to remote device state.
 *
 */
interface ISpecSubPub {

    fun registerSpecPublish(
        moduleIid: String?,
        serviceIid: String?,
        receive: ISpecControlleeListener?
    ): Int

    /**
     * Takes the same arguments as registerSpecPublish, which it undoes.
     */
    fun unregisterSpecPublish(
        moduleIid: String?,
        serviceIid: String?,
        receive: ISpecControlleeListener?
    ): Int

    /**
     * @param targetNamespacePatternFilter: namespace list to subscribe
     */
    fun subscribeDeviceState(targetNamespacePatternFilter: List<String>?): Int

    /**
     * Takes no namespace filter, so it ends the whole subscription.
     */
    fun unsubscribeDeviceState(): Int
}

/*
 * Keeps the current account's bound Bluetooth devices in an ObjectBox box of BlueDevice rows, each
 * tagged with the account id from AccountManager2, and every query here filters on that id.
 * Readers hand out BondDevice copies made by toBondDevice, while writers change BlueDevice rows in
 * place and put them back. Saving, removing and server sync all work on the rule that one row per
 * account is flagged as last connected, and checkLastConnectDevice repairs that flag after
 * removals and syncs. Observers get live query results through ObjectBox subscriptions, and the
 * returned DataSubscription is what stops them.
 */
package com.lannerex.lib.channel.tools

import account.AccountManager2
import com.google.gson.Gson
import com.lannerex.lib.channel.commands.wifi.WifiAPData
import com.lannerex.lib.channel.model.DeviceCodeChecker
import com.lannerex.supervision.library.base.basecommon.tools.MMKVUtils
import com.lannerex.supervision.library.db.DbHelper
import com.lannerex.supervision.library.db.bean.bluedevice.BlueDevice
import com.lannerex.supervision.library.db.bean.bluedevice.BlueDevice_
import com.lannerex.supervision.library.db.bean.bluedevice.BondDevice
import com.lannerex.supervision.library.db.bean.bluedevice.toBlueDevice
import com.lannerex.supervision.library.db.equalTo
import io.objectbox.Box
import io.objectbox.BoxStore
import io.objectbox.query.QueryBuilder
import io.objectbox.reactive.DataSubscription
import timber.log.Timber

object BlueDeviceDbHelper {

    /**
     * The store is fetched from DbHelper on first use, so nothing touches the database until a
     * method here runs.
     */
    private val boxStore: BoxStore by lazy {
        DbHelper.getBoxStore()
    }

    private val boxFor: Box<BlueDevice> by lazy {
        boxStore.boxFor(BlueDevice::class.java)
    }

    /**
     * Read again on each access, so a switch of account changes which rows later calls see; a
     * subscription already built keeps the id it was built with.
     */
    private val userId: String
        get() = AccountManager2.getUserId()

    //------------------------------------设备表相关------------------------------------
    private val strOrder = QueryBuilder.StringOrder.CASE_SENSITIVE
    //重新确保只有一个设备的状态为最近的设备
    private fun checkLastConnectDevice() {
        Timber.d("checkLastConnectDevice")
        // When no row is flagged, the first row found gets the flag; when several are flagged, all
        // but the first of them are cleared, for example flags [F,T,T] become [F,T,F]. lastList
        // holds the same objects as allDeviceList, so putting the full list writes the changes.
        val allDeviceList = boxFor.query().equal(BlueDevice_.useId, userId, strOrder).build().find()
        // An account with no rows has nothing to repair.
        if (allDeviceList.isEmpty()) return
        val lastList = allDeviceList.filter { it.isLastConnected }
        if (lastList.isEmpty()) {
            allDeviceList.first().apply {
                this.isLastConnected = true
            }
            boxFor.put(allDeviceList)
        } else if (lastList.size > 1){
            // Starts at 1 so the first flagged row keeps its flag.
            for (i in 1 until lastList.size) {
                lastList[i].apply {
                    this.isLastConnected = false
                }
            }
            boxFor.put(allDeviceList)
        }
    }

    //将 BlueDevice 转换为 BondDevice
    fun BlueDevice.toBondDevice(): BondDevice = BondDevice(
        apiLevel = apiLevel,
        deviceId = deviceId,
        model = model,
        nickname = nickname,
        sn = sn,
        irKey = irKey,
        tokenKey = tokenKey,
        deviceStatus = deviceStatus,
        mac = mac ?: "",
        glassesFrameKey = glassesFrameKey ?: "",
        phoneId = phoneId ?: "",
        miWearDevice = miWearDevice ?: "",
        sid = sid ?: "",
        miWearModel = miWearModel ?: "",
        isLastConnected = isLastConnected,
    )
    fun updateBondDevice(deviceId: Long, block: (BlueDevice) -> Unit) {
        Timber.d("updateBondDevice deviceId %s", deviceId)
        // If no row matches the account and device id, block is never called and nothing is
        // written.
        val firstOrNull = boxFor.query()
            .equal(BlueDevice_.useId, userId, strOrder)
            .equal(BlueDevice_.deviceId, deviceId)
            .build()
            .findFirst()
        Timber.d("updateBondDevice before %s", firstOrNull)
        firstOrNull?.let {
            // block receives the stored entity itself, so any field it sets is saved by the put
            // below.
            block(it)
            Timber.d("updateBondDevice after Modify %s", it)
            boxFor.put(it)
        }
    }

    fun clearUserAllDevice() {
        // Only the current account's rows are deleted; rows of other accounts stay.
        val findList = boxFor.query().equal(BlueDevice_.useId, userId, strOrder).build().find()
        Timber.d("clearUserAllDevice %s", findList)
        if (findList.isNotEmpty()) {
            boxFor.remove(findList)
        }
    }

    fun observeDeviceList(action: (List<BlueDevice>) -> Unit): DataSubscription {
       // The observer runs with the current result when subscribed and again after the box
       // changes; each result is copied into a new list before action sees it.
       return boxFor.query()
           .equal(BlueDevice_.useId, userId, strOrder)
           .build().subscribe().observer {
               action(it.toMutableList())
           }
    }

    fun getAllBondDeviceList2(): List<BlueDevice> {
        // Returns the entities themselves, not BondDevice copies.
        val list = boxFor.query().equal(BlueDevice_.useId, userId, strOrder).build().find()
        val result = list.toMutableList()
        Timber.d("getAllBondDeviceList() %s", result)
        return result
    }


    //通过did查询绑定设备
    fun getBondDevice(deviceId: Long): BondDevice? {
        Timber.d("getBondDevice deviceId %s", deviceId)
        val result = boxFor.query().equal(BlueDevice_.useId, userId, strOrder)
            .equal(BlueDevice_.deviceId, deviceId)
            .build().findFirst()
        Timber.d("getBondDevice find %s", result)
        return result?.toBondDevice()
    }

    //通过model查询绑定设备
    fun getBondDeviceByModel(model: String? = null): BondDevice? {
        // Only rows flagged as last connected count, and a given model narrows them further. With
        // model null this gives the account's last connected device of any model; with a model it
        // gives null when the last connected row has another model.
        var querybuilder = boxFor.query().equal(BlueDevice_.useId, userId, strOrder)
        val result = model?.let {
            querybuilder.equalTo(BlueDevice_.model, it).equal(BlueDevice_.isLastConnected, true).build().find()
        } ?: querybuilder.equal(BlueDevice_.isLastConnected, true).build().find()
        Timber.d("getBondDevice size = %s", result.size)
        return result.firstOrNull()?.toBondDevice()
    }

    fun getBondDeviceByDid(deviceId: Long): BondDevice? {
        Timber.d("getBondDeviceByDid deviceId %s", deviceId)
        // Same lookup as getBondDevice.
        val result = boxFor.query().equal(BlueDevice_.useId, userId, strOrder)
            .equal(BlueDevice_.deviceId, deviceId).build().findFirst()
        Timber.d("getBondDeviceByDid %s", result)
        return result?.toBondDevice()
    }

    fun getBondDeviceByMiWearDid(did: String): BondDevice? {
        Timber.d("getBondDeviceByMiWearDid did %s", did)
        // The given id is matched against the sid column, not deviceId.
        val result = boxFor.query().equal(BlueDevice_.useId, userId, strOrder)
            .equalTo(BlueDevice_.sid, did).build().findFirst()
        Timber.d("getBondDeviceByDid %s", result)
        return result?.toBondDevice()
    }

    fun getBondDeviceByMac(mac: String): BondDevice? {
        val result = boxFor.query().equal(BlueDevice_.useId, userId, strOrder)
            .equalTo(BlueDevice_.mac, mac).build().findFirst()
        Timber.d("getBondDeviceByMac %s", result)
        return result?.toBondDevice()
    }

    /**
     * With no model, this is the last connected device of any model.
     */
    fun getDefaultBondDevice() = getBondDeviceByModel()

    /**
     * Null unless the last connected device has the model code from DeviceCodeChecker.
     */
    fun getBondDeviceOfCurrentModel() = getBondDeviceByModel(DeviceCodeChecker.getDefaultCode())

    fun getWifiData(): WifiAPData? {
        val querybuilder = boxFor.query().equal(BlueDevice_.useId, userId, strOrder)
        // Same filter as getBondDeviceOfCurrentModel, but the row's wifiData JSON is parsed into
        // WifiAPData with Gson; no matching row gives null.
        val device = querybuilder.equalTo(BlueDevice_.model, DeviceCodeChecker.getDefaultCode())
            .equal(BlueDevice_.isLastConnected, true)
            .build().findFirst()
        val result = device?.let {
            Gson().fromJson(it.wifiData, WifiAPData::class.java)
        }
        Timber.d("getWifiData %s", result)
        return result
    }

    fun observeLastConnectedDevice(action: (BondDevice?) -> Unit) : DataSubscription {
        // Only the first last-connected row is passed on, or null when there is none, on each
        // change.
        val result = boxFor.query().equal(BlueDevice_.useId, userId, strOrder).and().equal(BlueDevice_.isLastConnected, true)
            .build().subscribe().observer {
                action(it.firstOrNull()?.toBondDevice())
            }
        return result
    }

    fun removeDevice(deviceId: Long) {
        Timber.d("remove deviceId :"+deviceId)
        val firstOrNull = boxFor.query().equal(BlueDevice_.useId, userId, strOrder).equal(
            BlueDevice_.deviceId, deviceId
        ).build().findFirst()
        Timber.d("current device :"+firstOrNull)
        // An unknown id removes nothing and leaves the flags as they are.
        firstOrNull ?: return
        boxFor.remove(firstOrNull)
        // The entity still holds its loaded flag after removal, so removing the last connected
        // device hands the flag to one of the remaining rows.
        if (firstOrNull.isLastConnected) {
            checkLastConnectDevice()
        }
    }

    //保存设备
    fun saveBondDevice(bondDevice: BondDevice) {
        val startTime = System.currentTimeMillis()
        Timber.d("saveBondDevice %s begin", bondDevice)
        // All of the account's rows are loaded so the flag can be cleared on each one and written
        // in one put.
        val list = boxFor.query().equal(BlueDevice_.useId, userId, strOrder).build().find()
        val firstOrNull = list.firstOrNull { bondDevice.deviceId == it.deviceId }
        //最近连接标签处理 将全部恢复为false 等后面重新设置
        list.forEach {
            it.isLastConnected = false
        }
        // For a known device only the fields below are copied; sn, model, glassesFrameKey, sid and
        // deviceStatus keep their stored values.
        if (firstOrNull != null) {
            firstOrNull.apply {
                //最近连接设置为true
                this.isLastConnected = true
                //同步昵称
                this.nickname = bondDevice.nickname
                //同步apiLevel
                this.apiLevel = bondDevice.apiLevel
                //同步tokenKey
                this.tokenKey = bondDevice.tokenKey
                //同步irkey
                this.irKey = bondDevice.irKey
                //同步mac
                this.mac = bondDevice.mac
                //同步miWearDevice
                this.miWearDevice = bondDevice.miWearDevice
                this.miWearModel = bondDevice.miWearModel
                this.phoneId = bondDevice.phoneId
            }
            Timber.d("saveBondDevice 数据库有 更新数据 %s", firstOrNull)
            // Putting the whole list writes both the cleared flags and the updated row.
            boxFor.put(list)
        } else {
            // A new device is tagged with the account and flagged as bound and last connected,
            // then added at the front so one put stores it with the cleared rows.
            val blueDevice = bondDevice.toBlueDevice().apply {
                this.useId = userId
                this.isBond = true
                //将最近连接设置为true
                this.isLastConnected = true
            }
            Timber.d("saveBondDevice 数据库没有 %s", blueDevice)
            list.add(0, blueDevice)
            boxFor.put(list)
        }

        Timber.d("saveBondDevice %s 耗时 %s", bondDevice, System.currentTimeMillis() - startTime)
    }
    /**
     * These prefixes are joined with a device mac to form MMKV keys whose two stored times decide
     * whether the server's nickname replaces the local one.
     */
    private const val UPDATE_TIME_PREFIX = "update_time_"
    private const val NOW_TIME_PREFIX = "now_time_"
    /**
     * Reconciles the local rows with the server's list: the scope is one model's rows when model
     * is given, otherwise all of the account's rows. Changed rows are updated, rows the server
     * lacks are deleted, new server devices are inserted, and the last-connected flag is repaired.
     * A null or empty list deletes every row in scope.
     */
    fun syncDeviceFromServer(list: List<BondDevice>?, model: String? = null, batch: Boolean = true) {
        //查询列表数据
        val deviceListInDB = model?.let { model ->
            boxFor.query().equal(BlueDevice_.useId, userId, strOrder)
                .equalTo(BlueDevice_.model, model).build().find()
        } ?: run {
            boxFor.query().equal(BlueDevice_.useId, userId, strOrder).build().find()
        }
        if (!list.isNullOrEmpty()) {
            //需要修改的部分
            val earIds = deviceListInDB.map {
                it.deviceId
            }.toMutableList()
            val netEarIds = list.map {
                it.deviceId
            }.toMutableList()

            //将不一致的数据同步到数据库
            val needUpdateListFromNet = mutableListOf<BlueDevice>()
            deviceListInDB.forEach {
                // A server entry matches a row only when deviceId and sid both agree and at least
                // one compared field differs, so identical entries cause no write and a row whose
                // sid differs from the server's is not updated here.
                val deviceFromNet = list.firstOrNull { deviceFromNet ->
                    deviceFromNet.deviceId == it.deviceId
                            && deviceFromNet.sid == it.sid
                            && !(it.nickname == deviceFromNet.nickname
                            && it.irKey == deviceFromNet.irKey
                            && it.tokenKey == deviceFromNet.tokenKey
                            && it.mac == deviceFromNet.mac
                            && it.sn == deviceFromNet.sn
                            && it.glassesFrameKey == deviceFromNet.glassesFrameKey
                            && it.miWearDevice == deviceFromNet.miWearDevice
                            && it.miWearModel == deviceFromNet.miWearModel
                            && it.model == deviceFromNet.model
                            && it.phoneId == deviceFromNet.phoneId)
                }
                deviceFromNet?.let { deviceNet ->
                    val nowTime = MMKVUtils.getLong(NOW_TIME_PREFIX + deviceNet.mac)
                    val updateTime = MMKVUtils.getLong(UPDATE_TIME_PREFIX + deviceNet.mac)
                    // The server nickname is taken only when the time under the update prefix is
                    // newer than the one under the now prefix, and the now time is then moved up.
                    // Example: now 100, update 200 replaces the nickname and stores 200, so the
                    // next sync finds 200 < 200 false and keeps the local nickname. Both keys use
                    // the server's mac.
                    if (nowTime < updateTime) {
                        Timber.d(
                            "update db from server nowTime:$nowTime,updateTime:$updateTime"
                        )
                        it.nickname = deviceNet.nickname
                        MMKVUtils.put(NOW_TIME_PREFIX + deviceNet.mac, updateTime)
                    }
                    // All other compared fields are overwritten from the server whatever the
                    // stored times.
                    it.irKey = deviceNet.irKey
                    it.tokenKey = deviceNet.tokenKey
                    it.mac = deviceNet.mac
                    it.sn = deviceNet.sn
                    it.model = deviceNet.model
                    it.glassesFrameKey = deviceNet.glassesFrameKey
                    it.miWearDevice = deviceNet.miWearDevice
                    it.miWearModel = deviceNet.miWearModel
                    it.sid = deviceNet.sid
                    it.phoneId = deviceNet.phoneId
                    needUpdateListFromNet.add(it)
                }
            }
            if (needUpdateListFromNet.isNotEmpty()) {
                Timber.d("syncDeviceFromServer 需要更新原有数据中某些数据 %s", needUpdateListFromNet)
                boxFor.put(needUpdateListFromNet)
            }
            //将数据库中多余的数据剔除
            val ensureDelete = if (batch) {
                deviceListInDB.filter {
                    !netEarIds.contains(it.deviceId)
                }
            } else {
                deviceListInDB.filter { device ->
                    (device.miWearModel?.isEmpty() ?: true) && !netEarIds.contains(device.deviceId)
                }
            }
            if (ensureDelete.isNotEmpty()) {
                Timber.d("syncDeviceFromServer 需要删除原有数据中某些数据 %s", ensureDelete)
                boxFor.remove(ensureDelete)
            }
            // Server entries whose deviceId was not among the scoped rows are inserted without
            // setting the last-connected flag; checkLastConnectDevice then flags a row if none has
            // it.
            val needAdd = list.filter { deviceFromNet ->
                earIds.all { deviceInDB ->
                    deviceFromNet.deviceId != deviceInDB
                }
            }.map {
                it.toBlueDevice().apply {
                    this.useId = userId
                    this.isBond = true
                }
            }.toList()
            if (needAdd.isNotEmpty()) {
                Timber.d("syncDeviceFromServer 需要增加某些数据 %s", needAdd)
                boxFor.put(needAdd)
            }
            // The repair runs over all of the account's rows, not only the scoped model.
            checkLastConnectDevice()
        } else {
            Timber.d("syncDeviceFromServer 数据为空的情况")
            // Here the scoped rows are removed and checkLastConnectDevice is not called.
            boxFor.remove(deviceListInDB)
        }
    }

    fun syncDevices(list: List<BondDevice>?) {
        // Sync is limited to rows of the DeviceCodeChecker default model and uses the batch
        // deletion rule.
        syncDeviceFromServer(list, DeviceCodeChecker.getDefaultCode())
    }
}

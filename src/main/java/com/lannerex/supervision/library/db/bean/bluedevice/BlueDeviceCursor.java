/*
 * Writes BlueDevice entities into an ObjectBox store through a native cursor handle. put reads
 * each field from the entity and passes it as a column-id/value pair across four collect calls,
 * then stores the returned id back on the entity. Column ids are read once from the BlueDevice_
 * property table when the class loads, so they always agree with that table. The nested Factory
 * lets BlueDevice_ build a cursor bound to a given transaction and native handle.
 */
package com.lannerex.supervision.library.db.bean.bluedevice;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;

/**
 * @see BlueDevice
 */
public final class BlueDeviceCursor extends Cursor<BlueDevice> {

    /**
     * Reads the objectId field; getId relies on it, and ObjectBox uses getId to tell whether an
     * entity already has a stored id.
     */
    private final static BlueDevice_.BlueDeviceIdGetter idGetter = BlueDevice_.__ID_GETTER;

    /**
     * Each column id is the stored property id, not the ordinal; for example deviceIdColumn is 2
     * and snLeftColumn is 17, though snLeft sits at ordinal 5.
     */
    private final static int deviceIdColumn = BlueDevice_.deviceId.id;
    private final static int modelColumn = BlueDevice_.model.id;
    private final static int nicknameColumn = BlueDevice_.nickname.id;
    private final static int snColumn = BlueDevice_.sn.id;
    private final static int snLeftColumn = BlueDevice_.snLeft.id;
    private final static int tokenKeyColumn = BlueDevice_.tokenKey.id;
    private final static int irKeyColumn = BlueDevice_.irKey.id;
    private final static int isLastConnectedColumn = BlueDevice_.isLastConnected.id;
    private final static int isBondColumn = BlueDevice_.isBond.id;
    private final static int useIdColumn = BlueDevice_.useId.id;
    private final static int deviceStatusColumn = BlueDevice_.deviceStatus.id;
    private final static int wifiDataColumn = BlueDevice_.wifiData.id;
    private final static int apiLevelColumn = BlueDevice_.apiLevel.id;
    private final static int isNeedUpdateRomColumn = BlueDevice_.isNeedUpdateRom.id;
    private final static int macColumn = BlueDevice_.mac.id;
    private final static int glassesFrameKeyColumn = BlueDevice_.glassesFrameKey.id;
    private final static int phoneIdColumn = BlueDevice_.phoneId.id;
    private final static int miWearDeviceColumn = BlueDevice_.miWearDevice.id;
    private final static int sidColumn = BlueDevice_.sid.id;
    private final static int miWearModelColumn = BlueDevice_.miWearModel.id;

    /**
     * Passing BlueDevice_.__INSTANCE gives the base cursor the entity metadata, including the
     * property list and id property.
     */
    public BlueDeviceCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, BlueDevice_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(BlueDevice entity) {
        return idGetter.getId(entity);
    }

    @Override
    public final long put(BlueDevice entity) {
        // A null value is skipped by passing 0 as its column id; the first batch starts the put (flag 1),
        // the last call completes it (flag 2) and returns the stored id
        String model = entity.getModel();
        // For example, a null model sends column id 0, so the native side skips that slot and
        // writes no value for model.
        int __id2 = model != null ? modelColumn : 0;
        String nickname = entity.getNickname();
        int __id3 = nickname != null ? nicknameColumn : 0;
        String sn = entity.getSn();
        int __id4 = sn != null ? snColumn : 0;
        String snLeft = entity.getSnLeft();
        int __id5 = snLeft != null ? snLeftColumn : 0;
        // The key argument stays 0 until the final call; only that call carries the object id and
        // receives the assigned one.
        collect400000(cursor, 0, 1, __id2, model, __id3, nickname,
                __id4, sn, __id5, snLeft);

        String tokenKey = entity.getTokenKey();
        int __id6 = tokenKey != null ? tokenKeyColumn : 0;
        String irKey = entity.getIrKey();
        int __id7 = irKey != null ? irKeyColumn : 0;
        String useId = entity.getUseId();
        int __id10 = useId != null ? useIdColumn : 0;
        String wifiData = entity.getWifiData();
        int __id12 = wifiData != null ? wifiDataColumn : 0;
        collect400000(cursor, 0, 0,
                __id6, tokenKey, __id7, irKey, __id10, useId, __id12, wifiData);

        String mac = entity.getMac();
        int __id16 = mac != null ? macColumn : 0;
        String glassesFrameKey = entity.getGlassesFrameKey();
        int __id17 = glassesFrameKey != null ? glassesFrameKeyColumn : 0;
        String phoneId = entity.getPhoneId();
        int __id18 = phoneId != null ? phoneIdColumn : 0;
        String miWearDevice = entity.getMiWearDevice();
        int __id19 = miWearDevice != null ? miWearDeviceColumn : 0;
        collect400000(cursor, 0, 0,
                __id16, mac, __id17, glassesFrameKey, __id18, phoneId, __id19, miWearDevice);

        String sid = entity.getSid();
        int __id20 = sid != null ? sidColumn : 0;
        String miWearModel = entity.getMiWearModel();
        int __id21 = miWearModel != null ? miWearModelColumn : 0;
        Long deviceId = entity.getDeviceId();
        // deviceId is a nullable Long; the guard passes 0 instead of unboxing null, which would
        // throw a NullPointerException.
        int __id1 = deviceId != null ? deviceIdColumn : 0;
        // Unused slots are passed with column id 0. Booleans go in as 1 or 0. An objectId of 0
        // lets the store assign a new id, while a non-zero id overwrites that record.
        long id = collect313311(cursor, entity.getObjectId(), 2,
                __id20, sid, __id21, miWearModel, 0, null, 0, null, __id1, __id1 != 0 ? deviceId : 0, deviceStatusColumn, entity.getDeviceStatus(),
                apiLevelColumn, entity.getApiLevel(), isLastConnectedColumn, entity.isLastConnected() ? 1 : 0, isBondColumn, entity.isBond() ? 1 : 0, isNeedUpdateRomColumn, entity.isNeedUpdateRom() ? 1 : 0, 0, 0, 0, 0);
        // Writing the id back means a later put of the same instance updates the stored record
        // instead of inserting a duplicate.
        entity.setObjectId(id);
        return id;
    }

    /**
     * BlueDevice_ exposes a single instance of this factory through getCursorFactory, and each
     * call builds a new cursor for the given transaction.
     */
    @Internal
    static final class Factory implements CursorFactory<BlueDevice> {
        @Override
        public Cursor<BlueDevice> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new BlueDeviceCursor(tx, cursor, boxStore);
        }
    }
}

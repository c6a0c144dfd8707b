/*
 * Describes the BlueDevice entity to ObjectBox. It holds the entity's name and numeric id, one
 * Property per persisted field, the id property, and the cursor factory and id getter the store
 * uses for writes and id lookups. BlueDeviceCursor reads its column ids from these Property
 * objects, so any change to a property id here changes the column that put writes. Every accessor
 * returns one of the static constants, so the metadata is fixed once the class has loaded.
 */
package com.lannerex.supervision.library.db.bean.bluedevice;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * Properties for entity "BlueDevice".
 */
public final class BlueDevice_ implements EntityInfo<BlueDevice> {

    public static final String __ENTITY_NAME = "BlueDevice";

    public static final String __DB_NAME = "BlueDevice";

    /**
     * Numeric entity type id that the store matches against its model, returned by getEntityId.
     */
    public static final int __ENTITY_ID = 3;

    public static final Class<BlueDevice> __ENTITY_CLASS = BlueDevice.class;

    /**
     * Holds the cursor factory before any store asks for one, so getCursorFactory never returns a
     * fresh object.
     */
    public static final CursorFactory<BlueDevice> __CURSOR_FACTORY = new BlueDeviceCursor.Factory();
    @Internal
    static final BlueDeviceIdGetter __ID_GETTER = new BlueDeviceIdGetter();

    /**
     * Must be declared before the properties: Java runs static initializers in textual order, and
     * each Property stores __INSTANCE, which would still be null if this line came later.
     */
    public final static BlueDevice_ __INSTANCE = new BlueDevice_();

    /**
     * Arguments are owning entity, ordinal, stored property id, type and name; the true flag marks
     * objectId as the id property, stored under the name "objectId".
     */
    public final static Property<BlueDevice> objectId = new Property<>(__INSTANCE, 0, 1, long.class, "objectId", true, "objectId");

    /**
     * The boxed Long makes this the only nullable numeric property; the cursor writes nothing for
     * it when it is null.
     */
    public final static Property<BlueDevice> deviceId = new Property<>(__INSTANCE, 1, 2, Long.class, "deviceId");

    public final static Property<BlueDevice> model = new Property<>(__INSTANCE, 2, 3, String.class, "model");

    public final static Property<BlueDevice> nickname = new Property<>(__INSTANCE, 3, 4, String.class, "nickname");

    public final static Property<BlueDevice> sn = new Property<>(__INSTANCE, 4, 5, String.class, "sn");

    /**
     * The ordinal (5) and the stored id (17) differ here. The cursor uses the id, while the
     * ordinal gives the property's place in __ALL_PROPERTIES.
     */
    public final static Property<BlueDevice> snLeft = new Property<>(__INSTANCE, 5, 17, String.class, "snLeft");

    public final static Property<BlueDevice> tokenKey = new Property<>(__INSTANCE, 6, 6, String.class, "tokenKey");

    public final static Property<BlueDevice> irKey = new Property<>(__INSTANCE, 7, 7, String.class, "irKey");

    /**
     * BlueDeviceCursor stores this boolean as 1 or 0, as it does isBond and isNeedUpdateRom.
     */
    public final static Property<BlueDevice> isLastConnected = new Property<>(__INSTANCE, 8, 8, boolean.class, "isLastConnected");

    public final static Property<BlueDevice> isBond = new Property<>(__INSTANCE, 9, 11, boolean.class, "isBond");

    public final static Property<BlueDevice> useId = new Property<>(__INSTANCE, 10, 10, String.class, "useId");

    public final static Property<BlueDevice> deviceStatus = new Property<>(__INSTANCE, 11, 13, int.class, "deviceStatus");

    public final static Property<BlueDevice> wifiData = new Property<>(__INSTANCE, 12, 12, String.class, "wifiData");

    public final static Property<BlueDevice> apiLevel = new Property<>(__INSTANCE, 13, 15, int.class, "apiLevel");

    public final static Property<BlueDevice> isNeedUpdateRom = new Property<>(__INSTANCE, 14, 14, boolean.class, "isNeedUpdateRom");

    public final static Property<BlueDevice> mac = new Property<>(__INSTANCE, 15, 16, String.class, "mac");

    public final static Property<BlueDevice> glassesFrameKey = new Property<>(__INSTANCE, 16, 18, String.class, "glassesFrameKey");

    public final static Property<BlueDevice> phoneId = new Property<>(__INSTANCE, 17, 22, String.class, "phoneId");

    public final static Property<BlueDevice> miWearDevice = new Property<>(__INSTANCE, 18, 19, String.class, "miWearDevice");

    public final static Property<BlueDevice> sid = new Property<>(__INSTANCE, 19, 20, String.class, "sid");

    public final static Property<BlueDevice> miWearModel = new Property<>(__INSTANCE, 20, 21, String.class, "miWearModel");

    /**
     * Entries are in ordinal order, 0 through 20, so entry 5 is snLeft.
     */
    @SuppressWarnings("unchecked")
    public final static Property<BlueDevice>[] __ALL_PROPERTIES = new Property[]{
            objectId,
            deviceId,
            model,
            nickname,
            sn,
            snLeft,
            tokenKey,
            irKey,
            isLastConnected,
            isBond,
            useId,
            deviceStatus,
            wifiData,
            apiLevel,
            isNeedUpdateRom,
            mac,
            glassesFrameKey,
            phoneId,
            miWearDevice,
            sid,
            miWearModel
    };
    /**
     * getIdProperty returns this, and it is the same property the id getter reads.
     */
    public final static Property<BlueDevice> __ID_PROPERTY = objectId;

    @Override
    public Property<BlueDevice>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<BlueDevice> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public CursorFactory<BlueDevice> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public IdGetter<BlueDevice> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    @Override
    public Class<BlueDevice> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    @Override
    public String getEntityName() {
        return __ENTITY_NAME;
    }

    @Internal
    static final class BlueDeviceIdGetter implements IdGetter<BlueDevice> {
        @Override
        public long getId(BlueDevice object) {
            return object.getObjectId();
        }
    }
}

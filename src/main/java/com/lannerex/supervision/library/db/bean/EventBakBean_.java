/*
 * Tells the object store how EventBakBean is laid out: three properties, with objectId as the id
 * even though it is declared last, plus the cursor factory and id getter. Every getter returns a
 * static constant. EventBakBeanCursor reads its property ids from the time and eventStr fields
 * here, so changing an id here changes what put writes.
 */
package com.lannerex.supervision.library.db.bean;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * EventBakBean EntityInfo。
 */
public final class EventBakBean_ implements EntityInfo<EventBakBean> {
    public static final String __DB_NAME = "EventBakBean";
    public static final int __ENTITY_ID = 1;
    public static final String __ENTITY_NAME = "EventBakBean";

    public static final Class<EventBakBean> __ENTITY_CLASS = EventBakBean.class;
    public static final CursorFactory<EventBakBean> __CURSOR_FACTORY = new EventBakBeanCursor.Factory();
    @Internal
    static final EventBakBeanIdGetter __ID_GETTER = new EventBakBeanIdGetter();
    /**
     * This has to come before the Property fields, which pass it to their constructors while
     * static initialization runs in text order.
     */
    public static final EventBakBean_ __INSTANCE = new EventBakBean_();

    public static final Property<EventBakBean> time = new Property<>(__INSTANCE, 0, 1, long.class, "time");
    public static final Property<EventBakBean> eventStr = new Property<>(__INSTANCE, 1, 2, String.class, "eventStr");
    /**
     * The true flag and the trailing name make objectId the id property; it is placed last, with
     * ordinal 2 and property id 3.
     */
    public static final Property<EventBakBean> objectId = new Property<>(__INSTANCE, 2, 3, long.class, "objectId", true, "objectId");

    /**
     * The order here matches the ordinals 0, 1 and 2 given in the constructors.
     */
    @SuppressWarnings("unchecked")
    public static final Property<EventBakBean>[] __ALL_PROPERTIES = new Property[]{
            time, eventStr, objectId
    };
    public static final Property<EventBakBean> __ID_PROPERTY = objectId;

    @Override
    public Property<EventBakBean>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public CursorFactory<EventBakBean> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    @Override
    public Class<EventBakBean> getEntityClass() {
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

    @Override
    public IdGetter<EventBakBean> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public Property<EventBakBean> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Internal
    static final class EventBakBeanIdGetter implements IdGetter<EventBakBean> {
        /**
         * Reads objectId, the same field that EventBakBeanCursor's put fills with the stored id.
         */
        @Override
        public long getId(EventBakBean object) {
            return object.getObjectId();
        }
    }
}

/*
 * Describes NotifyAppBean to the ObjectBox store: a Property constant for each persisted field,
 * the id property, an id getter, and a cursor factory that creates NotifyAppBeanCursor. All of
 * these are reached through __INSTANCE and the EntityInfo methods. NotifyAppBeanCursor reads the
 * .id of these properties to tag the values it writes, so each model id here has to agree with the
 * store's model.
 */
package com.lannerex.supervision.library.db.bean;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * ENTITY INFO
 */
public final class NotifyAppBean_ implements EntityInfo<NotifyAppBean> {

    public static final Class<NotifyAppBean> __ENTITY_CLASS = NotifyAppBean.class;
    /**
     * getEntityId returns this entity id; the database name and entity name that follow are the
     * same string.
     */
    public static final int __ENTITY_ID = 4;
    public static final String __DB_NAME = "NotifyAppBean";
    public static final String __ENTITY_NAME = "NotifyAppBean";
    /**
     * The store uses this factory to create a NotifyAppBeanCursor for each transaction.
     */
    public static final CursorFactory<NotifyAppBean> __CURSOR_FACTORY = new NotifyAppBeanCursor.NotifyAppBeanCursorFactory();
    @Internal
    static final NotifyAppBeanIdGetter __ID_GETTER = new NotifyAppBeanIdGetter();

    /**
     * Reads the id through getObjectId, which returns the same value NotifyAppBeanCursor.put
     * writes back with setObjectId after each put.
     */
    @Internal
    static final class NotifyAppBeanIdGetter implements IdGetter<NotifyAppBean> {
        @Override
        public long getId(NotifyAppBean object) {
            return object.getObjectId();
        }
    }

    public final static NotifyAppBean_ __INSTANCE = new NotifyAppBean_();

    /**
     * objectId is the id property, with ordinal 0 and model id 1; the true flag marks it as the
     * id, and __ID_PROPERTY refers to it.
     */
    public final static Property<NotifyAppBean> objectId = new Property<NotifyAppBean>(__INSTANCE, 0, 1, long.class, "objectId", true, "objectId");

    /**
     * The second argument is the ordinal, which matches the property's position in
     * __ALL_PROPERTIES, and the third is the model id; useId has ordinal 1 but model id 5, so the
     * two numberings differ.
     */
    public final static Property<NotifyAppBean> useId = new Property<NotifyAppBean>(__INSTANCE, 1, 5, String.class, "useId");

    public final static Property<NotifyAppBean> model = new Property<NotifyAppBean>(__INSTANCE, 2, 6, String.class, "model");

    public final static Property<NotifyAppBean> appName = new Property<NotifyAppBean>(__INSTANCE, 3, 2, String.class, "appName");

    public final static Property<NotifyAppBean> packageName = new Property<NotifyAppBean>(__INSTANCE, 4, 3, String.class, "packageName");

    /**
     * notifyType is declared as int here, although the cursor sends it through a long slot, where
     * the value is widened without loss.
     */
    public final static Property<NotifyAppBean> notifyType = new Property<NotifyAppBean>(__INSTANCE, 5, 4, int.class, "notifyType");

    /**
     * Follows ordinals 0 to 5 in order; getAllProperties returns this array itself and not a copy.
     */
    @SuppressWarnings("unchecked")
    public final static Property<NotifyAppBean>[] __ALL_PROPERTIES = new Property[]{
            objectId,
            useId,
            model,
            appName,
            packageName,
            notifyType
    };

    public final static Property<NotifyAppBean> __ID_PROPERTY = objectId;

    @Override
    public Property<NotifyAppBean>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<NotifyAppBean> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public CursorFactory<NotifyAppBean> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public IdGetter<NotifyAppBean> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    @Override
    public Class<NotifyAppBean> getEntityClass() {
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
}

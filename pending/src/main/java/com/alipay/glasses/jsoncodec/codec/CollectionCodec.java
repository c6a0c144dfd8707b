/*
 * Converts between JSON arrays and Java collections. serialize walks any Iterable and turns each
 * element into a simple object through JSONSerializer. deserialize builds a concrete collection
 * for the declared type and fills it by passing each array entry, with the type's first type
 * argument, to JSONDeserializer.deserialize0. match claims every Collection subtype, so both
 * directions apply to any declared Collection class.
 */
package com.alipay.glasses.jsoncodec.codec;

import com.alipay.glasses.jsoncodec.util.ClassUtil;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.AbstractCollection;
import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumSet;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.TreeSet;

import org.json.alipay.glasses.JSONArray;

public class CollectionCodec implements ObjectDeserializer, ObjectSerializer {
    /**
     * Picks a concrete class by trying HashSet, LinkedHashSet, TreeSet, ArrayList and EnumSet in
     * order and taking the first one clazz can hold. So Collection or Set gives HashSet, SortedSet
     * gives TreeSet and List gives ArrayList. Any other class needs a public no-arg constructor,
     * or an IllegalArgumentException follows.
     */
    private static Collection<Object> createCollection(Class<?> clazz, Type type) {
        if (clazz == AbstractCollection.class) {
            return new ArrayList();
        }
        if (clazz.isAssignableFrom(HashSet.class)) {
            return new HashSet();
        }
        if (clazz.isAssignableFrom(LinkedHashSet.class)) {
            return new LinkedHashSet();
        }
        if (clazz.isAssignableFrom(TreeSet.class)) {
            return new TreeSet();
        }
        if (clazz.isAssignableFrom(ArrayList.class)) {
            return new ArrayList();
        }
        if (clazz.isAssignableFrom(EnumSet.class)) {
            // EnumSet needs its enum class, which comes from the first type argument of the
            // declared type.
            return EnumSet.noneOf((Class) (type instanceof ParameterizedType ? ((ParameterizedType) type).getActualTypeArguments()[0] : Object.class));
        }
        try {
            return (Collection) clazz.newInstance();
        } catch (Exception e) {
            throw new IllegalArgumentException("create instane error, class " + clazz.getName());
        }
    }

    @Override
    public Object deserialize(Object obj, Type type) throws Exception {
        // Only an exact JSONArray is accepted; any other value, including a subclass instance,
        // yields null.
        if (!obj.getClass().equals(JSONArray.class)) {
            return null;
        }
        Class<?> rawClass = ClassUtil.getRawClass(type);
        JSONArray jsonArray = (JSONArray) obj;
        Collection<Object> collection = createCollection(rawClass, type);
        if (!(type instanceof ParameterizedType)) {
            throw new IllegalArgumentException("Does not support the implement for generics.");
        }
        // Each entry is decoded as the first type argument, e.g. List<Integer> decodes every
        // element as Integer.
        Type elementType = ((ParameterizedType) type).getActualTypeArguments()[0];
        for (int i = 0; i < jsonArray.length(); i++) {
            collection.add(JSONDeserializer.deserialize0(jsonArray.get(i), elementType));
        }
        return collection;
    }

    @Override
    public boolean match(Class<?> cls) {
        return Collection.class.isAssignableFrom(cls);
    }

    @Override
    public Object serialize(Object obj) throws Exception {
        List arrayList = new ArrayList();
        for (Object element : (Iterable) obj) {
            arrayList.add(JSONSerializer.serializeToSimpleObject(element));
        }
        return arrayList;
    }
}

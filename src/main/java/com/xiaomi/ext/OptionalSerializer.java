/*
 * Jackson serializer for com.xiaomi.common.Optional built on ReferenceTypeSerializer. The base
 * class handles presence checks, content inclusion and unwrapping through the hooks overridden
 * here. Both with-methods return a new instance, so an already configured serializer is never
 * changed in place.
 */
package com.xiaomi.ext;

import com.fasterxml.jackson.databind.BeanProperty;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.jsontype.TypeSerializer;
import com.fasterxml.jackson.databind.ser.std.ReferenceTypeSerializer;
import com.fasterxml.jackson.databind.type.ReferenceType;
import com.fasterxml.jackson.databind.util.NameTransformer;
import com.xiaomi.common.Optional;

/**
 * Serializer implementation for {@link Optional}s.
 */
public class OptionalSerializer
    extends ReferenceTypeSerializer<Optional<?>>
{
    private static final long serialVersionUID = 1L;

    protected OptionalSerializer(ReferenceType fullType, boolean staticTyping,
            TypeSerializer vts, JsonSerializer<Object> ser) {
        super(fullType, staticTyping, vts, ser);
    }

    protected OptionalSerializer(OptionalSerializer base, BeanProperty property,
            TypeSerializer vts, JsonSerializer<?> valueSer, NameTransformer unwrapper,
            Object suppressableValue, boolean suppressNulls) {
        // Copy constructor used by both with-methods to carry over or replace the property,
        // serializers, unwrapper and suppression settings.
        super(base, property, vts, valueSer, unwrapper, suppressableValue, suppressNulls);
    }

    @Override
    protected ReferenceTypeSerializer<Optional<?>> withResolved(BeanProperty prop,
            TypeSerializer vts, JsonSerializer<?> valueSer, NameTransformer unwrapper) {
        // Resolution replaces the property, serializers and unwrapper but keeps the current
        // suppressable value and null suppression.
        return new OptionalSerializer(this, prop, vts, valueSer, unwrapper,
                _suppressableValue, _suppressNulls);
    }

    @Override
    public ReferenceTypeSerializer<Optional<?>> withContentInclusion(
            Object suppressableValue, boolean suppressNulls) {
        // The reverse of withResolved: only the content-inclusion settings change, and everything
        // else is copied from this instance.
        return new OptionalSerializer(this, _property, _valueTypeSerializer, _valueSerializer,
                _unwrapper, suppressableValue, suppressNulls);
    }

    @Override
    protected boolean _isValuePresent(Optional<?> value) {
        // Decides whether the base class treats the value as absent, for example when empty values
        // are excluded from output.
        return value.isPresent();
    }

    @Override
    protected Object _getReferenced(Optional<?> optional) {
        return optional.get();
    }

    @Override
    protected Object _getReferencedIfPresent(Optional<?> optional) {
        // Returns null for an empty Optional instead of calling get, letting the base class take
        // its absent-value path.
        return (optional.isPresent() ? optional.get() : null);
    }
}

/*
 * Jackson deserializer for com.xiaomi.common.Optional. ReferenceTypeDeserializer decodes the
 * contained value, and the hooks here wrap the result and unwrap existing references.
 */
package com.xiaomi.ext;

import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JavaType;
import com.fasterxml.jackson.databind.JsonDeserializer;
import com.fasterxml.jackson.databind.deser.ValueInstantiator;
import com.fasterxml.jackson.databind.deser.std.ReferenceTypeDeserializer;
import com.fasterxml.jackson.databind.jsontype.TypeDeserializer;
import com.xiaomi.common.Optional;

/**
 * Deserializer implementation for {@link Optional}s.
 */
final class OptionalDeserializer
    extends ReferenceTypeDeserializer<Optional<?>>
{
    private static final long serialVersionUID = 1L;

    public OptionalDeserializer(JavaType fullType, ValueInstantiator vi, TypeDeserializer typeDeser,
            JsonDeserializer<?> deser) {
        super(fullType, vi, typeDeser, deser);
    }

    @Override
    public OptionalDeserializer withResolved(TypeDeserializer typeDeser,
            JsonDeserializer<?> valueDeser) {
        // Keeps the full type and instantiator while installing the resolved type and value
        // deserializers.
        return new OptionalDeserializer(_fullType, _valueInstantiator, typeDeser, valueDeser);
    }

    @Override
    public Optional<?> getNullValue(DeserializationContext ctxt) {
        // A JSON null becomes an empty Optional rather than a Java null.
        return Optional.empty();
    }

    @Override
    public Object getReferenced(Optional<?> reference) {
        return reference.get();
    }

    @Override
    public Optional<?> updateReference(Optional<?> reference, Object contents) {
        // The existing reference is ignored rather than mutated, and a fresh Optional wraps the
        // new contents.
        return Optional.ofNullable(contents);
    }

    @Override
    public Optional<?> referenceValue(Object contents) {
        // ofNullable turns a null decoded value into an empty Optional.
        return Optional.ofNullable(contents);
    }
}

/*
 * Bean property writer that leaves a property out of the JSON output when its value is null or
 * equals a configured empty value. It checks the value first and otherwise delegates to the
 * standard BeanPropertyWriter.
 */
package com.xiaomi.ext;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.PropertyName;
import com.fasterxml.jackson.databind.SerializerProvider;
import com.fasterxml.jackson.databind.ser.BeanPropertyWriter;
import com.fasterxml.jackson.databind.util.NameTransformer;

/**
 * `BeanPropertyWriter` extension that skips values that are null or
 * equal to the configured "empty" value.
 */
public class Jdk8OptionalBeanPropertyWriter extends BeanPropertyWriter
{
    private static final long serialVersionUID = 1L;

    /**
     * Compared with equals against each property value, and a match suppresses the whole field.
     */
    protected final Object _empty;

    /**
     * @param empty value that is treated as empty and not serialized
     */
    protected Jdk8OptionalBeanPropertyWriter(BeanPropertyWriter base,
            Object empty)
    {
        super(base);
        _empty = empty;
    }

    protected Jdk8OptionalBeanPropertyWriter(Jdk8OptionalBeanPropertyWriter base, PropertyName newName) {
        super(base, newName);
        _empty = base._empty;
    }

    @Override
    protected BeanPropertyWriter _new(PropertyName newName) {
        // Renamed copies keep the same empty value, so suppression survives property renaming.
        return new Jdk8OptionalBeanPropertyWriter(this, newName);
    }

    @Override
    public void serializeAsField(Object bean, JsonGenerator g, SerializerProvider prov)
        throws Exception
    {
        // When a null serializer is configured, the check is skipped and the base writer handles
        // every value, including null.
        if (_nullSerializer == null) {
            Object value = get(bean);
            if (value == null || value.equals(_empty)) {
                return;
            }
        }
        super.serializeAsField(bean, g, prov);
    }

    @Override
    public BeanPropertyWriter unwrappingWriter(NameTransformer transformer) {
        // Unwrapped properties get the unwrapping variant with the same empty value, so
        // suppression also applies when fields are inlined.
        return new Jdk8UnwrappingOptionalBeanPropertyWriter(this, transformer, _empty);
    }
}

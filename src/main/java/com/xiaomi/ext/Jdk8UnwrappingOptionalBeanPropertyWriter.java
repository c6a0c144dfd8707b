/*
 * Unwrapping property writer, for properties whose fields are inlined into the enclosing object,
 * that omits the property when its value is null or equals the configured empty value.
 */
package com.xiaomi.ext;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.io.SerializedString;
import com.fasterxml.jackson.databind.SerializerProvider;
import com.fasterxml.jackson.databind.ser.BeanPropertyWriter;
import com.fasterxml.jackson.databind.ser.impl.UnwrappingBeanPropertyWriter;
import com.fasterxml.jackson.databind.util.NameTransformer;

/**
 * "Unwrapping" property writer that skips values that are null or
 * equal to the configured "empty" value.
 */
public class Jdk8UnwrappingOptionalBeanPropertyWriter
    extends UnwrappingBeanPropertyWriter
{
    private static final long serialVersionUID = 1L;

    /**
     * Received from Jdk8OptionalBeanPropertyWriter.unwrappingWriter or the public constructor, and
     * compared with equals in serializeAsField.
     */
    protected final Object _empty;

    public Jdk8UnwrappingOptionalBeanPropertyWriter(BeanPropertyWriter base,
            NameTransformer unwrapper, Object empty) {
        super(base, unwrapper);
        _empty = empty;
    }

    protected Jdk8UnwrappingOptionalBeanPropertyWriter(Jdk8UnwrappingOptionalBeanPropertyWriter base,
            NameTransformer transformer, SerializedString newName) {
        super(base, transformer, newName);
        _empty = base._empty;
    }

    @Override
    protected UnwrappingBeanPropertyWriter _new(NameTransformer transformer, SerializedString newName) {
        // Jackson rebuilds the writer with a new transformer or name through this hook, and
        // copying _empty keeps the suppression rule on the rebuilt writer.
        return new Jdk8UnwrappingOptionalBeanPropertyWriter(this, transformer, newName);
    }

    @Override
    public void serializeAsField(Object bean, JsonGenerator g, SerializerProvider prov)
        throws Exception
    {
        // Skipped whenever a null serializer is set, leaving null and empty values to the base
        // class. Otherwise a suppressed value writes nothing at all, not even its unwrapped
        // fields.
        if (_nullSerializer == null) {
            Object value = get(bean);
            if (value == null || value.equals(_empty)) {
                return;
            }
        }
        super.serializeAsField(bean, g, prov);
    }
}

package app.telemetry;

import app.blocks.ConfigBuilderBlock;
import app.credentials.Binding;
import app.credentials.Credential;

/**
 * Field-keyed counterpart to Writer: each emit call pairs a SerialElement with a value.
 */
public interface Emitter extends Writer {
    /**
     * Emits an object value.
     *
     * @param field the field to emit
     * @param block a function for writing the object value
     */
    void emitObject(SerialElement field, ConfigBuilderBlock block);

    /**
     * Emits a string value for the specified field.
     *
     * @param field the field to emit the string value for
     * @param value the string value to be emitted
     */
    void emitString(SerialElement field, String value);

    /**
     * Emits a binding for the given field, credential, and binding.
     *
     * @param field      the field
     * @param credential the credential
     * @param binding    the binding
     */
    void emitBinding(SerialElement field, Credential credential, Binding binding);

    /**
     * Emits an integer value for the given field.
     *
     * @param field the field to emit
     * @param value the integer value to be emitted
     */
    void emitInt(SerialElement field, int value);

    /**
     * Emits a long value for the specified field.
     *
     * @param field the field
     * @param value the long value to be emitted
     */
    void emitLong(SerialElement field, long value);

    /**
     * Emits a double precision value for the specified field.
     *
     * @param field the field to emit
     * @param value the double precision value to be emitted
     */
    void emitDouble(SerialElement field, double value);

    /**
     * Takes no field, unlike every emit method, so it acts on the emitter as a whole.
     */
    void flush();
}

/*
 * Serializes a Unit input into a new SerializedRequest built with no arguments, through one shared
 * instance.
 */
package app.net.support;

import kotlin.Unit;
import request.SerializedRequest;

public final class UnitSerializer implements Serializer {
    public static final UnitSerializer instance = new UnitSerializer();

    @Override
    public final SerializedRequest serialize(Object value) {
        // Any input that is not Unit throws ClassCastException here.
        Unit it = (Unit) value;
        return new SerializedRequest();
    }
}

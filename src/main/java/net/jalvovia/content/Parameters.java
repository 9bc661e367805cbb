/*
 * A parameter map built from a Map. It prints as "Parameters" followed by its entries, and it
 * exposes the standard parameter companion.
 */
package net.jalvovia.content;

import java.util.Map;

import values.ValueMapImpl;

public final class Parameters extends ValueMapImpl implements ParameterConstants {
    @Override
    public final String toString() {
        return "Parameters " + entries();
    }

    public Parameters(Map values) {
        super(values);
    }
}

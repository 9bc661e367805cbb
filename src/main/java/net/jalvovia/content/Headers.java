/*
 * Headers as a ValueMap, with the HEADERS companion exposed as standard.
 */
package net.jalvovia.content;

import values.ValueMap;

public interface Headers extends ValueMap {
    public static final ValuesCompanion standard = ValuesCompanion.HEADERS;
}

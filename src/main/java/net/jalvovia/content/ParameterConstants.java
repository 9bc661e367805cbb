/*
 * A ValueMap whose interface exposes the PARAMETERS companion as standardParameters.
 */
package net.jalvovia.content;

import values.ValueMap;

public interface ParameterConstants extends ValueMap {
    public static final ValuesCompanion standardParameters = ValuesCompanion.PARAMETERS;
}

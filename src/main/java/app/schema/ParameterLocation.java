/*
 * Enumerates the six places a parameter value can be bound.
 */
package app.schema;

public enum ParameterLocation {
    PAYLOAD,
    QUERY_PARAM,
    HEADER,
    PATH,
    GREEDY_PATH,
    STATUS_CODE
}

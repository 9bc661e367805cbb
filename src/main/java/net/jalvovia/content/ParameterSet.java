/*
 * A ValueMapBuilder type for parameters that adds no members of its own.
 */
package net.jalvovia.content;

import values.ValueMapBuilder;

public interface ParameterSet extends ValueMapBuilder {
}

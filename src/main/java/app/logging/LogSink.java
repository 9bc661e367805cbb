/*
 * Declares an interface that extends Builder and adds no methods.
 */
package app.logging;

import net.dralafen.Builder;

public interface LogSink extends Builder {}

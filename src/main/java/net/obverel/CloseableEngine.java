/*
 * Combines HttpEngine with Closeable, so such an engine also offers close().
 */
package net.obverel;

import java.io.Closeable;

public interface CloseableEngine extends HttpEngine, Closeable {
}

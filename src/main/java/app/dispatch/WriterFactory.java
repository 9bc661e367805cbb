/*
 * Single-method interface that builds an n0 writer from the given e0_2.
 */
package app.dispatch;

import io.ktor.utils.io.e0_2;
import io.ktor.utils.io.n0;

public interface WriterFactory {
    n0 newWriter(e0_2 initSocket);
}

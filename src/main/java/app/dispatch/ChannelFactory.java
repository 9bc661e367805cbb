/*
 * Single-method interface that builds a z0_2 from the given e0_2.
 */
package app.dispatch;

import io.ktor.utils.io.e0_2;
import io.ktor.utils.io.z0_2;

public interface ChannelFactory {
    z0_2 newChannel(e0_2 initChannel);
}

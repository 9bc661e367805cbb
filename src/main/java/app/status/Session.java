/*
 * Session contract: start, stop, a timeout setting, and a mutable state flow.
 */
package app.status;

import kotlinx.coroutines.flow.MutableStateFlow;

public interface Session {
    void start();

    void setTimeout(long timeout);

    void stop();

    MutableStateFlow stateFlow();
}

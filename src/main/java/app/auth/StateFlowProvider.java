/*
 * Lets an implementer hand out its MutableStateFlow for others to read or update.
 */
package app.auth;

import kotlinx.coroutines.flow.MutableStateFlow;

public interface StateFlowProvider {
    MutableStateFlow stateFlow();
}

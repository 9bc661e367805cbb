/*
 * Returns the shared timer serializer used for Instance values.
 */
package app.agent;

import kotlinx.serialization.KSerializer;

public final class InstanceCompanion {
    public final KSerializer<Instance> serializer() {
        return TimerInstanceSerializer.INSTANCE;
    }
}

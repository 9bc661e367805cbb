/*
 * Returns the one shared serializer instance for ChangeDisplaySourceParams values.
 */
package app.agent;

import kotlinx.serialization.KSerializer;

public final class ChangeDisplaySourceParamsCompanion {
    public final KSerializer<ChangeDisplaySourceParams> serializer() {
        return ChangeDisplaySourceParamsSerializer.instance;
    }
}

/*
 * Returns the shared serializer instance for SetVolumeParams values.
 */
package app.agent;

import kotlinx.serialization.KSerializer;

public final class SetVolumeParamsCompanion {
    public final KSerializer<SetVolumeParams> serializer() {
        return SetVolumeParamsSerializer.instance;
    }
}

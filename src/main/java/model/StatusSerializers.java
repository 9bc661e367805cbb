/*
 * Returns the shared serializer object for CustomRoutinesDTO values.
 */
package model;

import kotlinx.serialization.KSerializer;

public final class StatusSerializers {
    public final KSerializer<CustomRoutinesDTO> serializer() {
        return CustomRoutinesDTOSerializer.INSTANCE;
    }
}

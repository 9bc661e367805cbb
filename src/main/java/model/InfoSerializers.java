/*
 * Returns the shared serializer object for CustomRoutineDTO values.
 */
package model;

import kotlinx.serialization.KSerializer;

public final class InfoSerializers {
    public final KSerializer<CustomRoutineDTO> serializer() {
        return CustomRoutineDTOSerializer.INSTANCE;
    }
}

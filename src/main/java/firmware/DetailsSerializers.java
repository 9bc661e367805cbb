/*
 * Returns the shared serializer for FileName values, not for a Detail type.
 */
package firmware;

import kotlinx.serialization.KSerializer;

public final class DetailsSerializers {
    public final KSerializer<FileName> serializer() {
        return FileNameSerializer.INSTANCE;
    }
}

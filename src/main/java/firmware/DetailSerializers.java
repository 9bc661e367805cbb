/*
 * Returns the shared serializer object for Detail values.
 */
package firmware;

import kotlinx.serialization.KSerializer;

public final class DetailSerializers {
    public final KSerializer<Detail> serializer() {
        return DetailSerializer.INSTANCE;
    }
}

/*
 * Returns the shared serializer object for Data values.
 */
package firmware;

import kotlinx.serialization.KSerializer;

public final class DataSerializers {
    public final KSerializer<Data> serializer() {
        return DataSerializer.INSTANCE;
    }
}

/*
 * Hands out the single shared serializer for TtsRequest.
 */
package app.speech;

import kotlinx.serialization.KSerializer;

public final class SerializerProvider {
    public final KSerializer<TtsRequest> serializer() {
        return TtsRequestSerializer.INSTANCE;
    }
}

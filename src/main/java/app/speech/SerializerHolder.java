/*
 * Hands out the single shared serializer for TtsResponse.
 */
package app.speech;

import kotlinx.serialization.KSerializer;

public final class SerializerHolder {
    public final KSerializer<TtsResponse> serializer() {
        return TtsResponseSerializer.INSTANCE;
    }
}

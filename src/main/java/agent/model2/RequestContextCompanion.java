/*
 * Hands out RequestContextSerializer.INSTANCE as the serializer for RequestContext values.
 */
package agent.model2;

import kotlinx.serialization.KSerializer;

/** Exposes the serializer of RequestContext. */
public final class RequestContextCompanion {
    public final KSerializer<RequestContext> serializer() {
        return RequestContextSerializer.INSTANCE;
    }
}

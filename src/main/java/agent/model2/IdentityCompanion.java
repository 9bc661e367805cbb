package agent.model2;

import kotlinx.serialization.KSerializer;

/** Exposes the serializer of Identity. */
public final class IdentityCompanion {
    /**
     * Hands back the static serializer field; nothing is constructed per call.
     */
    public final KSerializer<Identity> serializer() {
        return IdentitySerializer.instance;
    }
}

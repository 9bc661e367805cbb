/*
 * Returns the AuthSessionDTOSerializer singleton as the KSerializer for AuthSessionDTO.
 */
package app.session;

import kotlinx.serialization.KSerializer;

public final class SessionCompanion {
    public final KSerializer<AuthSessionDTO> serializer() {
        return AuthSessionDTOSerializer.INSTANCE;
    }
}

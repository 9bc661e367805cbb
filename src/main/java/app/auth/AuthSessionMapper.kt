/*
 * Converts a stored session record into a Session. Both sentinel records become the
 * unauthenticated instance. Any other record becomes a teacher or guest session that carries the
 * record's id and tokens.
 */
package app.auth

import app.auth.session.GuestAuthSession
import app.auth.session.Session
import app.auth.session.TeacherAuthSession
import app.auth.session.UnauthenticatedSession
import app.session.AuthSessionDTO
import app.session.SessionStore
import app.session.UserRole

internal object AuthSessionMapper : (AuthSessionDTO) -> Session {
    override fun invoke(dto: AuthSessionDTO): Session {
        return if (dto == SessionStore.UNAUTHENTICATED_SESSION ||
            dto == SessionStore.GUEST_AUTHENTICATED_SESSION
        ) {
            UnauthenticatedSession.INSTANCE
        } else {
            val refreshToken = dto.refreshToken
            val idToken = dto.idToken
            val accessToken = dto.accessToken
            val sessionId = dto.sessionId
            // Any role other than teacher or guest throws IllegalStateException through error,
            // with the record in the message.
            when (dto.type) {
                UserRole.TEACHER -> TeacherAuthSession(sessionId, accessToken, idToken, refreshToken)
                UserRole.GUEST -> GuestAuthSession(sessionId, accessToken, idToken, refreshToken)
                else -> error("Unknown AuthSessionDTO type: $dto")
            }
        }
    }
}

package app.auth

import app.auth.session.GuestSession
import app.auth.session.GuestState
import app.auth.session.Status
import app.auth.session.TeacherSession
import app.auth.session.TeacherState
import app.session.AuthSessionDTO
import app.session.UserRole

/**
 * The sign-in state of a stored session's role: a signed-in guest or teacher, or the sign-in that is
 * still needed.
 */
object OverlayCallback : (AuthSessionDTO) -> Status {
    override fun invoke(session: AuthSessionDTO): Status = when (session.type) {
        UserRole.TEACHER -> TeacherSession.INSTANCE
        UserRole.GUEST -> GuestSession.INSTANCE
        UserRole.UNAUTHENTICATED -> GuestState.INSTANCE
        UserRole.UNAUTHENTICATED_BUT_WITH_GUEST_AUTHENTICATED -> TeacherState.INSTANCE
    }
}

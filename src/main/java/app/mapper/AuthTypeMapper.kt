package app.mapper

import app.auth.session.InitFailedState
import app.auth.session.InitFailureState
import app.auth.session.PendingDeviceAuth
import app.auth.session.Status
import app.auth.session.SuccessfulAuth
import app.auth.session.TeacherSession
import app.auth.session.TeacherState
import app.model.UserRole

/** The role a sign-in status belongs to: the teacher's session and sign-in states, else the guest's. */
fun Status.toAuthTypeViewData(): UserRole = when (this) {
    is TeacherSession, is TeacherState, is PendingDeviceAuth, is SuccessfulAuth, is InitFailureState, is InitFailedState -> UserRole.TEACHER
    else -> UserRole.GUEST
}

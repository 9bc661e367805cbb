package app.util

import app.model.RoleProvider
import app.model.UserRole

fun RoleProvider.isTeacher() = role == UserRole.TEACHER

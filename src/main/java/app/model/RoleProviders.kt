package app.model

/** Something that knows the signed-in role. */
abstract class RoleProvider {
    abstract val role: UserRole
}

/** A role state of the managed (teacher) sign-in. */
abstract class ManagedRoleProvider : RoleProvider()

/** A role state of the panel's own sign-in. */
abstract class SelfRoleProvider : RoleProvider()

/** What the overlay panel shows. */
interface ScreenState

/** A routine entry with a title. */
interface Titled {
    val title: String
}

/*
 * Builds a lookup array that turns each UserRole ordinal into a case number from 1 to 4 for use in
 * switch statements.
 */
package app.auth;

import app.session.UserRole;

// Maps AuthRole ordinals to switch case indices.
public abstract class AuthRoleMap {
    public static final int[] $SwitchMap$session$AuthRole;

    static {
        // Sized to the number of roles, so any role not assigned below keeps the default 0.
        int[] ordinals = new int[UserRole.values().length];
        // Each assignment is guarded on its own, so a role constant missing at run time leaves
        // only its own slot at 0.
        try {
            ordinals[UserRole.TEACHER.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {}
        try {
            ordinals[UserRole.GUEST.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {}
        try {
            ordinals[UserRole.UNAUTHENTICATED.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {}
        try {
            ordinals[UserRole.UNAUTHENTICATED_BUT_WITH_GUEST_AUTHENTICATED.ordinal()] = 4;
        } catch (NoSuchFieldError ignored) {}
        $SwitchMap$session$AuthRole = ordinals;
    }
}

/*
 * Builds two independent ordinal-to-case arrays at class load. GUEST and TEACHER map to 1 and 2,
 * and ServerError and NoInternet map to 1 and 2.
 */
package app.overlay.panel;

import app.model.ErrorType;
import app.model.UserRole;

// Switch tables mapping UserRole and ErrorType ordinals to case indices.
public abstract class RoleErrorMap {
    public static final int[] $SwitchMap$app$model$UserRole;
    public static final int[] $SwitchMap$app$model$ErrorType;

    static {
        // Every UserRole constant other than GUEST and TEACHER keeps 0, which no case matches.
        int[] roleMapping = new int[UserRole.values().length];
        try {
            roleMapping[UserRole.GUEST.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            roleMapping[UserRole.TEACHER.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$app$model$UserRole = roleMapping;
        // This second table is sized from ErrorType.values() and filled the same way, with each
        // constant guarded on its own.
        int[] errorMapping = new int[ErrorType.values().length];
        try {
            errorMapping[ErrorType.ServerError.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            errorMapping[ErrorType.NoInternet.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$app$model$ErrorType = errorMapping;
    }
}

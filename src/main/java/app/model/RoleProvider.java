package app.model;

/**
 * Base class for user role providers.
 */
public abstract class RoleProvider {
    /**
     * The role exposed by this provider.
     */
    public abstract UserRole getRole();
}

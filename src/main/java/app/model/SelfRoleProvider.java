/*
 * Abstract RoleProvider subtype that adds nothing; concrete subclasses supply getRole themselves.
 */
package app.model;

public abstract class SelfRoleProvider extends RoleProvider {
}

/*
 * Abstract base with no members, extended by VisibleState and NotVisibleState.
 */
package app.connection2;

public abstract class VisibilityState {
}

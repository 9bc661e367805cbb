/*
 * Marker interface with no members, implemented by ScreenPolicyImpl.
 */
package app.connection2;

public interface ScreenPolicy {
}

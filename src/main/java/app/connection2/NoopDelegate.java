/*
 * Implements AdditionalBehavior with no members, adding no behavior.
 */
package app.connection2;

public final class NoopDelegate implements AdditionalBehavior {
}

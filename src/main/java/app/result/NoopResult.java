/*
 * Defines a Result subclass with no members beyond one shared INSTANCE.
 */
package app.result;

public final class NoopResult extends Result {
    public static final NoopResult INSTANCE = new NoopResult();
}

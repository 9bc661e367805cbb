/*
 * Defines a Result subclass with no members beyond one shared INSTANCE.
 */
package app.result;

public final class EmptyResult extends Result {
    public static final EmptyResult INSTANCE = new EmptyResult();
}

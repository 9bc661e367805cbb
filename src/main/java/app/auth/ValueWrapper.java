/*
 * Holds one ProcessingTracker reference, fixed at construction and never reassigned.
 */
package app.auth;

public final class ValueWrapper {
    public final ProcessingTracker value;

    public ValueWrapper(ProcessingTracker operation) {
        value = operation;
    }
}

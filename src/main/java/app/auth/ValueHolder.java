/*
 * Holds one ProcessingTracker reference, fixed at construction and never reassigned.
 */
package app.auth;

public final class ValueHolder {
    public final ProcessingTracker value;

    public ValueHolder(ProcessingTracker operation) {
        this.value = operation;
    }
}

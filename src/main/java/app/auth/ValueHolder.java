package app.auth;

/**
 * Holds one reference set once; a null argument is stored as is.
 */
public final class ValueHolder {
    public final Operation value;

    public ValueHolder(Operation operation) {
        this.value = operation;
    }
}

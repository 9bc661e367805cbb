/*
 * Concrete Result2 that passes the status and value through unchanged.
 */
package app.speech;

public final class ValueResult<T> extends Result2<T> {
    public ValueResult(ResultStatus status, T value) {
        super(status, value);
    }
}

package app.speech;

/**
 * Adds no state or behaviour; status and value pass straight to Result2.
 */
public final class ValueResult extends Result2 {
    public ValueResult(ResultStatus status, Object value) {
        super(status, value);
    }
}

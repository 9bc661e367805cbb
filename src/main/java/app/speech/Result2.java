package app.speech;

/**
 * Fixed pair of outcome status and untyped payload; callers cast value themselves.
 */
public abstract class Result2 {
    public final ResultStatus status;
    public final Object value;

    public Result2(ResultStatus status, Object value) {
        this.status = status;
        this.value = value;
    }
}

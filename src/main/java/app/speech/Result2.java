package app.speech;

/**
 * Pairs a ResultStatus with a value of type T; both are fixed once set.
 */
public abstract class Result2<T> {
    public final ResultStatus status;
    public final T value;

    /**
     * Either argument may be null, since neither is checked here.
     */
    public Result2(ResultStatus status, T value) {
        this.status = status;
        this.value = value;
    }
}

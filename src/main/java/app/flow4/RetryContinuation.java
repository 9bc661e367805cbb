/*
 * Continuation frame for RetryUtils.retryWithBackoff, whose fields keep the retry's working values
 * between suspensions.
 */
package app.flow4;

public final class RetryContinuation extends ia.ContinuationImpl {
    public int attempt;
    public long delayMillis;
    public qa.ConfigBuilderBlock logger;
    public String message;
    public qa.SuspendFunction2 policy;
    public Throwable error;
    public int count;
    public long startMillis;
    public int label;
    public Object result;

    @Override
    public final Object invokeSuspend(Object value) {
        result = value;
        label = label | Integer.MIN_VALUE;
        // Re-enters the retry loop with this frame.
        Object outcome = RetryUtils.retryWithBackoff(0, 0L, null, null, null, this);
        // A suspension marker is passed up unchanged.
        if (outcome == ha.CoroutineSingletons.COROUTINE_SUSPENDED) {
            return outcome;
        }
        // Only a completed outcome is wrapped in ca.Result2 before being returned.
        return new ca.Result2(outcome);
    }

    public RetryContinuation(ga.Continuation cont) {
        super(cont);
    }
}

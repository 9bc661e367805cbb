/*
 * Holds the suspended state of HttpClient.execute between steps. On resume it stores the value in
 * result, sets the top bit of label to mark a resumption, and calls execute again with null and
 * itself.
 */
package app.coroutine.resume;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ResumeContinuation extends ContinuationImpl {
    public final HttpClient owner;
    public Object result;
    public int label;

    public ResumeContinuation(HttpClient httpClient, Continuation continuation) {
        super(continuation);
        this.owner = httpClient;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.execute(null, this);
    }
}

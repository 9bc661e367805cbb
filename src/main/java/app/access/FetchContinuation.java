/*
 * Holds the suspended state of TimeZoneFetcher.fetchTimeZone, namely the fetcher, a state word and
 * the delivered result, and re-enters fetchTimeZone with itself when the coroutine resumes.
 */
package app.access;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class FetchContinuation extends ContinuationImpl {
    public final TimeZoneFetcher owner;
    public int state;
    public Object value;

    public FetchContinuation(TimeZoneFetcher timeZoneFetcher, Continuation completion) {
        super(completion);
        this.owner = timeZoneFetcher;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.value = result;
        // The sign bit is the usual Kotlin coroutine flag that this invocation is a resumption and
        // not a fresh call.
        this.state |= Integer.MIN_VALUE;
        TimeZoneFetcher timeZoneFetcher = this.owner;
        return timeZoneFetcher.fetchTimeZone(null, this);
    }
}

/*
 * Holds the suspended state of RetryPoller.pollWithRetry between suspension points and re-enters
 * that method once the awaited step completes.
 */
package app.events3;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.jvm.functions.Function2;

import app.functions.ActionFunction;
import app.functions.ConfigBuilderBlock;

/**
 * Continuation state for {@link RetryPoller#pollWithRetry}.
 */
public final class ChannelContinuation extends ContinuationImpl {
    public ConfigBuilderBlock block;
    public int I$0;
    public long D$0;
    public Object result;
    public int label;
    public RetryPoller poller;
    public String tag;
    public ActionFunction action;
    public Function2 function;
    public final RetryPoller owner;
    
    public ChannelContinuation(RetryPoller owner, Continuation completion) {
        super(completion);
        this.owner = owner;
    }
    
    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sets bit 31 of label and keeps its low bits, so label 1 becomes 0x80000001.
        this.label |= 0x80000000;
        // Re-enters pollWithRetry with this continuation, passing 0 or null for every other
        // argument.
        return this.owner.pollWithRetry(0, 0, null, null, null, null, this);
    }
}

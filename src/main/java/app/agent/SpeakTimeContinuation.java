/*
 * Resumption object for SpeakTimeAgent.speakTime: it stores the value it is resumed with in
 * result, marks label and calls speakTime again with itself as the continuation.
 */
package app.agent;

import agent.model.ToolGroup;
import coroutineimpl.ContinuationImpl;
import coroutines.Continuation2;

public final class SpeakTimeContinuation extends ContinuationImpl {
    public int label;
    public Object result;
    public SpeakTimeAgent speakTimeAgent;
    public ToolGroup toolGroup;
    public final SpeakTimeAgent this$0;

    public SpeakTimeContinuation(SpeakTimeAgent speakTimeAgent, Continuation2 continuation2) {
        super(continuation2);
        this.this$0 = speakTimeAgent;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // OR-ing in Integer.MIN_VALUE sets only the sign bit, so label 1 becomes Integer.MIN_VALUE
        // + 1.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.speakTime(null, null, this);
    }
}

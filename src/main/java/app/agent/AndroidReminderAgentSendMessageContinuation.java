/*
 * Resumption object for AndroidReminderAgent.sendMessage: it stores the value it is resumed with
 * in result, marks label and calls sendMessage again with itself as the continuation.
 */
package app.agent;

import agent.model.Action;
import coroutineimpl.ContinuationImpl;
import coroutines.Continuation2;

public final class AndroidReminderAgentSendMessageContinuation extends ContinuationImpl {
    public Action action;
    public int label;
    public Object result;
    public final AndroidReminderAgent this$0;

    public AndroidReminderAgentSendMessageContinuation(AndroidReminderAgent androidReminderAgent, Continuation2 continuation2) {
        super(continuation2);
        this.this$0 = androidReminderAgent;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // OR-ing in Integer.MIN_VALUE sets only the sign bit, so label 1 becomes Integer.MIN_VALUE
        // + 1.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.sendMessage(null, null, this);
    }
}

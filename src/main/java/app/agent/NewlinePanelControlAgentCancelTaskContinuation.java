/*
 * Resumption object for NewlinePanelControlAgent.cancelTask: it stores the value it is resumed
 * with in result, marks label and calls cancelTask again with itself as the continuation.
 */
package app.agent;

import coroutineimpl.ContinuationImpl;
import coroutines.Continuation2;

public final class NewlinePanelControlAgentCancelTaskContinuation extends ContinuationImpl {
    public int label;
    public NewlinePanelControlAgent newlinePanelControlAgent;
    public Object result;
    public final NewlinePanelControlAgent this$0;

    public NewlinePanelControlAgentCancelTaskContinuation(NewlinePanelControlAgent newlinePanelControlAgent, Continuation2 continuation2) {
        super(continuation2);
        this.this$0 = newlinePanelControlAgent;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // OR-ing in Integer.MIN_VALUE sets only the sign bit, so label 1 becomes Integer.MIN_VALUE
        // + 1, and the other bits are kept.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.cancelTask(null, null, this);
    }
}

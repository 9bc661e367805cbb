/*
 * Holds the suspended state of BrowserAgent.giveWeather: the agent, a state word, the delivered
 * result and a further value slot. On resumption it calls giveWeather again with itself.
 */
package app.session2;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ResumeContinuation extends ContinuationImpl {
    public Object result;
    public int state;
    public final BrowserAgent target;
    public Object value;

    public ResumeContinuation(BrowserAgent navigationAgent, Continuation completion) {
        super(completion);
        this.target = navigationAgent;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The top bit is the Kotlin coroutine flag telling giveWeather that this is a resumed
        // call, so the null arguments stand in for state already held.
        this.state |= Integer.MIN_VALUE;
        BrowserAgent navigationAgent = this.target;
        return navigationAgent.giveWeather(null, (StepAction) null, this);
    }
}

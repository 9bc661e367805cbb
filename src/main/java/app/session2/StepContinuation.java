/*
 * Holds the suspended state of BrowserAgent.searchOnSite, with a mutable agent slot alongside the
 * fixed target. Resuming stores the result and calls searchOnSite again with itself.
 */
package app.session2;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class StepContinuation extends ContinuationImpl {
    public BrowserAgent agent;
    public Object result;
    public int state;
    public final BrowserAgent target;

    public StepContinuation(BrowserAgent navigationAgent, Continuation completion) {
        super(completion);
        this.target = navigationAgent;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Setting the sign bit marks this call as a resumption, following the Kotlin coroutine
        // convention.
        this.state |= Integer.MIN_VALUE;
        BrowserAgent navigationAgent = this.target;
        return navigationAgent.searchOnSite((SearchOnSiteParams) null, this);
    }
}

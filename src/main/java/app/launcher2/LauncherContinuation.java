/*
 * Continuation for a suspended TutorialTrigger.maybeEmit; it saves a TutorialTrigger in L$0 across
 * the suspension and, on resume, calls maybeEmit again with itself.
 */
package app.launcher2;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class LauncherContinuation extends ContinuationImpl {
    public TutorialTrigger L$0;
    public int label;
    public Object result;
    public final TutorialTrigger this$0;

    public LauncherContinuation(TutorialTrigger tutorialTrigger, Continuation continuation) {
        super(continuation);
        this.this$0 = tutorialTrigger;
    }

    @Override
    public final Object invokeSuspend(Object omResult) {
        this.result = omResult;
        // The sign bit marks a resumption so maybeEmit can pick up the saved label and L$0.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.maybeEmit(this);
    }
}

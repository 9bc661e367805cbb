/*
 * Saves ResolveHandler.run's lookup result, context, config value and stage between suspensions,
 * then re-enters run with itself when resumed.
 */
package app.net.support;

import config.ConfigValue;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import lookup.LookupResult;
import stages.Stage;

public final class ResolveContinuation extends ContinuationImpl {
    public LookupResult lookupResult;
    public Object result;
    public int label;
    public ResolveHandler handler;
    public RequestContext context;
    public ConfigValue configValue;
    public Stage stage;
    public final ResolveHandler this$0;

    public ResolveContinuation(ResolveHandler resolveHandler, Continuation continuation) {
        super(continuation);
        this.this$0 = resolveHandler;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The set sign bit marks a resumed frame, so run takes its position from label instead of
        // allocating another continuation.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.run(null, this);
    }
}
